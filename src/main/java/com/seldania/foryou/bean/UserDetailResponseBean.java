/*
 * Response holding a status, a tip message and one user's details. Only status and data have
 * getters, and every detail field in DataBean is a string with a getter and no setter.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 用户详情
 */
public class UserDetailResponseBean {
    private String status;
    private String tipMsg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Read-only user details. Every field is a String, so age is also text and must be parsed
     * before any arithmetic.
     */
    public static class DataBean {
        private String nickname;
        private String age;
        private String sex;
        private String scope;
        private String username;
        private String intro;
        private String avator;
        private String husername;
        private String lid;
        private String id;
        private String userId;

        public String getNickname() {
            return nickname;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getScope() {
            return scope;
        }

        public String getUsername() {
            return username;
        }

        public String getIntro() {
            return intro;
        }

        public String getAvator() {
            return avator;
        }

        public String getHusername() {
            return husername;
        }

        public String getLid() {
            return lid;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }
    }
}
