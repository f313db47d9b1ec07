/*
 * Upload reply whose data field holds the stored image path as a plain string rather than a nested
 * object; toString prints all four fields single-quoted.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 上传图片返回类
 */

public class UploadPicBean {


    /**
     * data : ././userimages/FORYOU/20181108/listFiles/1541661297889.jpg
     * status : 1
     * tipCode : 200
     * tipMsg : 上传成功
     */

    public String data;
    public String status;
    public String tipCode;
    public String tipMsg;

    @Override
    public String toString() {
        return "UploadPicBean{" +
                "data='" + data + '\'' +
                ", status='" + status + '\'' +
                ", tipCode='" + tipCode + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                '}';
    }
}
