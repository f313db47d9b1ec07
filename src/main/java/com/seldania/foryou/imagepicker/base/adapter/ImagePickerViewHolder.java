/*
 * Wraps one row view of the picker list for a RecyclerView adapter and adds no fields or behaviour
 * of its own.
 */
package com.seldania.foryou.imagepicker.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 选图列表条目的ViewHolder
 */
public class ImagePickerViewHolder extends RecyclerView.ViewHolder {

    public ImagePickerViewHolder(View itemView) {
        super(itemView);
    }
}
