package com.seldania.foryou.chat.domain;

/**
 * 视频数据
 */
public class VideoEntity {

    /**
     * Public fields only; unset fields stay zero or null.
     */
    public int ID;
    public String title;// 标题
    public String filePath;// 路径
    public int duration;// 时长
    public int size;

}
