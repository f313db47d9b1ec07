/*
 * Carries one local image path as a Parcelable so it can be passed between Android components. The
 * Parcel constructor and writeToParcel must stay in step, each handling the single string field.
 */
package com.seldania.foryou.imagepicker.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选取结果：一张图片的本地路径
 */
public class ImageBean implements Parcelable {
    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    protected ImageBean(Parcel in) {
        // Reads back the one string that writeToParcel wrote. A new field must be read here in the
        // same order it is written.
        imagePath = in.readString();
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
