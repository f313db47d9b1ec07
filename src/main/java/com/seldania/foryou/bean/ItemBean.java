/*
 * Mutable record for one online topic, with title, online, count, sign, head and time, all held as
 * strings.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 在线话题项
 */

public class ItemBean {

    private String title;
    /**
     * online and count are strings, not numbers, so OnlineAdapter concatenates them exactly as
     * given and does no arithmetic on them.
     */
    private String online;
    private String count;
    private String sign;
    private String head;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
