/*
 * Runs the main screen, which swaps a chat fragment and a personal fragment inside fl_content; the
 * address tab opens a separate activity instead. initView creates both fragments once, shows the
 * chat one, and registers a chat-client message listener that refreshes the chat fragment on the
 * UI thread; onDestroy removes that listener. showFragment keeps currentFragment as the one
 * visible fragment by hiding it and then showing or adding the next one. Activity results are
 * passed on to every fragment the support manager holds.
 */
package com.seldania.foryou;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.seldania.foryou.activity.AddressBookActivity;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.fragment.FindFragment;
import com.seldania.foryou.fragment.PersonFragment;

/**
 * 主界面：底部 聊天 / 通讯录 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_chat;
    private TextView text_address;
    private TextView text_mine;
    /**
     * Both fragments are built once in initView and reused; currentFragment is null until the
     * first showFragment call and then holds the visible one.
     */
    private Fragment chatFragment;
    private Fragment mineFragment;
    private Fragment currentFragment;
    // 新消息到达时刷新群聊的未读标记
    private final EMMessageListener messageListener = messages -> runOnUiThread(() -> ((FindFragment) chatFragment).refresh());

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        text_chat = (TextView) findViewById(R.id.text_chat);
        text_address = (TextView) findViewById(R.id.text_address);
        text_mine = (TextView) findViewById(R.id.text_mine);
        chatFragment = new FindFragment();
        mineFragment = new PersonFragment();
        showChat();
        // Paired with the removal in onDestroy so the listener does not outlive this activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no refresh is posted to an activity that is going
        // away.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    protected void setOnClick() {
        text_chat.setOnClickListener(this);
        text_address.setOnClickListener(this);
        text_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_chat:
                showChat();
                break;
            case R.id.text_address:
                // The address tab swaps no fragment, so currentFragment and the selected labels
                // stay as they were.
                startActivity(new Intent(this, AddressBookActivity.class));
                break;
            case R.id.text_mine:
                showMine();
                break;
        }
    }

    private void showChat() {
        showFragment(chatFragment);
        text_chat.setSelected(true);
        text_mine.setSelected(false);
    }

    private void showMine() {
        showFragment(mineFragment);
        text_chat.setSelected(false);
        text_mine.setSelected(true);
    }

    private void showFragment(Fragment fragment) {
        // A null fragment or a tap on the tab already shown returns early, so no empty transaction
        // is committed.
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // isAdded separates the first display, which adds into fl_content, from later ones, which
        // only show, so state is kept and nothing is added twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        // Set right after commit even though commit is applied later; the next call hides this
        // fragment.
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the result, including the hidden one, so each must check requestCode
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
