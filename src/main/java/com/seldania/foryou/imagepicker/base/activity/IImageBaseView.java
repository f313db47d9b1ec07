package com.seldania.foryou.imagepicker.base.activity;

/**
 * 顶层接口
 */
public interface IImageBaseView {
    /**
     * 显示一条短消息
     *
     * @param msgId msgId
     */
    void showShortToast(int msgId);

}
