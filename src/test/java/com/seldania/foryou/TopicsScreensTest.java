/*
 * Drives the topic, sharing, online, invite and chat screens through Robolectric activities by
 * clicking views and reading their texts, colours, drawables and started intents. Screens backed
 * by fixed data are checked at once. The network-backed tests start the in-process stub server
 * through TestServer, register fresh accounts with RetrofitController, and store the acting user's
 * values in SpUtil for the screen. They then poll with waitFor while replies come back and
 * main-looper tasks run. The server stays up for the whole run, so each test derives its phone
 * numbers from System.nanoTime to keep clear of numbers an earlier test registered. The chat test
 * also initialises and logs in the chat client, then logs out at the end.
 */
package com.seldania.foryou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.seldania.foryou.activity.AnonymousTeaseActivity;
import com.seldania.foryou.activity.InviteFriendsActivity;
import com.seldania.foryou.activity.MineTopicActivity;
import com.seldania.foryou.activity.OnlineActivity;
import com.seldania.foryou.activity.PublishTopicActivity;
import com.seldania.foryou.activity.ShareMakeMoneyActivity;
import com.seldania.foryou.activity.ShareTopicActivity;
import com.seldania.foryou.activity.ShareTopicListActivity;
import com.seldania.foryou.bean.AddFriendsByTelBean;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.wxapi.WXEntryActivity;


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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicsScreensTest {

    @Before
    public void setUp() {
    }

    /**
     * Reads a TextView's text as a String; the id must name a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper each
     * round so callbacks posted from request threads get to run. On timeout the failure message
     * carries the latest toast text, which these screens use for their messages.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    @Test
    public void myTopicsSwitchPagesByLabelOrSwipeAndMoveTheIndicator() {
        MineTopicActivity topics = Robolectric.setupActivity(MineTopicActivity.class);
        ViewPager pager = topics.findViewById(R.id.view_pager);
        TextView create = topics.findViewById(R.id.text_create);
        TextView participate = topics.findViewById(R.id.text_participate);
        // The selected label is 0xFFFF7A3D and the other is 0xFF333333; the created page starts
        // with 13 fixed rows.
        assertEquals(0xFFFF7A3D, create.getCurrentTextColor());
        assertEquals(0xFF333333, participate.getCurrentTextColor());
        RecyclerView created = pager.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(13, created.getAdapter().getItemCount());

        participate.performClick();
        // The label click starts a smooth scroll, and idling the looper for a second runs its
        // scheduled work.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll(); // the smooth scroll moves on at each draw, which Robolectric leaves out
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xFF333333, create.getCurrentTextColor());
        assertEquals(0xFFFF7A3D, participate.getCurrentTextColor());
        // The expected indicator translation is half the display width on page 1 and 0 on page 0,
        // one step per page.
        int half = topics.getWindowManager().getDefaultDisplay().getWidth() / 2;
        assertEquals(half, topics.findViewById(R.id.view_indicator).getTranslationX(), 0.5f);
        // instantiateItem on a page the pager already holds returns that fragment. measure(0, 0)
        // passes UNSPECIFIED specs, and the layout at 480 by 1600 creates the rows read below.
        RecyclerView joined = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.recycler_view);
        joined.measure(0, 0);
        joined.layout(0, 0, 480, 1600);
        assertEquals("不加冰", ((TextView) joined.getChildAt(0).findViewById(R.id.text_nick)).getText().toString());
        assertEquals("已产生17次逗笑", ((TextView) joined.getChildAt(0).findViewById(R.id.text_number)).getText().toString());

        pager.setCurrentItem(0, false); // as a swipe back ends
        assertEquals(0xFFFF7A3D, create.getCurrentTextColor());
        assertEquals(0, topics.findViewById(R.id.view_indicator).getTranslationX(), 0.5f);
        topics.findViewById(R.id.rl_back).performClick();
        assertTrue(topics.isFinishing());
    }

    @Test
    public void shareTopicOpensTheListWhichKeepsOneSelectedRow() {
        ShareTopicActivity share = Robolectric.setupActivity(ShareTopicActivity.class);
        assertEquals("分享话题", text(share, R.id.text_title));
        share.findViewById(R.id.text_topic_share).performClick();
        // The click only records the started intent. The list screen is then built from that same
        // intent, as the system would build it.
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(ShareTopicListActivity.class.getName(), next.getComponent().getClassName());

        ShareTopicListActivity list = Robolectric.buildActivity(ShareTopicListActivity.class, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        // Row 0 heads the official group and row 1 continues it with its label gone. Row 2 heads
        // my topics.
        assertEquals("官方话题", ((TextView) recycler.getChildAt(0).findViewById(R.id.text_topic_type)).getText());
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById(R.id.text_topic_type).getVisibility());
        assertEquals("我的话题", ((TextView) recycler.getChildAt(2).findViewById(R.id.text_topic_type)).getText());

        // After row 0 and then row 2 are picked, the loop expects the selected drawable on row 2
        // alone, so a new pick clears the old one.
        recycler.getChildAt(0).findViewById(R.id.ll_topic_item).performClick();
        recycler.getChildAt(2).findViewById(R.id.ll_topic_item).performClick();
        // Nothing draws frames here, so this manual layout pass is what rebinds rows to show the
        // changed selection.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        for (int i = 0; i < 3; i++) {
            ImageView mark = recycler.getChildAt(i).findViewById(R.id.image_item_select);
            int expected = i == 2 ? R.mipmap.profile_singel : R.mipmap.profile_singel_default;
            assertEquals(expected, shadowOf(mark.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void shareToEarnAndInviteFriendsOpenWithTheirTexts() {
        ShareMakeMoneyActivity earn = Robolectric.setupActivity(ShareMakeMoneyActivity.class);
        assertEquals("分享赚钱", text(earn, R.id.text_title));
        earn.findViewById(R.id.rl_back).performClick();
        assertTrue(earn.isFinishing());

        InviteFriendsActivity invite = Robolectric.setupActivity(InviteFriendsActivity.class);
        assertEquals("邀请好友", text(invite, R.id.text_title));
        assertEquals("成功邀请好友可获得2元，每天可邀请3次\n好友注册新用户成功可获得2.7元奖励", text(invite, R.id.text_hint));
        assertEquals("你的邀请码:12345678900", text(invite, R.id.text_invitation_code));
    }

    @Test
    public void onlineListShowsTheGridAndTitleBarBackCloses() {
        OnlineActivity online = Robolectric.setupActivity(OnlineActivity.class);
        assertEquals("在线", text(online, R.id.tv_title));
        GridView grid = online.findViewById(R.id.gridview);
        assertEquals(20, grid.getAdapter().getCount());
        // getView with no recycled view builds a fresh cell for position 1, whatever the grid has
        // laid out.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("一千年以后的历史课本会怎么写？", ((TextView) cell.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, online.findViewById(R.id.iv_right).getVisibility());
        online.findViewById(R.id.iv_back).performClick();
        assertTrue(online.isFinishing());
    }

    @Test
    public void weChatCallbackOpensAndCloses() {
        // The WeChat entry screen is already finishing when onCreate returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }

    @Test
    public void anonymousTeaseSendsTheQuestionToThePickedContact() throws Exception {
        TestServer.start();
        RetrofitController api = RetrofitController.getInstance();
        // Multiplying by 10 leaves the last digit free, so this run owns base to base + 9. For
        // example, a remainder of 123456 gives 13901234560 for the user and 13901234561 to
        // 13901234565 for the five friends.
        long base = 13900000000L + (System.nanoTime() % 1000000) * 10;
        LoginBean.Data me = api.registerAccount("我", String.valueOf(base), "123456").blockingFirst().data;
        for (int i = 1; i <= 5; i++) {
            String tel = String.valueOf(base + i);
            api.registerAccount("好友" + i, tel, "123456").blockingFirst();
            // Each friend is added to the user's list by the friend's phone and the user's id.
            assertEquals("success", api.addFriendByTel(tel, me.id).blockingFirst().status);
        }
        // The screen's user id is stored under the key id, and the chat login below makes the same
        // user the sender.
        SpUtil.saveStringData("id", me.id);
        EMClient.getInstance().init(RuntimeEnvironment.getApplication(), new EMOptions());
        TestServer.chatLogin(me.husername, me.hpwd);

        AnonymousTeaseActivity tease = Robolectric.setupActivity(AnonymousTeaseActivity.class);
        GridView grid = tease.findViewById(R.id.grid_view);
        // The question text and the friend grid both load asynchronously; 好友1 in the first cell
        // means the friend list is in.
        waitFor(() -> text(tease, R.id.text_theme).length() > 0
                && "好友1".equals(((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString()));
        String first = text(tease, R.id.text_theme);
        tease.findViewById(R.id.rl_change_question).performClick();
        assertNotEquals(first, text(tease, R.id.text_theme));

        tease.findViewById(R.id.text_send).performClick();
        // Sending with no friend picked is refused with a toast.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        // The grid pages through the five friends. After one click the first cell is 好友5 and the
        // second is blank. The second click returns to the page starting with 好友1, so position 2
        // below is 好友3.
        tease.findViewById(R.id.text_change_show).performClick();
        assertEquals("好友5", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        tease.findViewById(R.id.text_change_show).performClick();
        grid.performItemClick(null, 2, 2);
        for (int i = 0; i < 4; i++) {
            int color = ((TextView) grid.getAdapter().getView(i, null, grid)).getCurrentTextColor();
            // Only the picked cell turns 0xFFEC6841; the other three stay 0xFF333333.
            assertEquals(i == 2 ? 0xFFEC6841 : 0xFF333333, color);
        }
        tease.findViewById(R.id.text_send).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The conversation is keyed by 好友3's phone, base + 3, and its last message is the question
        // shown on screen.
        assertEquals(text(tease, R.id.text_theme), ((com.hyphenate.chat.EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(String.valueOf(base + 3)).getLastMessage().getBody()).getMessage());

        tease.findViewById(R.id.rl_back).performClick();
        assertTrue(tease.isFinishing());
        // Ends the chat session this test opened.
        EMClient.getInstance().logout(true);
    }

    @Test
    public void publishedTopicAsksNothingOnceTheScreenIsLeft() throws Exception {
        TestServer.start();
        long tel = 13600000000L + (System.nanoTime() % 1000000) * 10;
        SpUtil.saveStringData("husername", RetrofitController.getInstance().registerAccount("我", String.valueOf(tel), "123456").blockingFirst().data.husername);
        ActivityController<PublishTopicActivity> publish = Robolectric.buildActivity(PublishTopicActivity.class).setup();
        ((EditText) publish.get().findViewById(R.id.et_title)).setText("读书会");
        publish.get().findViewById(R.id.rl_sava).performClick();
        waitFor(() -> "发布话题成功".equals(ShadowToast.getTextOfLatestToast()));
        // Holds the last dialog shown so far. After the screen is left and destroyed and the
        // looper idles a second, the same instance must still be the latest, so nothing new
        // appeared.
        Dialog loading = ShadowDialog.getLatestDialog();
        publish.get().findViewById(R.id.rl_back).performClick();
        // Running the activity through pause, stop and destroy means any work still pending after
        // the back press meets a destroyed screen.
        publish.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void retrofitCallsNoScreenMakesAnswerFromTheServer() throws Exception {
        TestServer.start();
        RetrofitController api = RetrofitController.getInstance();
        long tel = 13700000000L + (System.nanoTime() % 1000000) * 10;
        LoginBean.Data me = api.registerAccount("甲", String.valueOf(tel), "123456").blockingFirst().data;
        api.registerAccount("乙", String.valueOf(tel + 1), "123456").blockingFirst();

        assertEquals("success", api.addFriendByTel(String.valueOf(tel + 1), me.id).blockingFirst().status);
        // Adding the same friend again fails with a tip, and an unregistered number fails as well.
        AddFriendsByTelBean again = api.addFriendByTel(String.valueOf(tel + 1), me.id).blockingFirst();
        assertEquals("fail", again.status);
        assertEquals("对方已经是你的好友", again.tipMsg);
        assertEquals("fail", api.addFriendByTel("10000000000", me.id).blockingFirst().status);
        // Some calls take the numeric id parsed from the id field, others the userId field or the
        // chat user name. getRecord and getChatUserInfo report fail for unknown values rather than
        // raising an error.
        assertEquals("乙", api.getContacts(Integer.parseInt(me.id)).blockingFirst().data.get(0).nickname);
        assertEquals("甲", api.getChatUserInfo(me.husername).blockingFirst().data.nickname);
        assertEquals("fail", api.getChatUserInfo("10000000000").blockingFirst().status);
        assertEquals("success", api.getVersion("1.0").blockingFirst().status);
        assertEquals("success", api.getRecord(me.userId).blockingFirst().status);
        assertEquals("fail", api.getRecord("nobody").blockingFirst().status);
        // blockingFirst rethrows any error of the call and throws on an empty result, so this line
        // passes only if the group list request yields a value.
        api.getGroupList(Integer.parseInt(me.id)).blockingFirst();
    }
}
