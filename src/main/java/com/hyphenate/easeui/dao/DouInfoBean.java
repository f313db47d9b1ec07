/*
 * greenDAO entity for one row of DOU_INFO_BEAN, written and read by DouInfoBeanDao in the field
 * order _id, name, result, count, startTime, totaLTime. Unlike AvatorImageBean, no column here is
 * unique, so several rows may share a name.
 */
package com.hyphenate.easeui.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 逗笑记录：name 为消息id，result 为最高笑容值，count 为剩余次数，startTime 起、totaLTime 毫秒内有效
 */
@Entity
public class DouInfoBean {
    /**
     * Null until the row is inserted; the DAO then sets it from the row id.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String name;
    private String result;
    /**
     * Kept as text, so callers must parse it before doing arithmetic or comparing numbers.
     */
    private String count;
    /**
     * Both times are primitive longs stored NOT NULL; a bean that never sets them stores 0 for
     * each.
     */
    private long startTime;
    private long totaLTime;

    public DouInfoBean(Long _id, String name, String result, String count, long startTime,
            long totaLTime) {
        this._id = _id;
        this.name = name;
        this.result = result;
        this.count = count;
        this.startTime = startTime;
        this.totaLTime = totaLTime;
    }

    public DouInfoBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTotaLTime() {
        return this.totaLTime;
    }

    public void setTotaLTime(long totaLTime) {
        this.totaLTime = totaLTime;
    }
}
