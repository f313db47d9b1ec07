package com.seldania.foryou.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

public class CashMoneyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_cashmoney;
    }

    @Override
    protected void initView() {
        text_title.setText(getResources().getString(R.string.cashmoney));
        // INVISIBLE keeps the save button's layout space, so the title does not shift.
        rl_sava.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the back button is registered with this listener. Other ids fall through and are
        // ignored.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
