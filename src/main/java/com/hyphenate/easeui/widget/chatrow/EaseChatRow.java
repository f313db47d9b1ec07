/*
 * Base view for one chat list row: the constructor stores the message, position and adapter, then
 * calls onInflateView, onFindViewById and onSetUpView in that order.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表里的一行：子类填入自己的布局并按消息显示
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // These hooks run inside the super constructor, before the subclass's own field
        // initializers, so they must not rely on fields the subclass initializes.
        onInflateView();
        onFindViewById();
        onSetUpView();
    }

    /**
     * 填入布局
     */
    protected abstract void onInflateView();

    /**
     * 找到布局里的控件
     */
    protected abstract void onFindViewById();

    /**
     * 按消息内容显示
     */
    protected abstract void onSetUpView();

    /**
     * 消息状态变了
     */
    protected abstract void onViewUpdate(EMMessage msg);
}
