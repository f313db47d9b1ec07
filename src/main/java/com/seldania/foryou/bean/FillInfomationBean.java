/*
 * Serializable profile response: status, tip code and message plus one FillData user record.
 */
package com.seldania.foryou.bean;

import java.io.Serializable;

public class FillInfomationBean implements Serializable{

    public String status;
    public String tipCode;
    public String tipMsg;
    public FillData data;



    /**
     * As a non-static inner class it keeps a hidden reference to its FillInfomationBean, so
     * serializing FillData also writes that outer bean, which must stay Serializable.
     */
    public class FillData implements Serializable {
        public String id;
        public String lid;
        public String username;
        public String tel;
        public String nickname;
        public String pwd;
        public String avator;
        public String createTime;
        public String sex;
        public String birth;
        public String scope;
        public String intro;
        public String salt;
        public String husername;
        public String hpwd;
        public String secret;
        public String userId;
    }
}
