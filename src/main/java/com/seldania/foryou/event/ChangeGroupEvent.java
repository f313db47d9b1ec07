/*
 * Wraps a single mutable int value, groupDelete, which is given to the constructor and can be read
 * or replaced afterwards through the getter and setter.
 */
package com.seldania.foryou.event;

/**
 * 删除群聊 和 删除群聊里面的item的更新事件总线
 *
 */

public class ChangeGroupEvent {
    private int groupDelete;
    public ChangeGroupEvent(int groupDelete) {
        this.groupDelete = groupDelete;
    }

    public int getGroupDelete() {
        return groupDelete;
    }

    public void setGroupDelete(int groupDelete) {
        this.groupDelete = groupDelete;
    }
}
