package com.seldania.foryou.bean;

/**
 * @desc: 创建群聊
 */


public class GroupCreatBean {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : 群聊创建成功
     * data : 802208980552838144
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    /**
     * An id like 802208980552838144 overflows int and exceeds 2^53, so a double loses digits. Keep
     * it as text or a long.
     */
    public String data;
}
