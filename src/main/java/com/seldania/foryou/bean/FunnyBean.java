package com.seldania.foryou.bean;

import java.util.List;

/**
 * @desc: 冷笑话bean类
 */


public class FunnyBean {

    /**
     * data : [{"theme":"我有一个不笑的笑话，你来了却不笑了。","id":"23"},{"theme":"我有一个不笑的笑话，你走了却不笑了。","id":"24"}]
     * status : true
     * tipCode : 200
     * tipMsg : 获取冷笑话成功
     */

    public boolean status;
    /**
     * In this bean status above is a boolean (sample true), not text such as "1" as in the other
     * beans.
     */
    public String tipCode;
    public String tipMsg;
    public List<FunnyData> data;

    public class FunnyData {
        /**
         * theme : 我有一个不笑的笑话，你来了却不笑了。
         * id : 23
         */

        public String theme;
        public String id;
    }
}
