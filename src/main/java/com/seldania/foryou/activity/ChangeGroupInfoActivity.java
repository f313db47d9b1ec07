package com.seldania.foryou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 修改群信息
 */
public class ChangeGroupInfoActivity extends BaseActivity {

    /**
     * These views are looked up with findViewById in initView rather than bound with ButterKnife.
     */
    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_sava;
    private String groupId;
    private String type;
    private String data;
    private String title;
    private String hint;
    private EditText et_info;
    private TextView tv_number;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_change_group_info;
    }

    @Override
    protected void initView() {
        // All values come from the launching Intent. type chooses what is saved ("title" or
        // "detail"), and groupId is the group that gets changed.
        groupId = getIntent().getStringExtra("groupId");
        data = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        hint = getIntent().getStringExtra("hint");

        rl_back = findViewById(R.id.rl_back);

        text_title = findViewById(R.id.text_title);
        text_title.setText(title);

        rl_sava = findViewById(R.id.rl_sava);

        et_info = findViewById(R.id.et_info);
        et_info.setHint(hint);

        // data must not be null, because data.length() is called on it below.
        et_info.setText(data);
        // Places the cursor after the existing text, so the user can append to it.
        et_info.setSelection(data.length());

        tv_number = findViewById(R.id.tv_number);
        // Counts UTF-16 chars, not characters. For example, "abc" shows "已输入 3 字", while one emoji
        // can count as 2.
        tv_number.setText("已输入 " + data.length() + " 字");
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For any type other than "title" or "detail", tapping save just closes the screen
                // without saving.
                if ("title".equals(type)) {
                    changeGroupTitle();
                } else if ("detail".equals(type)) {
                    changeGroupDetail();
                } else {
                    finish();
                }
            }
        });

        et_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // An empty field shows 0, which is what str.length() would also give.
                if (TextUtils.isEmpty(str)) {
                    tv_number.setText("已输入 0 字");
                } else {
                    tv_number.setText("已输入 " + str.length() + " 字");
                }
            }
        });
    }


    /**
     * 修改群详情
     */
    private void changeGroupDetail() {
        final String infoStr = et_info.getText().toString();
        // Empty input is rejected before any request is sent. Whitespace-only text still passes.
        if (TextUtils.isEmpty(infoStr)) {
            ToastUtils.showToast("请输入详情");
            return;
        }

        showDialog("修改中...");

        //需要子线程中处理
        new Thread(new Runnable() {
            public void run() {
                try {
                    // This is a blocking network call, so it runs on a new thread. All UI work is
                    // posted back with runOnUiThread.
                    EMClient.getInstance().groupManager().changeGroupDescription(groupId, infoStr);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("修改成功");
                            // RESULT_OK tells the caller the description was changed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // On failure, the dialog is closed and the screen stays open, so the user can
                    // retry.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("修改失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 修改群主题/标题
     */
    private void changeGroupTitle() {
        final String infoStr = et_info.getText().toString();
        // Empty input is rejected, and whitespace-only text is sent as is.
        if (TextUtils.isEmpty(infoStr)) {
            ToastUtils.showToast("请输入标题");
            return;
        }

        showDialog("修改中...");

        //需要子线程中处理
        new Thread(new Runnable() {
            public void run() {
                try {
                    // This is a blocking call made off the main thread. Dialogs and toasts go
                    // through runOnUiThread.
                    EMClient.getInstance().groupManager().changeGroupName(groupId, infoStr);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("修改成功");
                            // RESULT_OK lets the caller know the name changed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                } catch (HyphenateException e) {
                    // On failure, the screen stays open with the entered text, ready for another
                    // attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("修改失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }
}
