/*
 * Immutable record of a topic the user joined, holding an image url, time, name, title and a
 * number, all set by the constructor.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 我参与的话题
 */

public class MyParticipateTopicBean {

    private String image_url;
    private String time;
    private String name;
    private String title;
    private int number;

    /**
     * The argument order is image url, time, name, title, number. Swapping the string arguments
     * still compiles but stores the values in the wrong fields.
     */
    public MyParticipateTopicBean(String image_url, String time, String name, String title, int number) {
        this.image_url = image_url;
        this.time = time;
        this.name = name;
        this.title = title;
        this.number = number;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }
}
