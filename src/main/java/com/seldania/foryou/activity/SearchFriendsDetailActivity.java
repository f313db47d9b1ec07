/*
 * Shows the profile of a user passed in as a SearchFriendBean.Data extra. It offers one action
 * whose label depends on whether that user is already an unblocked contact. initUserInfo fills the
 * views and sets the label, and addFriends later compares that label text to decide between
 * opening a chat and sending a contact request. A request runs the blocking EMClient addContact
 * call on a new thread, with a reason string built from the current user's stored profile. On
 * success it saves the target's profile to the local AvatorImageBean table and closes the screen.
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
import com.seldania.foryou.bean.SearchFriendBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.Constant;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CommonDialog;
import com.seldania.foryou.view.CustomLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;

public class SearchFriendsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_release)
    RelativeLayout rl_release;
    @BindView(R.id.image_right1)
    ImageView image_right;
    @BindView(R.id.text_nick)
    TextView text_nick;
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
    TextView text_sign;
    @BindView(R.id.text_send_message)
    TextView text_send_message;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Set from the "data" intent extra in initView. initUserInfo, addFriends and requestFriends
     * read its fields directly, so the extra must be present.
     */
    private SearchFriendBean.Data data;
    private CustomLoadingDialog customLoadingDialog;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_search_friends_detail;
    }

    @Override
    protected void initView() {
        data = (SearchFriendBean.Data) getIntent().getSerializableExtra("data");
        text_bibigo_account.setVisibility(View.GONE);
        text_title.setText("详细资料");
        image_right.setBackgroundResource(R.mipmap.more);

        initUserInfo(data);
    }

    private void initUserInfo(SearchFriendBean.Data data) {
        String nickname = data.nickname;
        String tel = data.tel;
        // An empty nickname falls back to showing the tel value.
        if (TextUtils.isEmpty(nickname)) {
            text_nick.setText(tel);
        } else {
            text_nick.setText(nickname);
        }

        String sex = data.sex;
        // Only the exact string "1" picks the male icon and background. Any other value, including
        // null or empty, gets the female styling.
        if ("1".equals(sex)) {
            image_sex.setBackgroundResource(R.mipmap.message_male);
            ll_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_friends_detail_male));
        } else {
            image_sex.setBackgroundResource(R.mipmap.message_female);
            ll_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_friends_detail_female));
        }

        text_age.setVisibility(View.GONE);

        String age = data.age;
        if (TextUtils.isEmpty(age)) {
            text_age.setText("0");
        } else {
            text_age.setText(age);
        }

        String scope = data.scope;
        // An empty scope shows the "unknown" placeholder instead.
        if (TextUtils.isEmpty(scope)) {
            text_address.setText("未知");
        } else {
            text_address.setText(scope);
        }

        text_bibigo_account.setVisibility(View.GONE);
        String username = data.username;
        if (TextUtils.isEmpty(username)) {
            text_bibigo_account.setText("喜逗账号：未知");
        } else {
            text_bibigo_account.setText("喜逗账号：" + username);
        }

        String intro = data.intro;
        if (TextUtils.isEmpty(intro)) {
            text_sign.setText("");
        } else {
            text_sign.setText(intro);
        }

        String avator = data.avator;
        // Glide shows default_head while loading and again if the load fails. It caches the image
        // on disk.
        Glide.with(this)
                .load(avator)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_head);

        String husername = data.husername;
        // The husername (the chat account id) decides the label, and the label is the state that
        // addFriends reads later.
        boolean hasFriends = isHasFriends(husername);

        if (hasFriends) {
            text_send_message.setText("发 消 息");
        } else {
            text_send_message.setText("加 好 友");
        }

    }

    /**
     * 判断是否是好友
     * <p>
     * 在黑名单
     * isContact==true
     * isInBlacklist==true
     * <p>
     * 不在黑名单
     * isContact==true
     * isInBlacklist==false
     *
     * @param husername
     * @return
     */
    private boolean isHasFriends(String husername) {
        // 判断本地是否有这个好友
        boolean isContact = false;
        // 判断好友是否在黑名单
        boolean isInBlacklist = false;
        // 本地好友列表
        Map<String, EaseUser> contactList = ChatHelper.getInstance().getContactList();
        // The blacklist is fetched only for users already in the local contact map. For example, a
        // contact who is blacklisted gives false, so the add-friend label shows, and
        // requestFriends then explains the blacklist instead of sending a request.
        if (contactList.containsKey(husername)) {
            isContact = true;
            // 判断这个好友是否处于黑名单列表
            List<String> blackListUsernames = EMClient.getInstance().contactManager().getBlackListUsernames();
            if (!blackListUsernames.contains(husername)) {
                isInBlacklist = false;
            } else {
                isInBlacklist = true;
            }
        }

        if (isContact && !isInBlacklist) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_send_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_send_message:
                addFriends();
                break;
        }
    }


    /**
     * The label must match the strings set in initUserInfo exactly, spaces included. A label
     * matching neither does nothing.
     */
    private void addFriends() {
        String message = text_send_message.getText().toString();
        if ("发 消 息".equals(message)) {
            Intent intent = new Intent(this, ChatActivity.class);
            // The chat screen is keyed by the other user's husername passed as "userId".
            intent.putExtra("userId", data.husername);
            startActivity(intent);
            finish();
        } else if ("加 好 友".equals(message)) {
            String husername = data.husername;
            requestFriends(husername);
        }

    }

    private void requestFriends(String husername) {
        String currentUser = EMClient.getInstance().getCurrentUser();
        // Rejects a request to add the logged-in account itself. husername must be non-null for
        // this equals call.
        if (husername.equals(currentUser)) {
            ToastUtils.showToast("不能添加自己");
            return;
        }

        Map<String, EaseUser> contactList = ChatHelper.getInstance().getContactList();
        // isHasFriends returns false both for non-contacts and for blacklisted contacts. This
        // check separates the two: a contact only gets an explanatory dialog, and only a
        // non-contact gets a request.
        if (contactList.containsKey(husername)) {
            List<String> blackListUsernames = EMClient.getInstance().contactManager().getBlackListUsernames();
            if (blackListUsernames.contains(husername)) {
                new CommonDialog(this, "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可", false).show();
            } else {
                new CommonDialog(this, "此用户已是你的好友", false).show();
            }
            return;
        } else {
            sendAddContactRequest(husername);
        }
    }

    /**
     * addContact is a blocking call that can throw HyphenateException, so it runs on its own
     * thread. Each outcome returns to the UI thread through runOnUiThread to dismiss the
     * non-cancellable dialog and show a toast.
     */
    private void sendAddContactRequest(final String name){
        customLoadingDialog = new CustomLoadingDialog(this);
        customLoadingDialog.setCancelable(false);
        customLoadingDialog.setCanceledOnTouchOutside(false);
        customLoadingDialog.setNotifyMessage("请求中...");
        customLoadingDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 我的
                    String husername = SpUtil.getStringData("husername");
                    String nickname = SpUtil.getStringData("nickname");
                    String avator = SpUtil.getStringData("avator");
                    String lid = SpUtil.getStringData("lid");
                    String id = SpUtil.getStringData("id");
                    String userId = SpUtil.getStringData("userId");

                    // 组装->我的信息
                    StringBuilder stringBuilder = new StringBuilder();
                    // Six values from SpUtil are joined with five separators. Writing
                    // Constant.INVITE_REASON_SEPARATOR as S, the full reason is "我是" + nickname +
                    // S + husername S nickname S avator S lid S id S userId. A null value is
                    // appended as the text "null".
                    stringBuilder.append(husername).append(Constant.INVITE_REASON_SEPARATOR);
                    stringBuilder.append(nickname).append(Constant.INVITE_REASON_SEPARATOR);
                    stringBuilder.append(avator).append(Constant.INVITE_REASON_SEPARATOR);
                    stringBuilder.append(lid).append(Constant.INVITE_REASON_SEPARATOR);
                    stringBuilder.append(id).append(Constant.INVITE_REASON_SEPARATOR);
                    stringBuilder.append(userId);

                    EMClient.getInstance().contactManager().addContact(name, "我是" + nickname + Constant.INVITE_REASON_SEPARATOR + stringBuilder.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customLoadingDialog.dismiss();
                            ToastUtils.showToast("发送请求成功,等待对方验证");
                            // The target's profile is saved before finish, and only after the
                            // request succeeds.
                            saveFriendsInfo();
                            finish();
                        }
                    });
                }catch (HyphenateException e){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a HyphenateException the dialog is dismissed and nothing is
                            // saved.
                            customLoadingDialog.dismiss();
                            ToastUtils.showToast("请求添加好友失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 把好友保存到数据库(AvatorImageBean)
     */
    private void saveFriendsInfo() {
        // Builds a row from the displayed user's Data with a null first argument and the current
        // time in milliseconds. insertOrReplace writes it, overwriting any row with the same key.
        if (data != null) {
            AvatorImageBean avatorImageBean = new AvatorImageBean(null,
                    data.husername,
                    data.nickname,
                    data.avator,
                    data.lid,
                    data.id,
                    data.userId,
                    System.currentTimeMillis());
            AvatorImageBeanDao avatorImageBeanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
            avatorImageBeanDao.insertOrReplace(avatorImageBean);
        }
    }
}
