/*
 * Robolectric tests drive the 聊天 tab of MainActivity, topic publishing, chat screens and group
 * management against the stub server. Users come from register, which keeps each new phone
 * number's chat password in PASSWORDS. login points the app's chat client at that user, and chatAs
 * acts as any other registered user through the chat service's HTTP API. joinListener records the
 * member-joined events that reach the client, so a test can wait for those events before opening a
 * screen that reloads members on them. waitFor runs the main looper between checks so that posted
 * network and chat callbacks are delivered.
 */
package com.seldania.foryou.groups;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.exceptions.HyphenateException;
import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.activity.ChangeGroupInfoActivity;
import com.seldania.foryou.activity.PublishTopicActivity;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.chat.activity.ChatRoomOperateActivity;
import com.seldania.foryou.chat.activity.GroupDetailsActivity;
import com.seldania.foryou.chat.activity.GroupPickContactsActivity;
import com.seldania.foryou.fragment.FindFragment;
import com.seldania.foryou.request.HttpService;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 聊天 tab, publishing a topic, the chat screen and group management, driven as a user would,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private static final String SERVER = "http://127.0.0.1:8080/";
    /**
     * Static, so every test in a run draws from one counter. For example, System.nanoTime() %
     * 1000000 = 123456 gives a base of 13900000000 + 12345600 = 13912345600, and the first user is
     * 13912345601.
     */
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);
    /**
     * Maps phone number to the hpwd returned at registration. login and chatAs work only for users
     * created by register in this run.
     */
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Application app = RuntimeEnvironment.getApplication();

    // members whose joining the chat client has handed on to the listeners
    private final Set<String> joined = Collections.synchronizedSet(new HashSet<String>());
    private final EaseGroupListener joinListener = new EaseGroupListener() {
        @Override
        public void onMemberJoined(String groupId, String member) {
            joined.add(member);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Added before each test and removed after it, so listeners from finished tests do not
        // keep recording.
        EMClient.getInstance().groupManager().addGroupChangeListener(joinListener);
    }

    @After
    public void tearDown() {
        EMClient.getInstance().groupManager().removeGroupChangeListener(joinListener);
    }

    @Test
    public void chatTabListsRoomsFirstThenGroupsAndOpensThem() throws Exception {
        String me = login(register());
        String groupId = createGroup(me, "周末爬山");
        String other = register();
        // The second member joins through the app's chat client, and the test waits until the
        // client passes on that join.
        EMClient.getInstance().groupManager().addUsersToGroup(groupId, new String[]{other});
        waitFor(() -> joined.contains(other));
        // The room count is read from the server so that the expected size follows whatever rooms
        // the server holds.
        final int rooms = get("chatroom/getAllRooms").getAsJsonArray("data").size();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        // With three rooms, for example, the list holds 4 items and the group is at index 3.
        waitFor(() -> list.getAdapter().getItemCount() == rooms + 1);
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_empty).getVisibility());
        // company rooms first, then the group
        assertEquals("周末爬山", ((TextView) row(list, rooms).findViewById(R.id.tv_title)).getText().toString());
        // The notice mark stays hidden until a group message arrives.
        assertEquals(View.GONE, row(list, rooms).findViewById(R.id.tv_notice).getVisibility());

        // a new message in the group marks it while the tab is shown
        chatAs(other, "send", "to", groupId, "chatType", "GroupChat", "content", "在吗");
        waitFor(() -> row(list, rooms).findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE);

        // a company room is joined, then opened
        row(list, 0).findViewById(R.id.ll_item).performClick();
        // A room is joined before its chat opens, so the started intent has to be waited for.
        Intent chat = waitForStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Rooms open as chatType 2, and after the click the client knows the room as a group.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertNotNull(EMClient.getInstance().groupManager().getGroup(chat.getStringExtra("userId")));

        row(list, rooms).findViewById(R.id.ll_item).performClick();
        // No waiting is needed here: the group row starts its chat without a join step, so the
        // intent is already queued.
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(groupId, group.getStringExtra("userId"));
    }

    @Test
    public void chatTabListsGroupsWhenTheRoomsFailToLoad() throws Exception {
        final String me = login(register());
        createGroup(me, "读诗会");
        // the group's join event is handed on before the tab opens
        waitFor(() -> joined.contains(me));
        // RetrofitController keeps its service in the private field mService, which the test swaps
        // out by reflection.
        Field field = RetrofitController.class.getDeclaredField("mService");
        field.setAccessible(true);
        final Object service = field.get(RetrofitController.getInstance());
        // the network is down for the room list
        field.set(RetrofitController.getInstance(), Proxy.newProxyInstance(HttpService.class.getClassLoader(),
                new Class<?>[]{HttpService.class}, (proxy, method, args) -> "getAllRooms".equals(method.getName())
                        ? Observable.error(new ConnectException("network down")) : method.invoke(service, args)));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
            // With the rooms failing, the list holds only the group.
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("读诗会", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // The controller is a shared instance, so the real service is put back even when an
            // assertion fails.
            field.set(RetrofitController.getInstance(), service);
        }
    }

    @Test
    public void leavingTheChatTabWhileARoomIsJoinedDoesNotCrash() throws Exception {
        login(register());
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that escape any thread, so a crash on a background thread fails this
        // test instead of being only printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            // The test takes the room id from the server and expects the tab to list the rooms in
            // the same order.
            final String room = get("chatroom/getAllRooms").getAsJsonArray("data").get(0).getAsJsonObject().get("groupid").getAsString();
            row(list, 0).findViewById(R.id.ll_item).performClick();
            // The screen is torn down right after the room click, while the join is still running.
            controller.pause().stop().destroy();
            // The test waits until the room is joined and no thread is still running FindFragment
            // code. Only then can every late callback have happened.
            waitFor(() -> EMClient.getInstance().groupManager().getGroup(room) != null && !running(FindFragment.class));
            // Runs any main-thread work those callbacks posted, so that a crash in it is also
            // collected.
            ShadowLooper.idleMainLooper();
            // Compares against the printed form of an empty list, which shows any crash in the
            // failure message.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Whether a thread is still at work in the class or one of its inner classes. */
    private static boolean running(Class<?> type) {
        // Inspects the current stacks of all live threads. The name-prefix test also matches inner
        // classes such as Name$1.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(type.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row the list shows at position, as its adapter binds it. */
    private static View row(RecyclerView list, int position) {
        // Builds and binds a new holder for the position rather than reading the on-screen child,
        // so the row is available whether or not the list has been laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void publishTopicChecksTitleCreatesGroupAndAddsPickedContacts() throws Exception {
        String friend = register();
        String me = login(register());
        // The two users become friends, so the contact picker later shows exactly one contact.
        befriend(me, friend);

        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class).setup().get();
        EditText title = (EditText) publish.findViewById(R.id.et_title);
        publish.findViewById(R.id.rl_sava).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // This title is 21 characters, one over the 20-character limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十多");
        publish.findViewById(R.id.rl_sava).performClick();
        assertEquals("标题20个字符以内", ShadowToast.getTextOfLatestToast());

        title.setText("读书会");
        publish.findViewById(R.id.rl_sava).performClick();
        waitFor(() -> "发布话题成功".equals(ShadowToast.getTextOfLatestToast()));
        // Runs main-looper tasks due within the next second; the invite dialog appears in that
        // time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog opens the contact picker in add mode for the new group.
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("isAdd", false));
        String groupId = pick.getStringExtra("groupId");
        // The group is read from the server to check its name and that this user owns it.
        EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
        assertEquals("读书会", group.getGroupName());
        assertEquals(me, group.getOwner());

        GroupPickContactsActivity picker = Robolectric.buildActivity(GroupPickContactsActivity.class, pick).setup().get();
        picker.findViewById(R.id.rl_sava).performClick();
        // Saving with nobody picked is refused with a toast.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        final ListView contacts = (ListView) picker.findViewById(R.id.list_contacts);
        // Contacts load asynchronously; the single friend is expected.
        waitFor(() -> contacts.getAdapter().getCount() == 1);
        // Clicking the row view selects that contact.
        contacts.getAdapter().getView(0, null, contacts).performClick();
        picker.findViewById(R.id.rl_sava).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(picker.isFinishing());
        // The picker finishes after the add, and the server lists the friend as a member.
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer(groupId).getMembers().contains(friend));
    }

    @Test
    public void chatShowsSendsAndReceivesMessagesAndOpensDetails() throws Exception {
        String friend = register();
        String me = login(register());
        chatAs(friend, "send", "to", me, "chatType", "Chat", "content", "早上好");
        // The client must receive the message before the chat opens, so the screen has something
        // to show.
        waitFor(() -> conversationUnread(friend) > 0);

        Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", friend);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Opening the chat marks the conversation as read.
        assertEquals(0, conversationUnread(friend));
        // A one-to-one chat hides the group details entry.
        assertEquals(View.GONE, chat.findViewById(R.id.rl_group_detail).getVisibility());
        final ListView messages = (ListView) chat.findViewById(R.id.list_message);
        assertEquals(1, messages.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.et_message)).setText("你好");
        chat.findViewById(R.id.text_send).performClick();
        // The sent message is listed at once, before the server has it.
        assertEquals(2, messages.getAdapter().getCount());
        // Waits until the friend's conversations on the server contain the sent text.
        waitFor(() -> chatAs(friend, "conversations").toString().contains("你好"));
        chatAs(friend, "send", "to", me, "chatType", "Chat", "content", "吃了吗");
        // The reply is appended as the third row.
        waitFor(() -> messages.getAdapter().getCount() == 3);
        View received = messages.getAdapter().getView(2, null, messages);
        assertEquals("吃了吗", ((TextView) received.findViewById(R.id.tv_content)).getText().toString());

        // the peer's avatar opens their details
        received.findViewById(R.id.iv_avatar).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.seldania.foryou.activity.FriendsDetailActivity", details.getComponent().getClassName());
        assertEquals(friend, details.getStringExtra("username"));

        // a group chat has the entry to its details
        String groupId = createGroup(me, "夜跑");
        // chatType 2 opens the same screen as a group chat.
        Intent groupIntent = new Intent(app, ChatActivity.class).putExtra("userId", groupId).putExtra("chatType", 2);
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, groupIntent).setup().get();
        groupChat.findViewById(R.id.rl_group_detail).performClick();
        Intent groupDetails = shadowOf(groupChat).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), groupDetails.getComponent().getClassName());
        assertEquals(groupId, groupDetails.getStringExtra("groupId"));
    }

    @Test
    public void ownerRenamesClearsAndDissolvesTheGroup() throws Exception {
        String member = register();
        String me = login(register());
        String groupId = createGroup(me, "摄影");
        EMClient.getInstance().groupManager().addUsersToGroup(groupId, new String[]{member});
        // the join events are handed on before the details screen listens
        waitFor(() -> joined.contains(member));
        // The member sends a message so the chat has a history for the clear step to remove.
        chatAs(member, "send", "to", groupId, "chatType", "GroupChat", "content", "看照片");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userId", groupId).putExtra("chatType", 2)).setup();
        final ListView messages = (ListView) chat.get().findViewById(R.id.list_message);
        waitFor(() -> messages.getAdapter().getCount() == 1);

        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(app, GroupDetailsActivity.class).putExtra("groupId", groupId)).setup().get();
        final RecyclerView members = (RecyclerView) details.findViewById(R.id.recycler_view);
        // add tile, owner, member, footer
        waitFor(() -> members.getAdapter().getItemCount() == 4);
        // The title shows the member count in brackets.
        assertEquals("摄影(2)", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
        // The owner's exit button reads 解散群组 rather than 退出群组.
        assertEquals("解散群组", ((TextView) details.findViewById(R.id.tv_group_exit)).getText().toString());

        details.findViewById(R.id.ll_group_name).performClick();
        Intent rename = shadowOf(details).getNextStartedActivity();
        ChangeGroupInfoActivity change = Robolectric.buildActivity(ChangeGroupInfoActivity.class, rename).setup().get();
        EditText info = (EditText) change.findViewById(R.id.et_info);
        // An empty name is refused with the same toast as an empty topic title.
        info.setText("");
        change.findViewById(R.id.rl_sava).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        info.setText("摄影小组");
        change.findViewById(R.id.rl_sava).performClick();
        waitFor(() -> change.isFinishing());
        // The result is handed to the details screen by hand, because the two activities run under
        // separate controllers.
        shadowOf(details).receiveResult(rename, Activity.RESULT_OK, null);
        assertEquals("摄影小组(2)", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
        assertEquals("摄影小组", ((TextView) details.findViewById(R.id.tv_group_name)).getText().toString());

        // the owner adds a picked contact
        row(members, 0).findViewById(R.id.rl_members).performClick();
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupPickContactsActivity.class.getName(), pick.getComponent().getClassName());
        final String added = register();
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("newmembers", new String[]{added}));
        // the add and its join event each reload the members
        waitFor(() -> joined.contains(added) && !running(GroupDetailsActivity.class)
                && members.getAdapter().getItemCount() == 5);

        details.findViewById(R.id.ll_group_clear).performClick();
        // The confirm button in the dialog clears the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("聊天记录已被清空", ShadowToast.getTextOfLatestToast());
        // back in the chat
        chat.pause().resume();
        assertEquals(0, messages.getAdapter().getCount());

        details.findViewById(R.id.tv_group_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Dissolving the group finishes both the details screen and the chat.
        waitFor(() -> details.isFinishing() && chat.get().isFinishing());
        try {
            // The server now answers with a HyphenateException, which the test expects; returning
            // a group fails the test.
            EMClient.getInstance().groupManager().getGroupFromServer(groupId);
            fail("the group still exists");
        } catch (HyphenateException gone) {
        }
    }

    @Test
    public void memberSeesBadgesPagesOfMembersAndLeaves() throws Exception {
        String owner = register();
        String me = register();
        String[] others = new String[40];
        for (int i = 0; i < others.length; i++) {
            others[i] = register();
        }
        String groupId = createGroup(owner, "大群");
        // The owner adds this user and the 40 others in one comma-separated request through the
        // chat service.
        chatAs(owner, "group/add", "groupId", groupId, "members", me + "," + String.join(",", others));
        login(me);
        // The last listed member's join event is the one the test waits for.
        waitFor(() -> joined.contains(others[others.length - 1]));

        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent(app, GroupDetailsActivity.class).putExtra("groupId", groupId)).setup().get();
        final RecyclerView members = (RecyclerView) details.findViewById(R.id.recycler_view);
        // 42 members over three pages of 20, no add tile, plus the footer
        waitFor(() -> members.getAdapter().getItemCount() == 43);
        View footer = row(members, 42);
        assertEquals("退出群组", ((TextView) footer.findViewById(R.id.tv_group_exit)).getText().toString());
        // Position 0 is the owner, marked with the owner badge.
        ImageView badge = (ImageView) row(members, 0).findViewById(R.id.iv_admin);
        assertEquals(R.mipmap.group_ower, shadowOf(badge.getBackground()).getCreatedFromResId());

        // two join at once: their reloads of the pages overlap, and none lists a member twice
        final String[] late = {register(), register()};
        chatAs(owner, "group/add", "groupId", groupId, "members", String.join(",", late));
        // Waits for both joins, for all GroupDetailsActivity work to end, and for 44 members plus
        // the footer.
        waitFor(() -> joined.containsAll(Arrays.asList(late)) && !running(GroupDetailsActivity.class)
                && members.getAdapter().getItemCount() == 45);
        // One more idle and a second check show that a late reload did not add anyone twice.
        ShadowLooper.idleMainLooper();
        assertEquals(45, members.getAdapter().getItemCount());

        // The footer view bound earlier still carries the exit button.
        footer.findViewById(R.id.tv_group_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> details.isFinishing());
        // After leaving, the server no longer lists this user as a member.
        assertFalse(EMClient.getInstance().groupManager().getGroupFromServer(groupId).getMembers().contains(me));
    }

    @Test
    public void chatRoomScreenOpensWithItsTitle() {
        ChatRoomOperateActivity room = Robolectric.buildActivity(ChatRoomOperateActivity.class).setup().get();
        assertEquals("聊天室管理", ((TextView) room.findViewById(R.id.text_title)).getText().toString());
    }

    private int conversationUnread(String id) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(id);
        // Gives 0 when the client has no conversation with that user yet.
        return c == null ? 0 : c.getUnreadMsgCount();
    }

    /**
     * Unlike a plain boolean lambda, met may throw, so checks can make HTTP calls such as chatAs.
     */
    private interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    private static void waitFor(Condition condition) throws Exception {
        // 400 rounds of 50 ms give about 20 s, plus the time spent idling.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // The assignment inside the check keeps the intent, because getNextStartedActivity removes
        // it from the queue.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Registers a new user on the server; answers the phone (the chat account). */
    private static String register() throws Exception {
        String tel = String.valueOf(PHONES.incrementAndGet());
        // The username is "u" followed by the phone number. The chat password comes from the
        // data.hpwd field of the answer.
        PASSWORDS.put(tel, post("user/register?username=u" + tel + "&tel=" + tel + "&pwd=123456")
                .getAsJsonObject("data").get("hpwd").getAsString());
        return tel;
    }

    /** Logs the chat client in as the user, as the login screen does. */
    private static String login(String tel) throws Exception {
        // Only the chat account name is saved to the preferences, and no user/login request is
        // made.
        SpUtil.saveStringData("husername", tel);
        TestServer.chatLogin(tel, PASSWORDS.get(tel));
        return tel;
    }

    private static String createGroup(String owner, String name) throws Exception {
        // The JSON body is built by joining strings around the name and owner.
        Request request = new Request.Builder().url(SERVER + "group/registerGroup").post(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"), "{\"groupname\":\"" + name + "\",\"desc\":\"\",\"owner\":\"" + owner + "\"}")).build();
        // The answer's data field is the new group's id.
        return call(request).get("data").getAsString();
    }

    private static void befriend(String a, String b) throws Exception {
        // The invitation and its acceptance both go through the chat service, each as the acting
        // user.
        chatAs(a, "contacts/invite", "username", b);
        chatAs(b, "contacts/accept", "username", a);
    }

    /** A request to the chat service as another user, as that user's own client would send it. */
    private static JsonObject chatAs(String user, String path, String... params) throws Exception {
        // Each call logs in to the chat service again for a fresh token.
        String token = call(new Request.Builder().url(SERVER + "chat/login").post(new FormBody.Builder()
                .add("username", user).add("password", PASSWORDS.get(user)).build()).build())
                .getAsJsonObject("data").get("token").getAsString();
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        // params holds name/value pairs, so it must have an even length.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        JsonObject answer = call(new Request.Builder().url(SERVER + "chat/" + path).post(form.build()).build());
        // Any answer other than "success" fails the test, with the whole answer as the message.
        assertEquals(answer.toString(), "success", answer.get("status").getAsString());
        return answer;
    }

    private static JsonObject post(String path) throws Exception {
        // A POST with an empty form; any parameters travel in the path's query string.
        return call(new Request.Builder().url(SERVER + path).post(new FormBody.Builder().build()).build());
    }

    private static JsonObject get(String path) throws Exception {
        return call(new Request.Builder().url(SERVER + path).build());
    }

    private static JsonObject call(Request request) throws Exception {
        // try-with-resources closes the response after the body is read. The body must be a JSON
        // object.
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
