/*
 * Runs a three-page swipeable intro, with one image per page, a skip link on every page and a
 * start button only on the last. Under the pager a row of dot views is built in code. After the
 * first layout, the gap between the first two dots is measured, and that gap moves the iv_select
 * marker along the row as the user swipes. Both buttons save a flag under "login_welcome", open
 * LoginActivity and close the intro. onCreate calls initView, then initData, then initEvent, and
 * that order matters: the later two use the views found in initView.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.util.DisplayUtil;
import com.seldania.foryou.util.SpUtil;

public class SplashActivity extends AppCompatActivity {
    private ViewPager mVp_Guide;
    /**
     * The array length sets the page count, the number of dots and which page counts as last.
     */
    private int[] mPics = new int[]{R.mipmap.start01, R.mipmap.start02, R.mipmap.start03};
    private RelativeLayout rl_guide;
    private LinearLayout ll_guide_point_group;
    private ImageView iv_select;

    /**
     * Pixel distance between the left edges of neighbouring dots. It stays 0 until the first
     * layout pass, so any scroll before then leaves the marker at margin 0.
     */
    private int wdith;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //初始化viewpager
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        mVp_Guide = (ViewPager) findViewById(R.id.vp_guide);
        mVp_Guide.setAdapter(new SplashAdapter());

        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        ll_guide_point_group = (LinearLayout) findViewById(R.id.ll_guide_point_group);
        iv_select = (ImageView) findViewById(R.id.iv_select);

    }

    class SplashAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, so identity comparison is enough.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so the layout_ attributes on item_guide's root are not
            // applied, and addView below gives it the container's default parameters.
            View view = getLayoutInflater().inflate(R.layout.item_guide, null);

            ImageView image_bg = view.findViewById(R.id.image_bg);
            TextView tv_jump = view.findViewById(R.id.tv_jump);
            TextView tv_start = view.findViewById(R.id.tv_start);
            image_bg.setBackgroundResource(mPics[position]);
            //只在最后一页显示开始按钮
            if (position == mPics.length - 1) {
                tv_start.setVisibility(View.VISIBLE);
            } else {
                tv_start.setVisibility(View.INVISIBLE);
            }

            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClick();
                }
            });

            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClick();
                }
            });

            // The view must be added and also returned, so that isViewFromObject can match it
            // later.
            container.addView(view);
            return view;
        }
    }


    private void initData() {
        for (int i = 0; i < mPics.length; i++) {
            View view = new View(this);
            // Each dot is a 10dp square, with the size converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(10), DisplayUtil.dp2px(10));

            // Every dot after the first gets a 10dp left margin, so the dots sit 20dp apart, left
            // edge to left edge.
            if (i != 0) {
                params.leftMargin = DisplayUtil.dp2px(10);
            }
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.point_smiple);
            ll_guide_point_group.addView(view);

        }

        // Measuring has to wait for layout, because getLeft is 0 before the dots have been placed.
        ll_guide_point_group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //移除监听
                ll_guide_point_group.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The listener is removed first, so this measures only once. It needs at least two
                // dots, which three images give. With the sizes above, the value equals 20dp in
                // pixels.
                wdith = ll_guide_point_group.getChildAt(1).getLeft() - ll_guide_point_group.getChildAt(0).getLeft();
            }
        });
    }


    private void initEvent() {
        mVp_Guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /**
                 * 监听红点滑动百分比的方法
                 */

                int leftMargin = (int) (wdith * (position + positionOffset));

                // The cast needs iv_select's parent to be a RelativeLayout. Setting the params
                // again makes the view lay itself out at the new margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_select.getLayoutParams();

                layoutParams.leftMargin = leftMargin;
                iv_select.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void imageClick() {
        // Saves "1" under "login_welcome" before leaving, whether the user tapped skip or start.
        SpUtil.saveStringData("login_welcome", "1");

        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);

        // Finishing the intro means pressing back from the login screen does not bring it back.
        finish();
    }

}
