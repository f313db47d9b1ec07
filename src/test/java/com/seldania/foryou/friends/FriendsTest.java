/*
 * Robolectric tests of the friend features, driven through server calls. They cover searching by
 * phone or lid and refusing blank or unknown searches. They check that a sent request reaches the
 * other user as an invitation, and how the detail screen answers for oneself, a friend and a
 * blacklisted friend. The address book's rows and unread count and the add-friends sharing options
 * are also covered. Accounts, logins, server calls, intent checks and polling come from
 * FriendsTestSupport; detailOf and search drive the search screen to reach a user's detail
 * activity.
 */
package com.seldania.foryou.friends;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.activity.AddFriendsActivity;
import com.seldania.foryou.activity.AddressBookActivity;
import com.seldania.foryou.activity.NewFriendsActivity;
import com.seldania.foryou.activity.SearchFriendsActivity;
import com.seldania.foryou.activity.SearchFriendsDetailActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.seldania.foryou.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from start(app) on its fresh application and then registers its own
        // accounts.
        start(app);
    }

    // ---- 3. search ----

    @Test
    public void searchByPhoneOrLidOpensTheDetails() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data other = register("小红");
        login(me);
        // Sets the other user's lid through the server to hong plus the phone number, so the lid
        // differs per run and from the phone search.
        http("user/modify?id=" + other.id + "&lid=hong" + other.tel);

        SearchFriendsActivity byTel = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(byTel, other.tel);
        assertEquals(other.tel, ((TextView) byTel.findViewById(R.id.text_account)).getText().toString());
        // The search itself starts the detail activity; its intent is taken from the
        // started-intent queue.
        Intent details = nextStarted(app);
        assertEquals(SearchFriendsDetailActivity.class.getName(), details.getComponent().getClassName());

        SearchFriendsActivity byLid = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(byLid, "hong" + other.tel);
        details = nextStarted(app);
        // The lid search's intent is run through setup to check what the detail screen shows for
        // someone not yet a friend.
        SearchFriendsDetailActivity detail = Robolectric.buildActivity(SearchFriendsDetailActivity.class, details).setup().get();
        assertEquals("小红", text(detail, R.id.text_nick));
        assertEquals("加 好 友", text(detail, R.id.text_send_message));
    }

    @Test
    public void searchRefusesEmptyInputAndShowsTheServersAnswer() throws Exception {
        login(register("小明"));
        SearchFriendsActivity activity = Robolectric.setupActivity(SearchFriendsActivity.class);

        // Whitespace-only input is refused with a toast.
        search(activity, "   ");
        assertEquals("请输入要查找的信息", ShadowToast.getTextOfLatestToast());

        search(activity, "nobody");
        final TextView none = (TextView) activity.findViewById(R.id.text_search_none);
        // The none text becomes visible only after the server answers, so it is polled; the text
        // shown is the server's message.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("用户不存在", none.getText().toString());
    }

    // ---- 4. friend request ----

    @Test
    public void friendRequestReachesTheOtherUser() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data other = register("小红");
        login(me);

        SearchFriendsDetailActivity detail = detailOf(other);
        detail.findViewById(R.id.text_send_message).performClick();
        // A successful send shows the toast and finishes the detail screen.
        waitForToast("发送请求成功,等待对方验证");
        assertTrue(detail.isFinishing());

        // Logging in as the other user is what delivers the invitation, found by the sender's
        // phone number; its reason begins with the sender's nickname phrase.
        login(other);
        InviteMessage msg = waitForInvitation(app, me.tel);
        assertTrue(msg.getReason().startsWith("我是小明"));
    }

    @Test
    public void friendRequestRefusals() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data friend = register("小红");
        LoginBean.Data blocked = register("小黑");
        // Both friendships are made through the server and the block through the chat service, all
        // before login, so the contact list loaded at login already has both.
        http("user/addcontactByTel?toUserTel=" + friend.tel + "&Id=" + me.id);
        http("user/addcontactByTel?toUserTel=" + blocked.tel + "&Id=" + me.id);
        chat(me, "blacklist/add?username=" + blocked.tel);
        login(me);
        // Two contacts, so the blacklisted friend is still counted.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ChatHelper.getInstance().getContactList().size() == 2;
            }
        });

        // own account
        detailOf(me).findViewById(R.id.text_send_message).performClick();
        // Searching one's own number still reaches the detail screen, but sending is refused with
        // a toast.
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());

        // a friend gets 发 消 息, which opens the chat
        SearchFriendsDetailActivity detail = detailOf(friend);
        assertEquals("发 消 息", text(detail, R.id.text_send_message));
        detail.findViewById(R.id.text_send_message).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the friend's phone number as userId.
        assertEquals(friend.tel, chat.getStringExtra("userId"));

        // a blacklisted friend is told how to take them back
        detailOf(blocked).findViewById(R.id.text_send_message).performClick();
        // For a blacklisted friend a dialog is shown instead of a chat.
        assertTrue(dialogText().contains("被拉黑状态"));
    }

    // ---- 6. address book ----

    @Test
    public void addressBookListsContactsAndTheNewFriendsRow() throws Exception {
        LoginBean.Data me = register("小红");
        LoginBean.Data friend = register("小明");
        LoginBean.Data blocked = register("小黑");
        LoginBean.Data asker = register("小刚");
        http("user/addcontactByTel?toUserTel=" + friend.tel + "&Id=" + me.id);
        http("user/addcontactByTel?toUserTel=" + blocked.tel + "&Id=" + me.id);
        chat(me, "blacklist/add?username=" + blocked.tel);
        // Same setup as friendRequestRefusals, plus a fourth user who sends an invitation later.
        login(me);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.text_address).performClick();
        // The address tab starts AddressBookActivity, which is then built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        final AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, intent).setup().get();
        final ListView list = (ListView) book.findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Two rows: the new-friends row at position 0 and the friend at 1; the blacklisted
                // contact is not listed.
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(friend.tel, ((EaseUser) list.getItemAtPosition(1)).getUsername());
        // The unread count is hidden while there are no invitations.
        assertEquals(View.GONE, book.findViewById(R.id.text_unread).getVisibility());

        // an invitation arriving while the screen is open shows in the first row's count
        // (switching chat users reloads the contacts in the background)
        invite(asker, me);
        login(me);
        final TextView unread = (TextView) book.findViewById(R.id.text_unread);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the count is shown and the reloaded list is back to two rows.
                return unread.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("1", unread.getText().toString());

        // Row 0 opens the new-friends screen; row 1 opens a chat with the friend.
        list.performItemClick(null, 0, 0);
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(book).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.tel, chat.getStringExtra("userId"));
    }

    // ---- 2. add friends ----

    @Test
    public void addFriendsSharesTheInvitation() throws Exception {
        LoginBean.Data me = register("小明");
        login(me);
        // The account the add-friends screen shows after its label.
        SpUtil.saveStringData("r_account", me.tel);

        AddFriendsActivity activity = Robolectric.setupActivity(AddFriendsActivity.class);
        assertEquals("我的喜逗账号：" + me.tel, text(activity, R.id.text_my_account));

        activity.findViewById(R.id.ll_address_book).performClick();
        // The address-book option shares a text containing the download phrase through
        // ACTION_SEND.
        Intent sms = nextStarted(app);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));

        activity.findViewById(R.id.ll_wx).performClick();
        Intent wx = nextStarted(app);
        // The ll_wx option's share text ends in .png.
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).endsWith(".png"));

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchFriendsActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    /**
     * Searches for the user's phone number and builds the detail activity from the intent that
     * search started.
     */
    private SearchFriendsDetailActivity detailOf(LoginBean.Data user) throws Exception {
        SearchFriendsActivity search = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(search, user.tel);
        return Robolectric.buildActivity(SearchFriendsDetailActivity.class, nextStarted(app)).setup().get();
    }

    /**
     * Types the text and clicks the search row; it does not wait for any answer.
     */
    private static void search(SearchFriendsActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.ll_search_account).performClick();
    }
}
