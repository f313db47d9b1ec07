/*
 * Login response in which status, tip code and message wrap one Data record of the account. Both
 * classes override toString so that a whole reply can be logged in one call.
 */
package com.seldania.foryou.bean;

public class LoginBean {

    public String status;
    public String tipCode;
    public String tipMsg;
    /**
     * Stays null when the reply carries no data, and toString then prints data=null.
     */
    public Data data;



    /**
     * Inner and non-static, so each Data instance is tied to an enclosing LoginBean.
     */
    public class Data {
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
         * welcome is the only Data field beyond the ones SearchFriendBean.Data also holds.
         */
        public String welcome;

        @Override
        public String toString() {
            // Prints all twenty fields in declaration order, each single-quoted, so an absent
            // value reads 'null' rather than being skipped.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", lid='" + lid + '\'' +
                    ", username='" + username + '\'' +
                    ", tel='" + tel + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", avator='" + avator + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", age='" + age + '\'' +
                    ", sex='" + sex + '\'' +
                    ", birth='" + birth + '\'' +
                    ", scope='" + scope + '\'' +
                    ", intro='" + intro + '\'' +
                    ", salt='" + salt + '\'' +
                    ", husername='" + husername + '\'' +
                    ", hpwd='" + hpwd + '\'' +
                    ", hnickname='" + hnickname + '\'' +
                    ", secret='" + secret + '\'' +
                    ", userId='" + userId + '\'' +
                    ", welcome='" + welcome + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nests Data's own string output after data=.
        return "LoginBean{" +
                "status='" + status + '\'' +
                ", tipCode='" + tipCode + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
