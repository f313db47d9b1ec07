package com.seldania.foryou.imagepicker.data;

/**
 * Picking mode: camera only, a single image, or several images.
 */
public enum ImagePickType {
    //只有相机
    ONLY_CAMERA,
    //单选
    SINGLE,
    //多选
    MULTI
}
