/*
 * Public status, tip code and tip message fields, all null until something fills them.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 版本信息
 */
public class VersionBean {
    public String status;
    public String tipCode;
    public String tipMsg;
}
