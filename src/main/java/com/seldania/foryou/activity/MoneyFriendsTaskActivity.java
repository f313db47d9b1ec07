/*
 * Shows a six-stage "add friends" reward task and lets the user claim each stage's reward. The
 * local chat contact count (blacklisted and system entries left out) is worked out first, then the
 * server's per-stage statuses are loaded. Any stage still at 0 whose friend threshold the local
 * count already meets is raised to 1 before the stage rows are drawn. Clicking a stage row either
 * opens AddFriendsActivity, sends a claim request or shows a toast, depending on that stage's
 * status and the previous stage's status. A successful claim response replaces the stored statuses
 * and shows the reward panel.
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
import com.seldania.foryou.bean.FriendTaskTotalBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.Constant;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoneyFriendsTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.iv_error)
    ImageView iv_error;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_first_number)
    TextView tv_first_number;
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_second_number)
    TextView tv_second_number;
    @BindView(R.id.iv_second)
    ImageView iv_second;
    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.tv_third_number)
    TextView tv_third_number;
    @BindView(R.id.iv_third)
    ImageView iv_third;
    @BindView(R.id.tv_fourth)
    TextView tv_fourth;
    @BindView(R.id.tv_fourth_number)
    TextView tv_fourth_number;
    @BindView(R.id.iv_fourth)
    ImageView iv_fourth;
    @BindView(R.id.tv_fifth)
    TextView tv_fifth;
    @BindView(R.id.tv_fifth_number)
    TextView tv_fifth_number;
    @BindView(R.id.iv_fifth)
    ImageView iv_fifth;
    @BindView(R.id.tv_sixth)
    TextView tv_sixth;
    @BindView(R.id.tv_sixth_number)
    TextView tv_sixth_number;
    @BindView(R.id.iv_sixth)
    ImageView iv_sixth;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;
    @BindView(R.id.rl_task_get_success)
    RelativeLayout rl_task_get_success;
    @BindView(R.id.tv_get_money)
    TextView tv_get_money;


    /**
     * Refilled from scratch by getHxFriendsAccount each time it runs; only its size is read
     * elsewhere in this class, through hxFriendsCount.
     */
    protected List<EaseUser> contactList = new ArrayList<EaseUser>();
    /**
     * Number of usable contacts from the last getHxFriendsAccount call; dealWithTotalData compares
     * it against the thresholds 1 to 6 to raise stages from 0 to 1.
     */
    private int hxFriendsCount = 0;
    /**
     * Stays null until a response arrives with status "success", and goes back to null if such a
     * response carries no data; while it is null, upDateTaskInfo ignores every stage click. Its
     * fir to six fields are changed locally after each response.
     */
    private FriendTaskTotalBean.FriendTaskTotalData friendTaskTotalData ;
    /**
     * -1 means no error screen, 0 network error, 1 empty data, 2 request failure; onClick reads it
     * to decide whether tapping the error layout retries.
     */
    private int errType = -1;


    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_money_friends_task;
    }

    @Override
    protected void initView() {
        text_title.setText("添加好友");
        rl_sava.setVisibility(View.INVISIBLE);
        ll_error.setVisibility(View.GONE);
        iv_bg.setBackgroundResource(R.mipmap.money_bg);

        // Stays hidden until a claim response succeeds; tapping tv_get_money hides it again.
        rl_task_get_success.setVisibility(View.GONE);

        // The contact count is computed synchronously before the request starts, so hxFriendsCount
        // is already set when dealWithTotalData runs on the response.
        getHxFriendsAccount();

        getTaskInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs again when the activity returns to the foreground, for example after
        // AddFriendsActivity, so newly added friends can raise stages to 1 in the new response.
        getHxFriendsAccount();
        getTaskInfo();
    }

    private void getHxFriendsAccount(){
        // Cleared first so repeated calls do not pile up entries and inflate hxFriendsCount.
        contactList.clear();
        Map<String, EaseUser> users = ChatHelper.getInstance().getContactList();
        // For a Hashtable the loop walks a shallow copy, so the shared contact map is not iterated
        // directly. The EaseUser objects are still the shared ones, so the avatar and nick updates
        // below land on them. Any other Map type is iterated as returned.
        if(users instanceof Hashtable<?, ?>) {
            //noinspection unchecked
            users = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>)users).clone();
        }
        Iterator<Map.Entry<String, EaseUser>> iterator =  users.entrySet().iterator();

        // Fetched once before the loop; each remaining contact whose username is in this list is
        // skipped.
        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        //filter out users which in blacklist and system users
        while (iterator.hasNext()) {
            Map.Entry<String, EaseUser> entry = iterator.next();
            if (!entry.getKey().equals(Constant.NEW_FRIENDS_USERNAME) && !entry.getKey().equals(Constant.GROUP_USERNAME) &&
                    !entry.getKey().equals(Constant.CHAT_ROOM) && !entry.getKey().equals(Constant.CHAT_ROBOT)) {
                if (!blackList.contains(entry.getKey())) {
                    EaseUser easeUser = entry.getValue();
                    // Avatar and nick are looked up by username and written onto the user object
                    // before it is kept.
                    easeUser.setAvatar(EaseUserUtils.getAvatorUrl(easeUser.getUsername()));
                    easeUser.setNick(EaseUserUtils.getAvatorNick(easeUser.getUsername()));
                    contactList.add(easeUser);
                }
            }
        }
        // Example: five contacts where one is blacklisted and one has the CHAT_ROBOT key gives
        // hxFriendsCount = 3.
        hxFriendsCount = contactList.size();
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_third.setOnClickListener(this);
        tv_fourth.setOnClickListener(this);
        tv_fifth.setOnClickListener(this);
        tv_sixth.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        rl_task_get_success.setOnClickListener(this);
        tv_get_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_get_money:
                rl_task_get_success.setVisibility(View.GONE);
                break;
            case R.id.tv_first:
                upDateTaskInfo(1);
                break;
            case R.id.tv_second:
                upDateTaskInfo(2);
                break;
            case R.id.tv_third:
                upDateTaskInfo(3);
                break;
            case R.id.tv_fourth:
                upDateTaskInfo(4);
                break;
            case R.id.tv_fifth:
                upDateTaskInfo(5);
                break;
            case R.id.tv_sixth:
                upDateTaskInfo(6);
                break;
            case R.id.ll_error:
                // Only the network-error and failure screens retry on tap; the empty-data screen
                // (errType 1) stays as it is.
                if(errType == 0 || errType==2){
                    ll_error.setVisibility(View.GONE);
                    getTaskInfo();
                }
                break;
        }
    }

    /**
     * Maps row 1 to 6 to its handler. Clicks do nothing until the first successful load has set
     * friendTaskTotalData.
     */
    private void upDateTaskInfo(int number) {
        if(friendTaskTotalData!=null){
            if(number == 1){
                firstUpdateTaskInfo();
            }else if(number == 2){
                secondUpdateTaskInfo();
            }else if(number == 3){
                thirdUpdateTaskInfo();
            }else if(number == 4){
                fourthUpdateTaskInfo();
            }else if(number == 5){
                fifthUpdateTaskInfo();
            }else if(number == 6){
                sixthUpdateTaskInfo();
            }
        }
    }

    /**
     * Stages 2 to 6 all follow the same gate. Status 0 opens AddFriendsActivity and status 2 shows
     * the "cannot claim twice" toast, both through upDataTaskInfo. Status 1 claims only when the
     * previous stage is already 2. If the previous stage is 1, a toast asks the user to claim that
     * stage first. If the previous stage is 0, nothing happens.
     */
    private void sixthUpdateTaskInfo() {
        int sixStatus = friendTaskTotalData.six;
        if(sixStatus == 0){
            upDataTaskInfo(sixStatus,6);
        }else if(sixStatus == 1){
            int fivStatus = friendTaskTotalData.fiv;
            // With the previous stage still at 0 there is no toast and no request.
            if(fivStatus == 0){

            }else if(fivStatus == 1){
                ToastUtils.showToast("请先领取上一阶段奖励");
            }else if(fivStatus == 2){
                upDataTaskInfo(sixStatus,6);
            }
        }else if(sixStatus == 2){
            upDataTaskInfo(sixStatus,6);
        }
    }

    /**
     * Same gate as the sixth stage, checked against the fourth stage's status.
     */
    private void fifthUpdateTaskInfo() {
        int fivStatus = friendTaskTotalData.fiv;
        if(fivStatus == 0){
            upDataTaskInfo(fivStatus,5);
        }else if(fivStatus == 1){
            int fohStatus = friendTaskTotalData.foh;
            if(fohStatus == 0){

            }else if(fohStatus == 1){
                ToastUtils.showToast("请先领取上一阶段奖励");
            }else if(fohStatus == 2){
                upDataTaskInfo(fivStatus,5);
            }
        }else if(fivStatus == 2){
            upDataTaskInfo(fivStatus,5);
        }
    }

    /**
     * Same gate, checked against the third stage's status.
     */
    private void fourthUpdateTaskInfo() {
        int fohStatus = friendTaskTotalData.foh;
        if(fohStatus == 0){
            upDataTaskInfo(fohStatus,4);
        }else if(fohStatus == 1){
            int thiStatus = friendTaskTotalData.thi;
            if(thiStatus == 0){

            }else if(thiStatus == 1){
                ToastUtils.showToast("请先领取上一阶段奖励");
            }else if(thiStatus == 2){
                upDataTaskInfo(fohStatus,4);
            }
        }else if(fohStatus == 2){
            upDataTaskInfo(fohStatus,4);
        }
    }

    /**
     * Same gate, checked against the second stage's status.
     */
    private void thirdUpdateTaskInfo() {
        int thiStatus = friendTaskTotalData.thi;
        if(thiStatus == 0){
            upDataTaskInfo(thiStatus,3);
        }else if(thiStatus == 1){
            int secStatus = friendTaskTotalData.sec;
            if(secStatus == 0){

            }else if(secStatus == 1){
                ToastUtils.showToast("请先领取上一阶段奖励");
            }else if(secStatus == 2){
                upDataTaskInfo(thiStatus,3);
            }
        }else if(thiStatus == 2){
            upDataTaskInfo(thiStatus,3);
        }
    }

    /**
     * Example: sec = 1 and fir = 2 sends a claim for module 2. With fir = 1 the user is told to
     * claim stage one first.
     */
    private void secondUpdateTaskInfo() {
        int secStatus = friendTaskTotalData.sec;
        if(secStatus == 0){
            upDataTaskInfo(secStatus,2);
        }else if(secStatus == 1){
            int firStatus = friendTaskTotalData.fir;
            if(firStatus == 0){

            }else if(firStatus == 1){
                ToastUtils.showToast("请先领取上一阶段奖励");
            }else if(firStatus == 2){
                upDataTaskInfo(secStatus,2);
            }
        }else if(secStatus == 2){
            upDataTaskInfo(secStatus,2);
        }
    }

    /**
     * The first stage has no earlier stage to wait for, so its status goes straight to
     * upDataTaskInfo.
     */
    private void firstUpdateTaskInfo() {
        // 0去添加好友  1已完成 2已领取
        int firStatus = friendTaskTotalData.fir;
        upDataTaskInfo(firStatus,1);
    }

    /**
     * value is the stage number, and it becomes the moduleid only when status is 1. Any status
     * other than 0, 1 or 2 does nothing.
     */
    private void upDataTaskInfo(int status, int value) {
        if(status == 0){
            Intent intent = new Intent(this, AddFriendsActivity.class);
            startActivity(intent);
        }else if(status == 1){
            requestUpdateTaskInfo(value);
        }else if(status == 2){
            ToastUtils.showToast("无法重复领取");
        }
    }

    private void requestUpdateTaskInfo(int moduleid) {
        // With no connection, only a toast is shown; the stored statuses and the error layout stay
        // as they are.
        if(!NetUtil.isConnected()){
            ToastUtils.showToast("网络异常");
            return;
        }

        showDialog("领取中");
        // Uses the stored userId, or "" if none is saved.
        String userId = SpUtil.getStringData("userId","");
        RetrofitController.getInstance().updateFriendTaskTotal(userId,moduleid,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendTaskTotalBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept in the inherited compositeDisposable together with the load
                        // request's subscription.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FriendTaskTotalBean friendTaskTotalBean) {
                        hintDialog();
                        // false makes failures show a toast instead of the error layout, and makes
                        // success show the reward panel.
                        dealWithTotalData(friendTaskTotalBean,false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        // A failed claim leaves friendTaskTotalData and the stage rows unchanged.
                        ToastUtils.showToast("领取失败，请重试");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    private void getTaskInfo(){
        // Cleared on each load so that the error-layout tap handler only reacts to the outcome of
        // this attempt.
        errType = -1;
        if(!NetUtil.isConnected()){
            // Shows the network error layout and sets errType to 0, so tapping the layout calls
            // this method again.
            errNetWork();
            return;
        }
        showDialog("加载中...");
        String userid = SpUtil.getStringData("userId","");
        RetrofitController.getInstance().getFriendTaskTotal(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendTaskTotalBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull FriendTaskTotalBean friendTaskTotalBean) {
                        hintDialog();
                        // true sends failures to the error layout instead of a toast, and skips
                        // the reward panel on success.
                        dealWithTotalData(friendTaskTotalBean,true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        // An empty message makes errFailure fall back to the default failure
                        // string.
                        errFailure("");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * type is true for the initial or refresh load and false for a claim. Both paths refresh the
     * six rows from the new data, but only a claim shows the reward panel.
     */
    private void dealWithTotalData(FriendTaskTotalBean friendTaskTotalBean, boolean type) {
        if(friendTaskTotalBean==null){
            if(type){
                errFailure("");
            }else{
                ToastUtils.showToast("领取奖励失败");
            }
        }else{
            String status = friendTaskTotalBean.status;
            String tipMsg = friendTaskTotalBean.tipMsg;
            if("success".equals(status)){
                // Assigned before the null check, so a "success" response with no data clears the
                // earlier statuses and later clicks are ignored.
                friendTaskTotalData = friendTaskTotalBean.data;
                if(friendTaskTotalData==null){
                    if(type){
                        errEmpty();
                    }else{
                        ToastUtils.showToast("领取奖励失败");
                    }
                }else{
                    //自己服务端和环信端自己的对比
                    if(friendTaskTotalData.fir == 0){
                        // Example: hxFriendsCount = 3 and the server sends fir = 2, sec = 0, thi =
                        // 0, foh = 0. Then fir stays 2, sec and thi become 1, and foh stays 0.
                        // Only 0 is ever raised; a stage already at 2 is never lowered.
                        if(hxFriendsCount>=1){
                            friendTaskTotalData.fir = 1;
                        }
                    }
                    if(friendTaskTotalData.sec == 0){
                        if(hxFriendsCount>=2){
                            friendTaskTotalData.sec = 1;
                        }
                    }
                    if(friendTaskTotalData.thi == 0){
                        if(hxFriendsCount>=3){
                            friendTaskTotalData.thi = 1;
                        }
                    }
                    if(friendTaskTotalData.foh == 0){
                        if(hxFriendsCount>=4){
                            friendTaskTotalData.foh = 1;
                        }
                    }
                    if(friendTaskTotalData.fiv == 0){
                        if(hxFriendsCount>=5){
                            friendTaskTotalData.fiv = 1;
                        }
                    }
                    if(friendTaskTotalData.six == 0){
                        if(hxFriendsCount>=6){
                            friendTaskTotalData.six = 1;
                        }
                    }
                    // Each row is drawn from the status after the local raise above, not the raw
                    // server value.
                    int firStatus = friendTaskTotalData.fir;
                    changeTypeShow(1,firStatus,tv_first_number,iv_first,tv_first);

                    int secStatus = friendTaskTotalData.sec;
                    changeTypeShow(2,secStatus,tv_second_number,iv_second,tv_second);

                    int thiStatus = friendTaskTotalData.thi;
                    changeTypeShow(3,thiStatus,tv_third_number,iv_third,tv_third);

                    int fohStatus = friendTaskTotalData.foh;
                    changeTypeShow(4,fohStatus,tv_fourth_number,iv_fourth,tv_fourth);

                    int fivStatus = friendTaskTotalData.fiv;
                    changeTypeShow(5,fivStatus,tv_fifth_number,iv_fifth,tv_fifth);

                    int sixStatus = friendTaskTotalData.six;
                    changeTypeShow(6,sixStatus,tv_sixth_number,iv_sixth,tv_sixth);
                    if(!type){
                        // The amount shown is this fixed text, whatever stage was claimed.
                        getMoneyTaskSucccess("0.5元");
                    }
                }
            }else{
                if(type){
                    // tipMsg from the server is shown when present; otherwise errFailure uses the
                    // default failure string.
                    errFailure(tipMsg);
                }else{
                    ToastUtils.showToast("领取奖励失败");
                }
            }
        }
    }

    /**
     * tv_number and iv_number only switch between the gray and orange styles. tv_text also gets a
     * label and a button style for each of the three statuses. Any other status leaves the row's
     * views unchanged.
     */
    private void changeTypeShow(int number, int status, TextView tv_number, ImageView iv_number, TextView tv_text) {
       //0去添加好友  1已完成 2已领取
        if(status == 0){
            tv_number.setBackgroundResource(R.drawable.circle_gray);
            iv_number.setBackgroundColor(getResources().getColor(R.color.gray_2));
            tv_text.setText("去添加");
            tv_text.setBackgroundResource(R.drawable.bg_rectangle_orange2);
            tv_text.setTextColor(getResources().getColor(R.color.gray_2));
        }else if(status == 1){
            tv_number.setBackgroundResource(R.drawable.circle_orange);
            iv_number.setBackgroundColor(getResources().getColor(R.color.orange));
            tv_text.setText("待领取");
            tv_text.setBackgroundResource(R.drawable.bg_rectangle_orange);
            tv_text.setTextColor(getResources().getColor(R.color.white));
        }else if(status == 2){
            tv_number.setBackgroundResource(R.drawable.circle_orange);
            iv_number.setBackgroundColor(getResources().getColor(R.color.orange));
            tv_text.setText("已领取");
            tv_text.setBackgroundResource(R.drawable.bg_rectangle_gray);
            tv_text.setTextColor(getResources().getColor(R.color.gray_2));
        }
    }

    /**
     * Sets errType to 0 so that tapping the error layout hides it and reloads.
     */
    private void errNetWork() {
        errType = 0 ;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_network);
        tv_error.setText(R.string.error_network);
    }

    /**
     * Sets errType to 1; onClick does not retry from this state.
     */
    private void errEmpty() {
        errType = 1 ;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_empty);
        tv_error.setText(R.string.error_empty);
    }

    /**
     * Sets errType to 2 so that tapping the error layout hides it and reloads.
     */
    private void errFailure(String msg) {
        errType = 2 ;
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_fail);
        // A null or empty msg falls back to the default failure string resource.
        if(!TextUtils.isEmpty(msg)){
            tv_error.setText(msg);
        }else{
            tv_error.setText(R.string.error_fail);
        }
    }

    /**
     * Fills in the amount and shows the panel; tapping tv_get_money hides it.
     */
    private void getMoneyTaskSucccess(String moneyNumber) {
        rl_task_get_success.setVisibility(View.VISIBLE);
        tv_money_number.setText(moneyNumber);
    }
}
