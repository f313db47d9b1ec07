package com.seldania.foryou.bean;

/**
 * @desc: 交友加逗推广 每天的任务总数
 */

public class FriendTaskTotalBean {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : accountinfo
     * data : {"id":"1","userId":"65","sec":0,"thi":0,"foh":0,"fiv":0,"fir":0,"six":0}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public FriendTaskTotalData data;

    public class FriendTaskTotalData {
        /**
         * id : 1
         * userId : 65
         * sec : 0
         * thi : 0
         * foh : 0
         * fiv : 0
         * fir : 0
         * six : 0
         */

        public String id;
        public String userId;
        /**
         * Six int counters named as the response keys. An unassigned one stays 0, so a missing key
         * reads like a zero count.
         */
        public int sec;
        public int thi;
        public int foh;
        public int fiv;
        public int fir;
        public int six;
    }
}
