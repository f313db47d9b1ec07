package com.seldania.foryou.bean;

/**
 * @desc: 斗任务总数
 */

public class DouTaskTotalBean {




    /**
     * status : 1
     * tipCode : 200
     * tipMsg : accountinfo
     * data : {"id":"34","userId":"65","thi":0,"fif":0,"fir":0,"sev":0}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public DouTaskTotalData data;

    public class DouTaskTotalData {
        /**
         * id : 34
         * userId : 65
         * thi : 0
         * fif : 0
         * fir : 0
         * sev : 0
         */
        public String id;
        public String userId;
        /**
         * These counters are ints, so an unassigned field reads 0 and looks the same as a real
         * zero count.
         */
        public int thi;
        public int fif;
        public int fir;
        public int sev;
    }
}
