/*
 * Read-only avatar settings with no setters: shape starts at 1, while border width, border color
 * and radius start at 0.
 */
package com.hyphenate.easeui.domain;

/**
 * 头像显示选项：形状(0 不处理, 1 圆形, 2 圆角矩形)、边框宽度和颜色、圆角半径；0 表示用控件自己的值
 */
public class EaseAvatarOptions {
    private int avatarShape = 1;
    private int avatarBorderWidth;
    private int avatarBorderColor;
    private int avatarRadius;

    public int getAvatarShape() {
        return avatarShape;
    }

    public int getAvatarBorderWidth() {
        return avatarBorderWidth;
    }

    public int getAvatarBorderColor() {
        return avatarBorderColor;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }
}
