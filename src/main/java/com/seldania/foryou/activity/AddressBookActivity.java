package com.seldania.foryou.activity;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.chat.event.UnreadAddressEvent;
import com.seldania.foryou.chat.fragment.ContactListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout content;

    private ContactListFragment contactListFragment;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroy. Registering the same object twice makes
        // EventBus throw, so this must stay a single pair.
        EventBus.getDefault().register(this);

        // onMessageEvent calls refresh() on this fragment, so it must exist before any event is
        // handled.
        contactListFragment = new ContactListFragment();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().add(R.id.content, contactListFragment).commit();
    }

    @Override
    protected void setOnClick() {
    }

    /**
     * 接收刷新申请的数量
     *
     * @param unreadAddressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnreadAddressEvent unreadAddressEvent) {
        if (unreadAddressEvent == null) {
            return;
        }

        boolean isCount = unreadAddressEvent.isCount;
        // The list is refreshed only when the event's isCount is true. Other events are ignored.
        if (isCount) {
            contactListFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
