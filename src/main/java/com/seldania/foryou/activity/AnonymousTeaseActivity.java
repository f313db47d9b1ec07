/*
 * Lets the user pick a joke question and send it as a chat text message to one friend from a grid
 * of up to four. initView attaches the adapter to showContacts and then starts both Retrofit
 * loads, questions and contacts, on the io scheduler with results handled on the main thread; both
 * subscriptions go into compositeDisposable. Change-question steps questionIndex round the list,
 * change-friends refills showContacts with the next four contacts, and a grid tap stores the
 * selection in the adapter. sendQuestion sends only when a question exists and the selection lies
 * inside the current page.
 */
package com.seldania.foryou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seldania.foryou.R;
import com.seldania.foryou.adapter.AnonymousTeaseAdapter;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.ContactInfo;
import com.seldania.foryou.bean.ContactListBean;
import com.seldania.foryou.bean.FunnyBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 匿名调侃：从冷笑话里选一个问题，发给四个好友中选中的一个
 */
public class AnonymousTeaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_change_question)
    RelativeLayout rl_change_question;
    @BindView(R.id.text_theme)
    TextView text_theme;
    @BindView(R.id.text_send)
    TextView text_send;
    @BindView(R.id.text_select_friend)
    TextView text_select_friend;
    @BindView(R.id.text_change_show)
    TextView text_change_show;
    @BindView(R.id.grid_view)
    GridView grid_view;

    /**
     * Filled from a successful question response; questionIndex starts at 0, matching the theme
     * shown on load.
     */
    private List<FunnyBean.FunnyData> questions = new ArrayList<>();
    private int questionIndex;
    /**
     * contacts holds every friend, showContacts is the page of at most four that the adapter
     * shows, and showStart is where the next page begins.
     */
    private List<ContactInfo> contacts = new ArrayList<>();
    private List<ContactInfo> showContacts = new ArrayList<>();
    private int showStart;
    private AnonymousTeaseAdapter anonymousTeaseAdapter;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_anonymous_tease;
    }

    @Override
    protected void initView() {
        anonymousTeaseAdapter = new AnonymousTeaseAdapter(this, showContacts);
        grid_view.setAdapter(anonymousTeaseAdapter);
        getQuestions();
        getContacts();
    }

    private void getQuestions() {
        compositeDisposable.add(RetrofitController.getInstance().getFunnyQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(funnyBean -> {
                    // Questions are accepted only when status is true and data is non-empty;
                    // otherwise tipMsg or a default text is shown and questions stays empty, which
                    // later blocks sending.
                    if (funnyBean.status && funnyBean.data != null && !funnyBean.data.isEmpty()) {
                        questions.addAll(funnyBean.data);
                        text_theme.setText(questions.get(0).theme);
                    } else {
                        ToastUtils.showToast(TextUtils.isEmpty(funnyBean.tipMsg) ? "获取问题失败" : funnyBean.tipMsg);
                    }
                }, throwable -> ToastUtils.showToast("获取问题失败")));
    }

    private void getContacts() {
        String id = SpUtil.getStringData("id", "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("请先登录");
            return;
        }
        compositeDisposable.add(RetrofitController.getInstance().getContacts(Integer.parseInt(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactListBean -> {
                    // This response marks success with the string "success", unlike the boolean
                    // status of the question response.
                    if ("success".equals(contactListBean.status) && contactListBean.data != null) {
                        for (ContactListBean.DataBean bean : contactListBean.data) {
                            // The shown name falls back to husername when nickname is empty, and
                            // husername is always the chat username.
                            contacts.add(new ContactInfo(TextUtils.isEmpty(bean.nickname) ? bean.husername : bean.nickname, bean.husername));
                        }
                        // The first page is shown only after every contact is added, with
                        // showStart still 0.
                        showNextContacts();
                    } else {
                        ToastUtils.showToast(TextUtils.isEmpty(contactListBean.tipMsg) ? "获取好友失败" : contactListBean.tipMsg);
                    }
                }, throwable -> ToastUtils.showToast("获取好友失败")));
    }

    /**
     * 显示下一组四个好友，到末尾后从头开始
     */
    private void showNextContacts() {
        showContacts.clear();
        // With 10 contacts the pages are 0–3, 4–7 and 8–9. After the third page showStart is 12,
        // which is at least 10, so the next call wraps to 0. With no contacts the page stays
        // empty.
        if (showStart >= contacts.size()) {
            showStart = 0;
        }
        for (int i = showStart; i < contacts.size() && showContacts.size() < 4; i++) {
            showContacts.add(contacts.get(i));
        }
        // The step is always 4, not the number added, which is why a short last page leads to the
        // wrap on the next call.
        showStart += 4;
        // The selection is cleared because the same position now points at a different friend.
        anonymousTeaseAdapter.setSelectPos(-1);
        anonymousTeaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        rl_change_question.setOnClickListener(this);
        text_change_show.setOnClickListener(this);
        text_send.setOnClickListener(this);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions the current page does not fill are ignored, in case the grid shows
                // more cells than showContacts holds.
                if (position < showContacts.size()) {
                    anonymousTeaseAdapter.setSelectPos(position);
                    anonymousTeaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_question://换一个问题
                if (!questions.isEmpty()) {
                    // With 3 questions the index goes 0, 1, 2 and then back to 0.
                    questionIndex = (questionIndex + 1) % questions.size();
                    text_theme.setText(questions.get(questionIndex).theme);
                }
                break;
            case R.id.text_change_show://换一批好友
                if (!contacts.isEmpty()) {
                    showNextContacts();
                }
                break;
            case R.id.text_send:
                sendQuestion();
                break;
        }
    }

    private void sendQuestion() {
        if (questions.isEmpty()) {
            ToastUtils.showToast("还没有问题");
            return;
        }
        int selectPos = anonymousTeaseAdapter.getSelectPos();
        // Checked against the current page because the stored position is -1 after a page change
        // and can go stale.
        if (selectPos < 0 || selectPos >= showContacts.size()) {
            ToastUtils.showToast("请选择好友");
            return;
        }
        // The text is the current question's theme, and the recipient is the selected friend's
        // husername.
        EMMessage message = EMMessage.createTxtSendMessage(questions.get(questionIndex).theme, showContacts.get(selectPos).getUsername());
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("发送成功");
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // sendMessage does not report the outcome itself; the status callback set above shows it
        // as a toast, and progress is ignored.
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
