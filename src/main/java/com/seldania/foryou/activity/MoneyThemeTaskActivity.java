/*
 * Shows the topic reward screen: it sets the title, hides the top-right save area and shows a
 * progress SeekBar. The only click it handles is the back area, which closes the screen.
 */
package com.seldania.foryou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

/**
 * Description:话题奖励页面
 */

public class MoneyThemeTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_money_theme_task;
    }

    @Override
    protected void initView() {
        text_title.setText("话题奖励");
        rl_sava.setVisibility(View.INVISIBLE);
        // Disabled so that the bar only displays progress and the user cannot change it by touch.
        seekBar.setEnabled(false);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;

        }
    }
}
