package com.seldania.foryou.bean;

/**
 * @desc: 获取二维码的地址
 */

public class ShareBean {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : 获取成功
     * data : {"id":"0","message":"分享促逗赢百万流量 邀请好友入交友圈","qrcode":"././userimages/QRCodePic/2018/11/2/qr_64.png","versionid":"1.0"}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public ShareData data;



    public class ShareData {
        /**
         * id : 0
         * message : 分享促逗赢百万流量 邀请好友入交友圈
         * qrcode : ././userimages/QRCodePic/2018/11/2/qr_64.png
         * versionid : 1.0
         */

        public String id;
        public String message;
        /**
         * The sample path "././userimages/..." is relative, so join it to a server base before
         * loading.
         */
        public String qrcode;
        public String versionid;
    }
}
