/*
 * Holds four final ints with no checks, so zero or negative values reach whatever reads them
 * unchanged. The class is Serializable, so an instance can be stored in a Bundle.
 */
package com.seldania.foryou.imagepicker.data;

import java.io.Serializable;

/**
 * 裁剪参数：宽高比 aspectX:aspectY，输出 outputX*outputY 像素
 */
public class ImagePickerCropParams implements Serializable {
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    public ImagePickerCropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
