/*
 * Builder for image-picking options: chained setters fill package-visible fields, and start
 * serializes the whole object into an Intent extra that ImagePickerActivity reads back. The
 * activity works on its own deserialized copy, so changes it makes, such as filling in cachePath,
 * do not reach this object.
 */
package com.seldania.foryou.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.seldania.foryou.imagepicker.data.ImagePickType;
import com.seldania.foryou.imagepicker.data.ImagePickerCropParams;
import com.seldania.foryou.imagepicker.utils.GlideImagePickerDisplayer;

import java.io.Serializable;

/**
 * 选图入口：设置参数后 start 打开选图界面，结果以 "ImageBeans" 返回
 */
public class ImagePicker implements Serializable {
    static final String EXTRA_PICKER = "ImagePicker";
    public static final String INTENT_RESULT_DATA = "ImageBeans";

    /**
     * The defaults give a single pick with a camera button and no crop.
     */
    ImagePickType pickType = ImagePickType.SINGLE;
    int maxNum = 1;
    boolean needCamera = true;
    /**
     * If left null, the activity falls back to FileUtil.getCacheDir().
     */
    String cachePath;
    /**
     * Null means the picked image is saved without cropping.
     */
    ImagePickerCropParams cropParams;
    /**
     * Must be set before start, because the activity calls it without a null check after every
     * successful pick.
     */
    GlideImagePickerDisplayer displayer;

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    /**
     * 本选图界面每次只返回一张图片
     */
    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        this.needCamera = needCamera;
        return this;
    }

    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public ImagePicker doCrop(ImagePickerCropParams cropParams) {
        this.cropParams = cropParams;
        return this;
    }

    public ImagePicker displayer(GlideImagePickerDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_PICKER, this);
        activity.startActivityForResult(intent, requestCode);
    }
}
