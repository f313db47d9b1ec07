/*
 * Public status, tip code and tip message fields with no getters; all start null.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 意见反馈
 */
public class FeedbackBean {
    public String status;
    public String tipCode;
    public String tipMsg;
}
