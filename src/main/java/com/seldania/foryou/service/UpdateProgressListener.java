/*
 * Callbacks an update download reports to: start, integer progress, success and error.
 */
package com.seldania.foryou.service;

public interface UpdateProgressListener {
    //开始下载  
    public void start();
    //正在更新，更新进度  
    public void update(int progress);
    //下载成功  
    public void success();
    //错误  
    public void error();
}
