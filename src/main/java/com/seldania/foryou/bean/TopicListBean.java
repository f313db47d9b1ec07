/*
 * Topic entry whose type and text are fixed at construction, with a selection flag that starts
 * false.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 分享话题列表项，type 1 官方话题，其它为我的话题
 */

public class TopicListBean {

    private int type;
    private String topic;
    /**
     * The only field with a setter, so a list can toggle a topic's selection in place.
     */
    private boolean select;

    public TopicListBean(int type, String topic) {
        this.type = type;
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
