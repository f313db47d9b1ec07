/*
 * Lets the user type feedback text and sends it, with the user id stored in preferences, to the
 * server through RetrofitController, showing a toast for every outcome. setOnClick wires the back
 * and submit clicks. A submit runs commitData, which checks the input and connectivity, shows a
 * progress dialog, and subscribes on the io scheduler with results delivered on the main thread.
 * The reply goes to dealwithData, which clears the input only when the server reports success.
 */
package com.seldania.foryou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.FeedbackBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout  rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_save)
    TextView text_save;
    @BindView(R.id.image_feedback)
    ImageView image_feedback;
    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.rl_image)
    RelativeLayout rl_image;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.feedback_title);
        text_save.setText("提交");
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        rl_image.setOnClickListener(this);
        text_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_save:
                commitData();
                break;
        }
    }

    /**
     * The input is trimmed first, so text made only of whitespace counts as empty and never
     * reaches the network. The offline check also returns before the dialog is shown, so no dialog
     * is left open.
     */
    private void commitData() {
        String trim = et_feedback_content.getText().toString().trim();
        if(TextUtils.isEmpty(trim)){
            ToastUtils.showToast("请输入反馈内容");
        }else{
            if(!NetUtil.isConnected()){
                ToastUtils.showToast("网络异常，请检查网络连接");
                return;
            }
            showDialog("反馈中");
            // When no user id is stored, the id falls back to an empty string and the request is
            // still sent with it.
            String userId = SpUtil.getStringData("userId", "");
            RetrofitController.getInstance().sendFeedBack(userId,trim)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FeedbackBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Adding the subscription to the base class's compositeDisposable
                            // collects it with the activity's other subscriptions.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull FeedbackBean feedbackBean) {
                            // Both onNext and onError hide the progress dialog first, so it closes
                            // whichever way the request ends.
                            hintDialog();
                            dealwithData(feedbackBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hintDialog();
                            ToastUtils.showToast("反馈失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * A null bean, or any status other than "success", counts as a failure. The server's tipMsg is
     * shown when present, otherwise a fixed message. Only a success clears the input, so text from
     * a failed attempt stays in the field and can be resent.
     */
    private void dealwithData(FeedbackBean feedbackBean) {
        if(feedbackBean == null){
            ToastUtils.showToast("反馈失败啦");
            return;
        }
        String status = feedbackBean.status;
        String tipMsg = feedbackBean.tipMsg;
        // Calling equals on the literal keeps a null status from throwing; a null status falls
        // into the failure branch.
        if("success".equals(status)){
            et_feedback_content.setText("");
            ToastUtils.showToast("反馈成功");
        }else {
            if(TextUtils.isEmpty(tipMsg)){
                ToastUtils.showToast("反馈失败了");
            }else{
                ToastUtils.showToast(tipMsg);
            }
        }
    }

    /**
     * Starts this screen with a plain explicit Intent that carries no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
