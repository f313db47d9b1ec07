/*
 * Holds app-wide chat UI settings behind a lazily created singleton; for now it carries only the
 * avatar options object.
 */
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseAvatarOptions;

/**
 * 聊天界面的公共设置
 */
public class EaseUI {

    private static EaseUI instance;

    private EaseAvatarOptions avatarOptions = new EaseAvatarOptions();

    private EaseUI() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two instances.
     */
    public synchronized static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * 头像显示选项
     */
    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }
}
