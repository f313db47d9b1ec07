/*
 * Publishes a topic by creating a chat group on the server. Saving checks the title (not empty, at
 * most 20 characters) and then sends a GroupBean through RetrofitController. The request runs on
 * an io thread, results arrive on the main thread, and the subscription goes into the inherited
 * compositeDisposable. On success, a dialog appears one second later offering to invite contacts
 * to the new group by its id. Both answers close the screen. selectMemeberList is filled from the
 * contact picker's result, but that picker's entry point is hidden.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.GroupBean;
import com.seldania.foryou.bean.GroupCreatBean;
import com.seldania.foryou.chat.activity.GroupPickContactsActivity;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishTopicActivity extends BaseActivity {
    private RelativeLayout rl_back, rl_point, rl_sava;
    private TextView text_title, text_save;
    private EditText et_title, et_content;
    /**
     * Member names sent with the new group; the list stays empty unless the contact picker returns
     * a result.
     */
    private List<String> selectMemeberList = new ArrayList<>();
    /**
     * Posts the delayed success dialog; its pending tasks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("发布话题");
        rl_sava = (RelativeLayout) findViewById(R.id.rl_sava);
        text_save = (TextView) findViewById(R.id.text_save);
        text_save.setText("发布");
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        //隐藏邀请好友入口
        rl_point.setVisibility(View.GONE);
    }

    @Override
    protected void setOnClick() {
        rl_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString().trim();
                // The title is trimmed first, so a title made only of spaces counts as empty.
                if( TextUtils.isEmpty(title) || title.length() == 0 ) {
                    ToastUtils.showToast("请输入标题");
                    return;
                }
                Intent intent = new Intent(PublishTopicActivity.this, GroupPickContactsActivity.class);
                intent.putExtra("groupName", title );
                // Starts the picker with request code 111 and passes the entered title as the
                // group name.
                startActivityForResult(intent, 111);
            }
        });
        rl_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createChatRoom();
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTopicActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and data are checked, not the request code. Any successful result
        // replaces the members.
        if( resultCode == RESULT_OK && data != null ) {
            String[] members = data.getStringArrayExtra("newmembers");
            // The returned names replace the earlier selection rather than being added to it.
            List<String> memberList = Arrays.asList(members);
            selectMemeberList.clear();
            selectMemeberList.addAll(memberList);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any dialog still waiting in the delay, so it is never shown after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 创建群聊
     */
    private void createChatRoom() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if( TextUtils.isEmpty(title) ) {
            ToastUtils.showToast("请输入标题");
        } else if(title.length() > 20) {
            ToastUtils.showToast("标题20个字符以内");
        } else {
            createGroup(title, content);
        }
    }

    /**
     * 创建群
     */
    private void createGroup(String title, String content) {
        // The progress dialog opened here is closed in both onNext and onError.
        showDialog("创建中");

        GroupBean groupBean = new GroupBean();
        groupBean.setAllowinvites( false );
        groupBean.setDesc(content);
        groupBean.setGroupname(title);
        groupBean.setImgbase64("");
        // The owner is the user name stored in shared preferences under "husername"; it is empty
        // if nothing is saved there.
        String husername = SpUtil.getStringData("husername", "");
        groupBean.setMembers_only(false);
        groupBean.setOwner(husername);
        groupBean.setMembers(selectMemeberList);

        // subscribeOn moves the network call to an io thread, and observeOn delivers results on
        // the main thread so the callbacks can touch views and show toasts.
        RetrofitController.getInstance().registerGroup(groupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GroupCreatBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registering the disposable lets the activity's shared compositeDisposable cancel
                // the request.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull GroupCreatBean groupCreatBean) {
                hintDialog();
                dealWithCreateData(groupCreatBean);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                hintDialog();
                ToastUtils.showToast("发布话题失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 处理创建群信息结果
     */
    private void dealWithCreateData(GroupCreatBean groupCreatBean) {
        if( groupCreatBean == null ) {
            ToastUtils.showToast("发布话题失败");
        } else {
            String status = groupCreatBean.status;
            // Only an exact "success" status counts; a null or any other status shows the failure
            // toast.
            if("success".equals(status)) {
                ToastUtils.showToast("发布话题成功");
                // The invite dialog opens 1000 ms after the success toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog commonDialog = new CommonDialog(PublishTopicActivity.this, "提示", "群里没人，是否邀请好友加入群聊？", null, new CommonDialog.AlertDialogUser() {
                            @Override
                            public void onResult(boolean confirmed, Bundle bundle) {
                                if (confirmed) {
                                    Intent intent = new Intent(PublishTopicActivity.this, GroupPickContactsActivity.class);
                                    intent.putExtra("isAdd", true);
                                    // The new group's id is taken from the response's data field
                                    // through toString.
                                    intent.putExtra("groupId", groupCreatBean.data.toString());
                                    startActivity(intent);
                                    // Closing this screen after opening the picker means Back from
                                    // the picker does not return to the publish form.
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }, true);
                        commonDialog.show();
                    }
                }, 1000);
            } else {
                ToastUtils.showToast("发布话题失败");
            }
        }
    }
}
