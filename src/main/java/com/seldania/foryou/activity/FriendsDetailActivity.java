/*
 * Shows one friend's profile. initView reads the username from the launching Intent and calls
 * requestDetail, which fetches the profile on an IO thread and delivers the reply on the main
 * thread. Each reply is first drawn into the bound views by dealWithData and then written to the
 * local avatar table by saveFriendsInfo. saveFriendsInfo does not check the status, so a reply
 * whose status is not success is still stored if it carries data. The title-bar button toggles a
 * full-screen report popup held in popupWindow; the back key, the popup's own clicks and onDestroy
 * all close it.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.UserDetailResponseBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 好友详细资料界面
 */
public class FriendsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are assigned by FriendsDetailActivity_ViewBinding, which looks each one up
     * by the id in its annotation.
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_release)
    RelativeLayout rl_release;
    @BindView(R.id.image_right1)
    ImageView image_right;
    @BindView(R.id.iv_head)
    ImageView iv_head;//头像
    @BindView(R.id.text_nick)
    TextView text_nick;//昵称
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.image_sex)
    ImageView image_sex;
    @BindView(R.id.text_age)
    TextView text_age;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_bibigo_account)
    TextView text_bibigo_account;
    @BindView(R.id.text_sign)
    TextView text_sign; //签名
    @BindView(R.id.text_send_message)
    TextView text_send_message;//发送消息按钮


    /**
     * Profile key read from the Intent extra "username"; it is null when the extra is absent, and
     * that null is still passed on to the request.
     */
    private String username;
    /**
     * Latest popup built by showReport; it is null until the first open, and each later open
     * replaces it with a new instance rather than reusing it.
     */
    private PopupWindow popupWindow;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_friends_detail;
    }

    @Override
    protected void initView() {
        text_title.setText("详细资料");
        image_right.setBackgroundResource(R.mipmap.more);
        // Age and account views start hidden; dealWithData still writes their text, but it stays
        // out of sight unless they are made visible.
        text_age.setVisibility(View.GONE);
        text_bibigo_account.setVisibility(View.GONE);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        //请求好友详情
        requestDetail(username);

    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        rl_release.setOnClickListener(this);
        text_send_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_send_message://发送消息
                finish();
                break;
            // Works as a toggle: a tap while the popup is showing closes it instead of building a
            // second one on top.
            case R.id.rl_release://显示举报
                if (popupWindow != null && popupWindow.isShowing()) {
                    hidePop();
                } else {
                    showReport();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示举报
     */
    private void showReport() {
        // Inflated with no parent, so the root's own layout params are not applied; the popup's
        // size is set explicitly below instead.
        View view = View.inflate(this, R.layout.popup_report, null);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored under the title-bar icon and shifted 27 pixels down; the full-screen size lets
        // the background layer receive taps outside the report panel.
        popupWindow.showAsDropDown(image_right, 0, 27);
        popupWindow.update();
        RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        // Tapping the dimmed background and tapping the report entry both only close the popup.
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
    }

    /**
     * Does nothing when no popup has been built yet or it is already closed, so callers need no
     * check of their own.
     */
    private void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes an open popup and consumes the key; with no popup showing, control
            // falls through to default, so the activity handles back as usual.
            case KeyEvent.KEYCODE_BACK:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the popup here keeps a still-open popup window from outliving the activity.
        super.onDestroy();
        hidePop();//隐藏popupWindow
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @param username
     * @Description 请求获取用户详情接口
     */
    private void requestDetail(String username) {
        // When offline, it shows a toast and returns before the loading dialog is shown, so no
        // dialog is left open.
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        showDialog("请求中...");
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // view updates in onNext and onError happen on the UI thread.
        RetrofitController.getInstance().
                getFriendsByHusername(username).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UserDetailResponseBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Added to the base class's compositeDisposable so this subscription is
                        // held together with the others kept there.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserDetailResponseBean userDetailResponseBean) {
                        // Closes the loading dialog first, then draws the reply and only after
                        // that caches it.
                        hintDialog();
                        dealWithData(userDetailResponseBean);
                        saveFriendsInfo(userDetailResponseBean);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Any request or parsing failure ends here: the dialog is closed, a
                        // generic toast is shown, and the views keep their layout defaults.
                        hintDialog();
                        ToastUtils.showToast("请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param userDetailResponseBean
     * @Description 处理数据
     */
    private void dealWithData(UserDetailResponseBean userDetailResponseBean) {
        // Three guards (null reply, a status other than exactly "success", null data) all show the
        // same failure toast and leave the views untouched.
        if (userDetailResponseBean == null) {
            ToastUtils.showToast("获取用户详情失败");
            return;
        }
        String status = userDetailResponseBean.getStatus();
        if (!"success".equals(status)) {
            ToastUtils.showToast("获取用户详情失败");
            return;
        }
        UserDetailResponseBean.DataBean userDetailBean = userDetailResponseBean.getData();
        if (userDetailBean == null) {
            ToastUtils.showToast("获取用户详情失败");
            return;
        }
        String nickname = userDetailBean.getNickname();//昵称
        if (TextUtils.isEmpty(nickname)) {
            text_nick.setText("");
        } else {
            text_nick.setText(nickname);
        }
        // An empty or null age is shown as "0" rather than left blank.
        String age = userDetailBean.getAge();//年龄
        if (TextUtils.isEmpty(age)) {
            text_age.setText("0");
        } else {
            text_age.setText(age);
        }
        String sex = userDetailBean.getSex();//性别
        // Only the exact string "1" selects the male icon and background; null, "0", "2" or any
        // other value falls into the female branch.
        if ("1".equals(sex)) {
            image_sex.setImageResource(R.mipmap.message_male);
            ll_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_friends_detail_male));//男
        } else {
            image_sex.setImageResource(R.mipmap.message_female);
            ll_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_friends_detail_female));//女
        }
        String scope = userDetailBean.getScope();//地区
        if (TextUtils.isEmpty(scope)) {
            text_address.setText("未知");
        } else {
            text_address.setText(scope);
        }
        String username = userDetailBean.getUsername();//喜逗账号
        if (TextUtils.isEmpty(username)) {
            text_bibigo_account.setText("喜逗账号：" + "未知");
        } else {
            text_bibigo_account.setText("喜逗账号：" + username);
        }

        String intro = userDetailBean.getIntro();//签名
        if (TextUtils.isEmpty(intro)) {
            text_sign.setText("");
        } else {
            text_sign.setText(intro);
        }
        String avator = userDetailBean.getAvator();//头像url
        // The avatar URL goes to Glide with the app icon as the placeholder while loading and as
        // the error image on failure; DiskCacheStrategy.ALL keeps both the source and the
        // transformed images on disk.
        Glide.with(this).
                load(avator).
                placeholder(R.mipmap.icon).
                error(R.mipmap.icon).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(iv_head);
    }

    /**
     * @param data
     * @Description 保存用户信息到数据库
     */
    private void saveFriendsInfo(UserDetailResponseBean data) {
        // Checks only that a data body exists, not the status, so a non-success reply that carries
        // data is still stored.
        if (data == null || data.getData() == null) {
            return;
        }
        // The row is built from the reply's data fields, with the current time in milliseconds as
        // its last field; the first constructor argument is passed as null.
        AvatorImageBean avatorImageBean = new AvatorImageBean(null,
                data.getData().getHusername(),
                data.getData().getNickname(),
                data.getData().getAvator(),
                data.getData().getLid(),
                data.getData().getId(),
                data.getData().getUserId(),
                System.currentTimeMillis());

        AvatorImageBeanDao imageBeanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
        // insertOrReplace replaces any existing row with the same key instead of failing on it.
        imageBeanDao.insertOrReplace(avatorImageBean);
    }
}
