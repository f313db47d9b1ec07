/*
 * Carries one friend-request row between the database layer and the UI as a plain mutable bean
 * with no validation. Every field keeps its Java default (null or 0) until a setter runs.
 */
package com.seldania.foryou.chat.domain;

/**
 * 一条好友申请(或对申请的答复)
 */
public class InviteMessage {
    private String from;
    private long time;
    private String reason;
    private InviteMessageStatus status;
    /**
     * Stays 0 until set; saveMessage returns the new record's id, which callers can store here.
     */
    private int id;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 存库时保存 ordinal，只能在末尾追加新值
     */
    public enum InviteMessageStatus {
        /**对方申请加我为好友*/
        BEINVITEED,
        /**对方拒绝了我的申请*/
        BEREFUSED,
        /**对方同意了我的申请*/
        BEAGREED,
        /**我同意了对方的申请*/
        AGREED,
        /**我拒绝了对方的申请*/
        REFUSED
    }
}
