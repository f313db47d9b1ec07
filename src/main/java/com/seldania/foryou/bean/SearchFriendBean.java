/*
 * Serializable user-search reply: status, tip code and message plus one Data record carrying the
 * found user's profile and friend flag.
 */
package com.seldania.foryou.bean;

import java.io.Serializable;

/**
 * @desc: 用户搜索bean
 */


public class SearchFriendBean implements Serializable{

    public String status;
    public String tipCode;
    public String tipMsg;
    public Data data;



    /**
     * Inner and non-static, so serializing Data also writes its SearchFriendBean; both must stay
     * Serializable for that to work.
     */
    public class Data implements Serializable{
        public String id;
        public String lid;
        public String username;
        public String tel;
        public String nickname;
        public String pwd;
        public String avator;
        public String createTime;
        public String age;
        public String sex;
        public String birth;
        public String scope;
        public String intro;
        public String salt;
        public String husername;
        public String hpwd;
        public String hnickname;
        public String secret;
        public String userId;
        /**
         * 1 已是该用户好友，0 未添加为好友
         */
        public String infoStaus;
    }
}
