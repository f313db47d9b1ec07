/*
 * Shows the entry screen with two choices: register opens RegisterActivity and keeps this screen
 * in the back stack, while login opens LoginActivity and finishes this screen, so Back from the
 * login screen does not return here.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.util.CommonUtils;

public class LoginOrRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_login)
    TextView text_login;
    @BindView(R.id.text_register)
    TextView text_register;

    @Override
    protected int onSetRootViewId() {
        // The status bar is made translucent before the layout id is returned for inflation.
        CommonUtils.setTranslucentStatus(this);
        return R.layout.activity_loginorregister;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setOnClick() {
        text_login.setOnClickListener(this);
        text_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_register:
                Intent register = new Intent(this, RegisterActivity.class);
                startActivity(register);
                break;

            case R.id.text_login:
                // Finishing here takes this screen off the stack, unlike the register path above.
                Intent login = new Intent(this, LoginActivity.class);
                startActivity(login);
                finish();
                break;

        }
    }
}
