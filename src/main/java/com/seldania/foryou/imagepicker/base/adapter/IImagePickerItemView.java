package com.seldania.foryou.imagepicker.base.adapter;

import android.view.ViewGroup;

/**
 * Describes one item layout: isForViewType picks it for an item, getItemViewLayoutId gives its
 * layout, setData binds it.
 */
public interface IImagePickerItemView<T> {

    /**
     * 判断条件，看看是不是适合当前的布局
     *
     * @param item     数据源
     * @param position 位置
     * @return 返回是否为某布局
     */
    boolean isForViewType(T item, int position);

    /**
     * ItemView的布局
     *
     * @return 返回布局layoutId
     */
    int getItemViewLayoutId();

    /**
     * 绑定数据，在这里可以拿到ViewHolder
     *
     * @param holder   当前的holder
     * @param itemData 当前的数据
     */
    void setData(ImagePickerViewHolder holder, T itemData, int position, ViewGroup parent);

}
