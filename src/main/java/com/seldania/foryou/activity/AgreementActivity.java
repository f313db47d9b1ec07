package com.seldania.foryou.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.user_argement);
        // INVISIBLE keeps the save button's space, so the title stays in place.
        rl_sava.setVisibility(View.INVISIBLE);

        // Loads the agreement from the app's assets folder, not the network. agrement.html must be
        // present there under exactly that name.
        web_view.loadUrl("file:///android_asset/agrement.html");
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
