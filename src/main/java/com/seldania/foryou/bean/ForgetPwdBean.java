/*
 * Status, tip code and message plus a ForgetData user record. Unlike LoginBean.Data it has no lid,
 * avator, age, hnickname or welcome fields, so code that shares one mapping must not expect them.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 忘记密码请求返回的值
 */

public class ForgetPwdBean {

    public String status;
    public String tipCode;
    public String tipMsg;
    public ForgetData data;


    public class ForgetData {
        public String id;
        public String username;
        public String tel;
        public String nickname;
        public String pwd;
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
