/*
 * Recharge screen where choosing an amount and a payment method only changes how the views look.
 * All registered views share one onClick, which dispatches by view id. Back closes the screen. The
 * two amount buttons swap their selected and unselected colors and backgrounds, and the two
 * payment rows swap their check icons. The recharge button shows a toast. No selection is stored
 * in fields; the current choice exists only in the views' appearance.
 */
package com.seldania.foryou.activity;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.util.ToastUtils;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.image_right1)
    ImageView image_right1;
    @BindView(R.id.rl_release)
    RelativeLayout rl_release;
    @BindView(R.id.text_recharge_100)
    TextView text_recharge_100;
    @BindView(R.id.text_recharge_50)
    TextView text_recharge_50;
    @BindView(R.id.ll_pay_alipy)
    LinearLayout ll_pay_alipy;
    @BindView(R.id.ll_pay_weixin)
    LinearLayout ll_pay_weixin;
    @BindView(R.id.image_select_alipy)
    ImageView image_select_alipy;
    @BindView(R.id.image_select_weixin)
    ImageView image_select_weixin;
    @BindView(R.id.text_recharge)
    TextView text_recharge;
    @BindView(R.id.text_pay_protocol)
    TextView text_pay_protocol;

    /**
     * An HTML fragment; initView renders it with Html.fromHtml so the agreement name appears in
     * the given color.
     */
    String protocol_str = "点击立即充值，即表示您已同意<font color=\"#EC6A43\">《充返活动协议》</font>";

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // The title comes from the wallet string resource.
        text_title.setText(getResources().getString(R.string.wallet));
        image_right1.setBackgroundResource(R.mipmap.profile_detail);
        text_pay_protocol.setText(Html.fromHtml(protocol_str));
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_recharge_100.setOnClickListener(this);
        text_recharge_50.setOnClickListener(this);
        ll_pay_alipy.setOnClickListener(this);
        ll_pay_weixin.setOnClickListener(this);
        text_recharge.setOnClickListener(this);
        text_pay_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_recharge_100:
                // Each amount case sets both buttons, so exactly one of them looks selected after
                // any click.
                text_recharge_100.setTextColor(ContextCompat.getColor(this, R.color.white));
                text_recharge_100.setBackgroundResource(R.drawable.bg_recharge_select);
                text_recharge_50.setTextColor(ContextCompat.getColor(this, R.color.black_1));
                text_recharge_50.setBackgroundResource(R.drawable.bg_recharge_noselect);
                break;
            case R.id.text_recharge_50:
                text_recharge_100.setTextColor(ContextCompat.getColor(this, R.color.black_1));
                text_recharge_100.setBackgroundResource(R.drawable.bg_recharge_noselect);
                text_recharge_50.setTextColor(ContextCompat.getColor(this, R.color.white));
                text_recharge_50.setBackgroundResource(R.drawable.bg_recharge_select);
                break;
            case R.id.ll_pay_alipy:
                // Each payment case likewise sets both icons, so only the chosen row shows the
                // selected mark.
                image_select_alipy.setBackgroundResource(R.mipmap.profile_singel);
                image_select_weixin.setBackgroundResource(R.mipmap.profile_singel_default);
                break;
            case R.id.ll_pay_weixin:
                image_select_alipy.setBackgroundResource(R.mipmap.profile_singel_default);
                image_select_weixin.setBackgroundResource(R.mipmap.profile_singel);
                break;
            case R.id.text_recharge:
                // Pressing recharge only shows this toast; nothing is charged or sent.
                ToastUtils.showToast("立即充值");
                break;
        }
    }
}
