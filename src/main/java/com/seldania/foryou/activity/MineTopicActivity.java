/*
 * Shows two tabs of the user's topics, created and participated, as fragments in a ViewPager, with
 * an underline indicator and two coloured labels. initView fills the fragment list before sizing
 * the indicator, because the width is divided by the list size. The page-change listener slides
 * the indicator while swiping and recolours the labels when a page is selected. Tapping a label
 * selects its page, which triggers the same listener.
 */
package com.seldania.foryou.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.adapter.MineTopicAdapter;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.base.BaseFragment;
import com.seldania.foryou.fragment.MyCreateTopicFragment;
import com.seldania.foryou.fragment.MyParticipateTopicFragment;
import com.seldania.foryou.util.DisplayUtil;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MineTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;
    @BindView(R.id.text_create)
    TextView text_create;
    @BindView(R.id.text_participate)
    TextView text_participate;
    @BindView(R.id.view_indicator)
    ImageView view_indicator;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Width in pixels of one tab slot, which is the screen width divided by the number of
     * fragments. The scroll listener also uses it to place the indicator.
     */
    private int indicator_line_width;

    /**
     * Order matters: index 0 is the created-topics fragment and index 1 the participated one,
     * matching the cases in setIndicatorTextColor and onClick.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyCreateTopicFragment myCreateTopicFragment;
    private MyParticipateTopicFragment myParticipateTopicFragment;

    private MineTopicAdapter mineTopicAdapter;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_mine_topic;
    }

    @Override
    protected void initView() {
        text_title.setText("我的话题");
        rl_sava.setVisibility(View.INVISIBLE);

        myCreateTopicFragment = new MyCreateTopicFragment();
        myParticipateTopicFragment = new MyParticipateTopicFragment();

        fragments.add(myCreateTopicFragment);
        fragments.add(myParticipateTopicFragment);

        // This must run after both fragments are added; with an empty list the division in
        // setIndicatorLineWidth would throw.
        setIndicatorLineWidth();//设置指示线的宽度

        mineTopicAdapter = new MineTopicAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(mineTopicAdapter);
        view_pager.setCurrentItem(0);
        setIndicatorTextColor();//设置指示栏字体的颜色
    }

    /**
     * 设置指示线的宽度
     */
    private void setIndicatorLineWidth() {
        // Example: on a 1080px-wide display with 2 fragments each slot is 540px; if
        // DisplayUtil.dp2px(50.0F) returns 150, the line is 540 - 300 = 240px wide. Only the width
        // is set here; the slot width is kept for the scroll listener.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        indicator_line_width = width / fragments.size();
        view_indicator.getLayoutParams().width = indicator_line_width - DisplayUtil.dp2px(50.0F) * 2;
        view_indicator.requestLayout();
    }

    /**
     * 设置指示栏字体的颜色
     */
    private void setIndicatorTextColor() {
        // Only positions 0 and 1 are handled; the current page's label turns orange and the other
        // black_1.
        int currentItem = view_pager.getCurrentItem();//获取当前显示的界面
        switch (currentItem){
            case 0:
                text_create.setTextColor(ContextCompat.getColor(this, R.color.orange));
                text_participate.setTextColor(ContextCompat.getColor(this, R.color.black_1));
                break;

            case 1:
                text_create.setTextColor(ContextCompat.getColor(this, R.color.black_1));
                text_participate.setTextColor(ContextCompat.getColor(this, R.color.orange));
                break;

        }
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_create.setOnClickListener(this);
        text_participate.setOnClickListener(this);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator moves one slot per page. Example with a 1080px pager and 2 tabs:
                // halfway from page 0 to 1 the offset is 540px, so len = 540*0 + 540/2 = 270, and
                // a full swipe reaches 540, one slot width. The integer division drops any
                // remainder.
                int len = indicator_line_width * position + (positionOffsetPixels / fragments.size());
                ViewHelper.setTranslationX(view_indicator, len);
            }

            @Override
            public void onPageSelected(int position) {
                // Recolouring reads view_pager.getCurrentItem() instead of the position argument.
                setIndicatorTextColor();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.text_create:
                view_pager.setCurrentItem(0);
                break;

            case R.id.text_participate:
                view_pager.setCurrentItem(1);
                break;

        }
    }
}
