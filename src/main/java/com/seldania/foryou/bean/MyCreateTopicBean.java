/*
 * Immutable record of a created topic: content, a number and a time string, all set once in the
 * constructor.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 我创建的话题
 */

public class MyCreateTopicBean {

    private String content;
    private int number;
    private String time;

    public MyCreateTopicBean(String content, int number, String time) {
        this.content = content;
        this.number = number;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }
}
