/*
 * A title bar that inflates the titlebar layout into itself and configures it from the TitleBar
 * XML attributes: the title, left and right icons, optional right-hand text, and colors. The
 * attributes are read once, at construction, and no setters change them later. A click on the left
 * icon calls onClickLeft. A click on the right icon or the right text calls onClickRight on the
 * TitleClick set through setTitleClick.
 */
package com.seldania.foryou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;

/**
 * 自定义TitleBar
 * 
 *
 */

public class TitleBar extends LinearLayout implements View.OnClickListener {

    //抬头布局
    private String mTitle;
    private boolean leftVisible = false;
    private boolean rightVisible = false;
    private boolean rightTvVisible = false;
    private String rightText;
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    /**
     * A color of 0 counts as unset for both bgColor and rightColor, so a fully transparent value
     * is never applied.
     */
    private int bgColor = 0;
    private int rightColor = 0;

    private TitleClick mListener;

    /**
     * This constructor skips init, so no layout is inflated and the bar has no child views.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
    }

    /**
     * 初始化属性
     */
    private void init(AttributeSet attrs, Context context) {

        // The TypedArray is recycled right after the values are copied into fields, so it must not
        // be used after that.
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBar);
        mTitle = t.getString(R.styleable.TitleBar_titleText);
        mDrawableLeft = t.getDrawable(R.styleable.TitleBar_leftDrawable);
        mDrawableRight = t.getDrawable(R.styleable.TitleBar_rightDrawable);
        leftVisible = t.getBoolean(R.styleable.TitleBar_leftVisible,false);
        rightVisible = t.getBoolean(R.styleable.TitleBar_rightVisible,false);
        rightTvVisible = t.getBoolean(R.styleable.TitleBar_rightTextVisible,false);
        bgColor = t.getColor(R.styleable.TitleBar_bgColor,0);
        rightColor = t.getColor(R.styleable.TitleBar_rightTextColor,0);
        rightText = t.getString(R.styleable.TitleBar_rightText);
        t.recycle();

        initView(context);
    }

    private void initView(Context context) {

        // Inflating with this as root attaches the layout's children to the TitleBar and returns
        // the TitleBar itself, so the background color set below colors the whole bar.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar, this);
        ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_title.setText(mTitle);
        if (leftVisible){
            // A null drawable keeps the image the layout already defines.
            if (mDrawableLeft != null){
                iv_back.setImageDrawable(mDrawableLeft);
            }
            iv_back.setVisibility(VISIBLE);
            iv_back.setOnClickListener(this);
        }else {
            iv_back.setVisibility(GONE);
        }
        if (rightVisible){
            if (mDrawableRight != null){
                iv_right.setImageDrawable(mDrawableRight);
            }
            iv_right.setVisibility(VISIBLE);
            iv_right.setOnClickListener(this);
        }else {
            iv_right.setVisibility(GONE);
        }

        if (bgColor != 0){
            view.setBackgroundColor(bgColor);
        }
        // The right text overrides the right icon: with rightVisible and rightTextVisible both
        // true, the icon is set GONE and only the text is shown and clickable.
        if (rightTvVisible){
            iv_right.setVisibility(GONE);
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(rightText);
            tv_right.setOnClickListener(this);

            if (rightColor != 0){
                tv_right.setTextColor(rightColor);
            }
        }

    }

    /**
     * The listener is read at click time, so it can be set after inflation; while it is null,
     * clicks are ignored.
     */
    public void setTitleClick(TitleClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mListener != null) {
                    mListener.onClickLeft();
                }

                break;
            case R.id.iv_right:

            // iv_right falls through to this case, so the right icon and the right text both
            // report onClickRight.
            case R.id.tv_right:
                if (mListener != null) {
                    mListener.onClickRight();
                }
                break;
        }
    }

    public interface TitleClick {
        void onClickLeft();

        void onClickRight();
    }

}
