/*
 * Serializable task-status response: status, tip code and message plus one record of five int
 * counters for a user.
 */
package com.seldania.foryou.bean;

import java.io.Serializable;

public class MoneyTaskInfoBean implements Serializable {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : accountinfo
     * data : {"id":"11","userId":"65","perfectinfo":0,"newaward":0,"topicaward":0,"laughaward":0,"addfriend":0}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public MoneyTaskInfoData data;


    /**
     * Serializable as well, and its implicit link to the outer bean means the outer object is
     * written with it. The int fields hold 0 unless set.
     */
    public class MoneyTaskInfoData implements Serializable {
        /**
         * id : 11
         * userId : 65
         * perfectinfo : 0
         * newaward : 0
         * topicaward : 0
         * laughaward : 0
         * addfriend : 0
         */

        public String id;
        public String userId;
        public int perfectinfo;
        public int newaward;
        public int topicaward;
        public int laughaward;
        public int addfriend;
    }
}
