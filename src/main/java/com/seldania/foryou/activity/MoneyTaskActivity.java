/*
 * Shows the earning-task list, loads each task's status from the server, and lets the user claim
 * rewards or open the screens for the other tasks. initView hides every overlay and calls
 * getTaskInfo. The reply to that load, and the reply to each receiveAward claim, both go through
 * dealWithData, which either shows an error state or redraws the task buttons and caches each
 * status in a field. onClick reads those cached statuses to decide whether a tap claims a reward,
 * opens another screen or only shows a toast. After a new-user claim, the claim button in the
 * success panel opens a five-image walkthrough that the user steps through by tapping, and the
 * back key closes these overlays before it leaves the screen.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.MoneyTaskInfoBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Description:赚钱系统任务明细页面
 */

public class MoneyTaskActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;

    @BindView(R.id.ll_error)
    LinearLayout ll_error;//错误页面
    @BindView(R.id.iv_error)
    ImageView iv_error;//错误图片
    @BindView(R.id.tv_error)
    TextView tv_error;//错误信息

    @BindView(R.id.rl_task_get_success)
    RelativeLayout rl_task_get_success;//领取成功

    @BindView(R.id.tv_money_number)
    TextView tv_money_number;//领取的红包数
    @BindView(R.id.tv_get_money)
    TextView tv_get_money;//领取红包按钮

    @BindView(R.id.rl_operate)
    RelativeLayout rl_operate;//操作流程
    @BindView(R.id.iv_operate)
    ImageView iv_operate;//流程图片

    @BindView(R.id.text_new_account_type)
    TextView text_new_account_type;//新账户领取

    @BindView(R.id.text_person_info_type)
    TextView text_person_info_type;//完善个人

    @BindView(R.id.text_add_friends_type)
    TextView text_add_friends_type;//添加好友

    @BindView(R.id.text_dou_type)
    TextView text_dou_type;//赚斗

    @BindView(R.id.text_topic)
    TextView text_topic;//话题

    /**
     * Index into operateImages of the walkthrough image now shown; taps on rl_operate advance it,
     * and only onBackPressed resets it to 0.
     */
    private int currOperatePos = 0;//当前流程位置
    /**
     * Walkthrough images in display order; while the walkthrough panel is visible, currOperatePos
     * stays within 0..4 of these five entries.
     */
    private int[] operateImages = {R.mipmap.operate1, R.mipmap.operate2, R.mipmap.operate3, R.mipmap.operate4, R.mipmap.operate5};

    //任务状态 0-未完成  1-待领取  2-已领取
    private int newaward;
    private int perfectinfo;
    private int addfriend;
    private int laughaward;
    private int topicaward;

    /**
     * -1 means no error is showing; only 1 and 2 let a tap on the error page retry the load.
     */
    private int errorType = -1;//错误页面类型 0-空数据  1-错误数据  2-网络问题

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_money_task;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.task_system);
        rl_sava.setVisibility(View.INVISIBLE);
        // Every overlay starts hidden, so only the task list is visible until the load returns.
        ll_error.setVisibility(View.GONE);
        rl_task_get_success.setVisibility(View.GONE);
        rl_operate.setVisibility(View.GONE);

        //获取赚钱任务数据
        getTaskInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_new_account_type.setOnClickListener(this);
        text_person_info_type.setOnClickListener(this);
        text_add_friends_type.setOnClickListener(this);
        text_dou_type.setOnClickListener(this);
        text_topic.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        rl_task_get_success.setOnClickListener(this);
        tv_get_money.setOnClickListener(this);
        rl_operate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            // The success panel is hidden first, and the walkthrough opens only when the shown
            // amount is exactly the new-user amount; for example "2.6元" (claim type 11) opens it
            // at currOperatePos, while "1.2元" (claim type 21) just closes everything.
            case R.id.tv_get_money:
                rl_task_get_success.setVisibility(View.GONE);
                String moneyNum = tv_money_number.getText().toString().trim();
                if (!TextUtils.isEmpty(moneyNum) && "2.6元".equals(moneyNum)) {
                    rl_operate.setVisibility(View.VISIBLE);
                    iv_operate.setImageResource(operateImages[currOperatePos]);
                    // Returns instead of breaking so that the GONE below does not hide the panel
                    // just opened.
                    return;
                }
                rl_operate.setVisibility(View.GONE);
                break;
            case R.id.rl_operate:
                // Each tap moves one image forward; a tap on the last image (index 4) makes the
                // index 5, which is greater than length - 1, so the panel is hidden instead of
                // loading an image.
                currOperatePos++;
                if (currOperatePos > operateImages.length - 1) {
                    rl_operate.setVisibility(View.GONE);
                } else {
                    iv_operate.setImageResource(operateImages[currOperatePos]);
                }
                break;
            // Taps on an empty-data page (errorType 0), or while errorType is -1, do nothing; only
            // the failed-request and no-network states retry.
            case R.id.ll_error://错误页面点击
                //如果错误数据或者网络加载失败 重新请求数据
                if (errorType == 1 || errorType == 2) {
                    // The page is hidden before retrying so that a new failure can show it again
                    // with its own image and text.
                    ll_error.setVisibility(View.GONE);
                    getTaskInfo();
                }
                break;
            case R.id.text_new_account_type://新用户领取

                //任务状态 0-未完成  1-待领取  2-已领取
                if (newaward == 0) {
                    ToastUtils.showToast("任务未完成，无法领取");
                } else if (newaward == 1) {
                    receiveAward(11);//未领取  点击时直接领取
                } else if (newaward == 2) {
                    ToastUtils.showToast("已领取，无法重复领取");
                }
                break;

            case R.id.text_person_info_type://完善个人
                //任务状态 0-未完成  1-待领取  2-已领取
                if (perfectinfo == 0) {
                    Intent intent = new Intent(this, PersonInfoActivity.class);
                    // onActivityResult matches request code 110 to reload the statuses after the
                    // profile screen returns.
                    startActivityForResult(intent, 110);
                } else if (perfectinfo == 1) {
                    receiveAward(21);//未领取  点击时直接领取
                } else if (perfectinfo == 2) {
                    ToastUtils.showToast("已领取，无法重复领取");
                }
                break;

            case R.id.text_add_friends_type://添加好友
                // The friend, laugh and topic tasks are handled on their own screens; their cached
                // statuses are not checked here, so every tap opens the screen.
                startActivity(new Intent(this, MoneyFriendsTaskActivity.class));
                break;
            case R.id.text_dou_type://上瘾赚钱
                startActivity(new Intent(this, MoneyLaughTaskActivity.class));
                break;
            case R.id.text_topic://话题奖励
                startActivity(new Intent(this, MoneyThemeTaskActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖励
     *
     * @param type 传参 11-新用户奖励  21 完善个人信息奖励
     */
    private void receiveAward(int type) {
        // Maps the claim type to the server's module id and value: 11 gives module 1 and 21 gives
        // module 2, each with value 1; any other type leaves both at 0.
        int moduleid = 0;//模块id 1-新用户奖励  2-完善个人信息奖励
        int value = 0;//模块值
        if (type == 11) {
            moduleid = 1;
            value = 1;
        } else if (type == 21) {
            moduleid = 2;
            value = 1;
        }

        // Unknown claim types stop here, before the loading dialog or any request.
        if (moduleid == 0 || value == 0) {
            return;
        }

        showDialog("领取中...");
        String userid = SpUtil.getStringData("userId", "");
        // The request runs on the IO scheduler and its callbacks run on the main thread, so onNext
        // and onError can touch views.
        RetrofitController.getInstance().receiveAward(userid, moduleid, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoneyTaskInfoBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The subscription is handed to the base activity's compositeDisposable
                        // along with its other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MoneyTaskInfoBean moneyTaskInfoBean) {
                        hintDialog();
                        // false marks this as a claim, so a failure becomes a toast instead of the
                        // error page, and a success shows the reward panel for this type.
                        dealWithData(moneyTaskInfoBean, false, type);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The dialog is dismissed on both paths so a failed claim does not leave
                        // it on screen; the cached statuses keep their previous values.
                        hintDialog();
                        ToastUtils.showToast("领取奖励失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取赚钱任务数据
     */
    private void getTaskInfo() {
        // Reset so that the value reflects only this latest load; each error method below sets its
        // own code.
        errorType = -1;
        //判断是否有网  没有网  直接进入错误数据页面
        if (!NetUtil.isConnected()) {
            // When offline, no request is made and no dialog is shown; the network error page
            // (errorType 2) lets a tap retry.
            errorNetWork();
            return;
        }

        showDialog("加载中...");
        String userid = SpUtil.getStringData("userId", "");
        RetrofitController.getInstance().getTaskInfo(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoneyTaskInfoBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MoneyTaskInfoBean moneyTaskInfoBean) {
                        hintDialog();
                        // true marks an initial load, so a failure shows the error page and no
                        // reward panel appears; taskType 0 matches no claim.
                        dealWithData(moneyTaskInfoBean, true, 0);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hintDialog();
                        // An empty message makes errorFail fall back to its default failure text.
                        errorFail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 赚钱任务页面  任务数据处理
     *
     * @param moneyTaskInfoBean 任务数据
     * @param getTaskInfoType   true-数据初始化  false-点击领取奖励
     * @param taskType          0-获取任务列表  11-新用户奖励  21-完善信息奖励
     */
    private void dealWithData(MoneyTaskInfoBean moneyTaskInfoBean, boolean getTaskInfoType, int taskType) {
        // Checks run in order: null body, then a status other than "success", then null data. The
        // first that applies ends the method, showing the error page for a load or a toast for a
        // claim.
        if (moneyTaskInfoBean == null) {
            if (getTaskInfoType) {
                errorFail("");
                return;
            }
            ToastUtils.showToast("领取奖励失败");
            return;
        }

        String status = moneyTaskInfoBean.status;
        String tipMsg = moneyTaskInfoBean.tipMsg;

        if (!"success".equals(status)) {
            if (getTaskInfoType) {
                // The server's tipMsg is shown on the error page; if it is empty, errorFail uses
                // the default text.
                errorFail(tipMsg);
                return;
            }
            ToastUtils.showToast("领取奖励失败");
            return;
        }

        MoneyTaskInfoBean.MoneyTaskInfoData moneyTaskInfoData = moneyTaskInfoBean.data;
        if (moneyTaskInfoData == null) {
            if (getTaskInfoType) {
                // A successful reply with no data counts as empty (errorType 0), which a tap does
                // not retry.
                errorEmpty();
                return;
            }
            ToastUtils.showToast("领取奖励失败");
            return;
        }

        //任务状态 0-未完成  1-待领取  2-已领取

        newaward = moneyTaskInfoData.newaward;
        // Each status is cached in its field for onClick. Status 0 draws white text on the
        // processing background, 1 shows the same colours labelled as ready to claim, and 2 draws
        // grey text on the finish background; any other value leaves the button unchanged.
        if (newaward == 0) {
            text_new_account_type.setText("去完善");
            text_new_account_type.setTextColor(getResources().getColor(R.color.white));
            text_new_account_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (newaward == 1) {
            text_new_account_type.setText("待领取");
            text_new_account_type.setTextColor(getResources().getColor(R.color.white));
            text_new_account_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (newaward == 2) {
            text_new_account_type.setText("已领取");
            text_new_account_type.setTextColor(getResources().getColor(R.color.color_666666));
            text_new_account_type.setBackgroundResource(R.drawable.bg_task_finish);
        }

        perfectinfo = moneyTaskInfoData.perfectinfo;
        if (perfectinfo == 0) {
            text_person_info_type.setText("去完善");
            text_person_info_type.setTextColor(getResources().getColor(R.color.white));
            text_person_info_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (perfectinfo == 1) {
            text_person_info_type.setText("待领取");
            text_person_info_type.setTextColor(getResources().getColor(R.color.white));
            text_person_info_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (perfectinfo == 2) {
            text_person_info_type.setText("已领取");
            text_person_info_type.setTextColor(getResources().getColor(R.color.color_666666));
            text_person_info_type.setBackgroundResource(R.drawable.bg_task_finish);
        }

        // The add-friend and laugh tasks use the same mapping, but status 0 is labelled as a task
        // to do rather than a profile to complete.
        addfriend = moneyTaskInfoData.addfriend;
        if (addfriend == 0) {
            text_add_friends_type.setText("做任务");
            text_add_friends_type.setTextColor(getResources().getColor(R.color.white));
            text_add_friends_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (addfriend == 1) {
            text_add_friends_type.setText("待领取");
            text_add_friends_type.setTextColor(getResources().getColor(R.color.white));
            text_add_friends_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (addfriend == 2) {
            text_add_friends_type.setText("已领取");
            text_add_friends_type.setTextColor(getResources().getColor(R.color.color_666666));
            text_add_friends_type.setBackgroundResource(R.drawable.bg_task_finish);
        }

        laughaward = moneyTaskInfoData.laughaward;
        if (laughaward == 0) {
            text_dou_type.setText("做任务");
            text_dou_type.setTextColor(getResources().getColor(R.color.white));
            text_dou_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (laughaward == 1) {
            text_dou_type.setText("待领取");
            text_dou_type.setTextColor(getResources().getColor(R.color.white));
            text_dou_type.setBackgroundResource(R.drawable.bg_task_processing);
        } else if (laughaward == 2) {
            text_dou_type.setText("已领取");
            text_dou_type.setTextColor(getResources().getColor(R.color.color_666666));
            text_dou_type.setBackgroundResource(R.drawable.bg_task_finish);
        }

        // A claim reaches this point only after every check above has passed. The amount depends
        // on the claim type: 11 gives "2.6元" and 21 gives "1.2元", and the tv_get_money click later
        // compares this text to decide whether to open the walkthrough.
        if (!getTaskInfoType) {//领取奖励成功
            if (taskType == 11) {//新用户领取
                getMoneyTaskSucccess("2.6元");
            } else if (taskType == 21) {//完善信息领取
                getMoneyTaskSucccess("1.2元");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from the profile screen, including a
        // cancel, reloads the statuses.
        super.onActivityResult(requestCode, resultCode, data);
        //完善信息回调
        if (requestCode == 110) {
            //更新赚钱任务列表
            getTaskInfo();
        }
    }

    /**
     * 错误空数据页面
     */
    private void errorEmpty() {
        // All three error methods show the same page with a different image and text, and they
        // record the case in errorType for the retry rule in onClick.
        errorType = 0;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_empty);
        tv_error.setText(R.string.error_empty);
    }

    /**
     * 请求数据错误页面
     *
     * @param message 错误信息
     */
    private void errorFail(String message) {
        errorType = 1;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_fail);
        // A server message takes priority; the string resource is used only when message is null
        // or empty.
        if (TextUtils.isEmpty(message)) {
            tv_error.setText(R.string.error_fail);
        } else {
            tv_error.setText(message);
        }
    }

    /**
     * 网络问题页面
     */
    private void errorNetWork() {
        errorType = 2;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_network);
        tv_error.setText(R.string.error_network);
    }

    /**
     * 完成任务 领取任务奖励成功显示
     */
    private void getMoneyTaskSucccess(String moneyNumber) {
        // The tv_get_money click reads the text set here to choose between opening the walkthrough
        // and closing the panel.
        rl_task_get_success.setVisibility(View.VISIBLE);
        tv_money_number.setText(moneyNumber);
    }

    @Override
    public void onBackPressed() {
        // If the success panel or the walkthrough is open, back closes both and rewinds the
        // walkthrough to its first image instead of leaving; the screen finishes only when both
        // are closed.
        if (rl_task_get_success.getVisibility() == View.VISIBLE || rl_operate.getVisibility() == View.VISIBLE) {
            rl_task_get_success.setVisibility(View.GONE);
            rl_operate.setVisibility(View.GONE);
            currOperatePos = 0;
            return;
        }
        super.onBackPressed();
    }
}
