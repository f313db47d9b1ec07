package com.seldania.foryou.bean;

/**
 * @desc: 手机号添加好友Bean
 */


public class AddFriendsByTelBean {

    /**
     * status : 1
     * tipCode : 200
     * tipMsg : 好友申请已发送
     */
    public String status;
    /**
     * status and tipCode are text, so compare them with equals, e.g. "1" and "200".
     */
    public String tipCode;
    public String tipMsg;
}
