package com.seldania.foryou.friends;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;
import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.activity.AddFriendsActivity;
import com.seldania.foryou.activity.AddressBookActivity;
import com.seldania.foryou.activity.FriendsDetailActivity;
import com.seldania.foryou.activity.NewFriendsActivity;
import com.seldania.foryou.activity.SearchFriendsActivity;
import com.seldania.foryou.activity.SearchFriendsDetailActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.chat.db.DemoDBManager;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.util.ContextUtils;
import com.seldania.foryou.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsTest {
    private static final String SERVER = "http://127.0.0.1:8080/";
    private static long nextPhone = 13500000000L + System.currentTimeMillis() % 10000000L * 10;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        ContextUtils.setContext(app);
        DaoHelper.initDatabase(app);
        DemoDBManager.getInstance().closeDB();
        ChatHelper.getInstance().init(app);
    }

    // ---- 3. search ----

    @Test
    public void searchByPhoneOrLidOpensTheDetails() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data other = register("小红");
        login(me);
        http("user/modify?id=" + other.id + "&lid=hong" + other.tel);

        SearchFriendsActivity byTel = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(byTel, other.tel);
        assertEquals(other.tel, ((TextView) byTel.findViewById(R.id.text_account)).getText().toString());
        Intent details = nextStarted();
        assertEquals(SearchFriendsDetailActivity.class.getName(), details.getComponent().getClassName());

        SearchFriendsActivity byLid = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(byLid, "hong" + other.tel);
        details = nextStarted();
        SearchFriendsDetailActivity detail = Robolectric.buildActivity(SearchFriendsDetailActivity.class, details).setup().get();
        assertEquals("小红", text(detail, R.id.text_nick));
        assertEquals("加 好 友", text(detail, R.id.text_send_message));
    }

    @Test
    public void searchRefusesEmptyInputAndShowsTheServersAnswer() throws Exception {
        login(register("小明"));
        SearchFriendsActivity activity = Robolectric.setupActivity(SearchFriendsActivity.class);

        search(activity, "   ");
        assertEquals("请输入要查找的信息", ShadowToast.getTextOfLatestToast());

        search(activity, "nobody");
        final TextView none = (TextView) activity.findViewById(R.id.text_search_none);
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
        waitForToast("发送请求成功,等待对方验证");
        assertTrue(detail.isFinishing());

        login(other);
        InviteMessage msg = waitForInvitation(me.tel);
        assertTrue(msg.getReason().startsWith("我是小明"));
    }

    @Test
    public void friendRequestRefusals() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data friend = register("小红");
        LoginBean.Data blocked = register("小黑");
        http("user/addcontactByTel?toUserTel=" + friend.tel + "&Id=" + me.id);
        http("user/addcontactByTel?toUserTel=" + blocked.tel + "&Id=" + me.id);
        chat(me, "blacklist/add?username=" + blocked.tel);
        login(me);
        waitForContacts(2);

        // own account
        detailOf(me).findViewById(R.id.text_send_message).performClick();
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());

        // a friend gets 发 消 息, which opens the chat
        SearchFriendsDetailActivity detail = detailOf(friend);
        assertEquals("发 消 息", text(detail, R.id.text_send_message));
        detail.findViewById(R.id.text_send_message).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.tel, chat.getStringExtra("userId"));

        // a blacklisted friend is told how to take them back
        detailOf(blocked).findViewById(R.id.text_send_message).performClick();
        assertTrue(dialogText().contains("被拉黑状态"));
    }

    // ---- 5. new friends ----

    @Test
    public void newFriendsAcceptsAndRefusesInvitations() throws Exception {
        LoginBean.Data me = register("小红");
        LoginBean.Data asker = register("小明");
        LoginBean.Data other = register("小刚");
        login(asker);
        detailOf(me).findViewById(R.id.text_send_message).performClick();
        waitForToast("发送请求成功,等待对方验证");
        login(other);
        detailOf(me).findViewById(R.id.text_send_message).performClick();
        waitForToast("发送请求成功,等待对方验证");
        login(me);
        waitForInvitation(asker.tel);
        waitForInvitation(other.tel);

        NewFriendsActivity activity = Robolectric.setupActivity(NewFriendsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, new InviteMessgeDao(app).getUnreadMessagesCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("小明");
        assertEquals(1, list.getAdapter().getCount());
        InviteMessage msg = (InviteMessage) list.getAdapter().getItem(0);
        assertEquals("我是小明，加个好友呗！", msg.getReason());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.agree).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return http("user/getcontacts?id=" + asker.id).contains(me.tel);
            }
        });
        assertTrue(http("user/getcontacts?id=" + me.id).contains(asker.tel));

        ((EditText) activity.findViewById(R.id.et_search)).setText(other.tel);
        list.getAdapter().getView(0, null, list).findViewById(R.id.refuse).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return status(other.tel) == InviteMessage.InviteMessageStatus.REFUSED;
            }
        });
        assertEquals(InviteMessage.InviteMessageStatus.AGREED, status(asker.tel));
        assertTrue(!http("user/getcontacts?id=" + me.id).contains(other.tel));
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
        login(me);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.text_address).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, intent).setup().get();
        final ListView list = (ListView) book.findViewById(R.id.list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(friend.tel, ((com.hyphenate.easeui.domain.EaseUser) list.getItemAtPosition(1)).getUsername());
        assertEquals(View.GONE, book.findViewById(R.id.text_unread).getVisibility());

        // an invitation arriving while the screen is open shows in the first row's count
        login(asker);
        EMClient.getInstance().contactManager().addContact(me.tel, "我是小刚");
        login(me);
        final TextView unread = (TextView) book.findViewById(R.id.text_unread);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", unread.getText().toString());

        list.performItemClick(null, 0, 0);
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(book).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.tel, chat.getStringExtra("userId"));
    }

    // ---- 7. friend details ----

    @Test
    public void friendDetailsComeFromTheServer() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data friend = register("小红");
        login(me);

        Intent intent = new Intent(app, FriendsDetailActivity.class).putExtra("username", friend.tel);
        final FriendsDetailActivity activity = Robolectric.buildActivity(FriendsDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "小红".equals(text(activity, R.id.text_nick));
            }
        });
        assertEquals("未知", text(activity, R.id.text_address));
        assertEquals("小红", DaoHelper.getDaoSession().getAvatorImageBeanDao().queryBuilder()
                .where(AvatorImageBeanDao.Properties.Husername.eq(friend.tel)).unique().getNickname());

        activity.findViewById(R.id.rl_release).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_bg).performClick();
        assertTrue(!popup.isShowing());
    }

    // ---- 2. add friends ----

    @Test
    public void addFriendsSharesTheInvitation() throws Exception {
        LoginBean.Data me = register("小明");
        login(me);
        SpUtil.saveStringData("r_account", me.tel);

        AddFriendsActivity activity = Robolectric.setupActivity(AddFriendsActivity.class);
        assertEquals("我的喜逗账号：" + me.tel, text(activity, R.id.text_my_account));

        activity.findViewById(R.id.ll_address_book).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));

        activity.findViewById(R.id.ll_wx).performClick();
        Intent wx = nextStarted();
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).endsWith(".png"));

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    private LoginBean.Data register(String nickname) throws Exception {
        String tel = String.valueOf(nextPhone++);
        String body = http("user/register?username=" + URLEncoder.encode(nickname, "UTF-8") + "&tel=" + tel + "&pwd=123456");
        return new Gson().fromJson(body, LoginBean.class).data;
    }

    /** Logs the user in as the login screen does: the saved profile, then the chat account. */
    private void login(LoginBean.Data user) throws Exception {
        SpUtil.savaLoginInfo(user);
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = new String[1];
        EMClient.getInstance().login(user.husername, user.hpwd, new EMCallBack() {
            public void onSuccess() {
                done.countDown();
            }

            public void onError(int code, String message) {
                error[0] = code + " " + message;
                done.countDown();
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(null, error[0]);
        ChatHelper.getInstance().setCurrentUserName(user.husername);
    }

    private SearchFriendsDetailActivity detailOf(LoginBean.Data user) throws Exception {
        SearchFriendsActivity search = Robolectric.setupActivity(SearchFriendsActivity.class);
        search(search, user.tel);
        return Robolectric.buildActivity(SearchFriendsDetailActivity.class, nextStarted()).setup().get();
    }

    private void search(SearchFriendsActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.ll_search_account).performClick();
    }

    private void waitForContacts(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ChatHelper.getInstance().getContactList().size() == count;
            }
        });
    }

    private InviteMessage waitForInvitation(final String from) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return status(from) != null;
            }
        });
        for (InviteMessage msg : new InviteMessgeDao(app).getMessagesList()) {
            if (msg.getFrom().equals(from)) {
                return msg;
            }
        }
        return null;
    }

    private InviteMessage.InviteMessageStatus status(String from) {
        for (InviteMessage msg : new InviteMessgeDao(app).getMessagesList()) {
            if (msg.getFrom().equals(from)) {
                return msg.getStatus();
            }
        }
        return null;
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (IO answers, chat events) until the condition holds, for up to 10 s. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Calls the chat service as the given user. */
    private static void chat(LoginBean.Data user, String pathAndQuery) throws Exception {
        JsonObject login = new Gson().fromJson(http("chat/login?username=" + user.husername + "&password=" + user.hpwd), JsonObject.class);
        String token = login.getAsJsonObject("data").get("token").getAsString();
        http("chat/" + pathAndQuery + "&token=" + token);
    }

    private static String http(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        StringBuilder body = new StringBuilder();
        InputStreamReader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
        char[] buf = new char[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.append(buf, 0, n);
        }
        in.close();
        return body.toString();
    }
}
