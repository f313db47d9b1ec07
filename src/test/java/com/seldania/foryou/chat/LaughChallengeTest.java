/*
 * End-to-end Robolectric test of a laugh challenge in a group chat. One fresh account sends two
 * jokes with the dou button, and a second account opens the group so the front camera is used.
 * Pictures written by the test decide which joke was laughed at. The test then checks the result
 * rows, the joker's balance and laugh stage, and the cleanup on destroy. Helpers register
 * accounts, log in, open ChatActivity on a group and poll a condition while running the main
 * looper.
 */
package com.seldania.foryou.chat;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.widget.chatrow.EaseChatDouMessage;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.bean.GroupBean;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.chat.service.MoodService;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.FileUtil;
import com.seldania.foryou.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaughChallengeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DaoHelper.initDatabase(app);
        EMClient.getInstance().init(app, new EMOptions());
        // Registers back and front camera info under their facing constants, 0 and 1, so a camera
        // id equals its facing; the later assertion of id 1 checks that the front camera was
        // chosen.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @Test
    public void challengesAreCapturedJudgedPaidAndShown() throws Exception {
        LoginBean.Data joker = register();
        LoginBean.Data me = register();
        // blockingFirst waits for each server reply, so the accounts, the viewer's award and the
        // group all exist before any chat screen opens.
        RetrofitController.getInstance().receiveAward(me.userId, 1, 1).blockingFirst();
        GroupBean groupBean = new GroupBean();
        groupBean.setGroupname("笑话群");
        groupBean.setOwner(joker.husername);
        groupBean.setMembers(Arrays.asList(me.husername));
        String group = RetrofitController.getInstance().registerGroup(groupBean).blockingFirst().data;

        // The joker sends two jokes with 逗一逗.
        login(joker);
        ChatActivity jokerChat = open(group).get();
        for (String joke : new String[]{"冷笑话一", "冷笑话二"}) {
            ((EditText) jokerChat.findViewById(R.id.et_message)).setText(joke);
            jokerChat.findViewById(R.id.text_dou).performClick();
        }
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(group).getAllMessages();
        // getAllMessages lists the two jokes in send order, so the first gets the laughing
        // pictures below and the second the plain ones.
        String laughed = sent.get(0).getMsgId(), notLaughed = sent.get(1).getMsgId();

        // Binding reaches the service as the system would.
        MoodService service = Robolectric.buildService(MoodService.class).create().get();
        // Robolectric does not start services on bindService by itself; this makes a bind to
        // MoodService deliver this service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MoodService.class), service.onBind(null));
        // I open the group: both challenges are captured with the front camera (Robolectric's pictures
        // have no bytes and are not written); the test lays what the camera would see in their place.
        login(me);
        ActivityController<ChatActivity> controller = open(group);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Advances three seconds of main-looper time so the work posted while opening runs; list()
        // returns null for a missing directory, so the length check also requires the image
        // directory to exist.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        File image = new File(FileUtil.getCacheDir(), "image");
        assertEquals(0, image.list().length);
        // Three pictures per message, named <msgId>_<n>.jpg with n from 1 to 3, the naming
        // MoodServiceTest also uses.
        for (int n = 1; n <= 3; n++) {
            MoodServiceTest.picture(new File(image, laughed + "_" + n + ".jpg"), true);
            MoodServiceTest.picture(new File(image, notLaughed + "_" + n + ".jpg"), false);
        }
        final ListView list = (ListView) controller.get().findViewById(R.id.list_message);
        // Waits for four rows; positions 2 and 3 are the dou result rows, collected into a set so
        // their order does not matter.
        waitFor(() -> list.getAdapter().getCount() == 4);
        Set<String> results = new HashSet<>();
        for (int i = 2; i < 4; i++) {
            EaseChatDouMessage row = (EaseChatDouMessage) list.getAdapter().getView(i, null, list);
            results.add(((TextView) row.findViewById(R.id.text_tamp)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("逗笑成功，你已支付0.1元", "真的不好笑")), results);

        // The joker got 0.1 and a laugh toward the first laugh stage.
        waitFor(() -> "0.10".equals(RetrofitController.getInstance().getAmount(joker.userId).blockingFirst().data.amount));
        assertEquals(1, RetrofitController.getInstance().getDouTaskTotal(joker.userId).blockingFirst().data.fir);

        // Destroying the screen must clear every DouInfoBean row and unbind exactly one service
        // connection.
        controller.destroy();
        assertEquals(0, DaoHelper.getDaoSession().getDouInfoBeanDao().count());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    private ActivityController<ChatActivity> open(String group) {
        // setup runs the activity through create, start, resume and visible before it is returned.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", group).putExtra("chatType", 2);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private static LoginBean.Data register() {
        // Builds a phone number from the clock: 1391 plus the microsecond count mod 10,000,000.
        // For example, 6789012 gives 13916789012, and substring(7) gives the nickname suffix 9012.
        String tel = "1391" + (System.nanoTime() / 1000 % 10000000);
        return RetrofitController.getInstance().registerAccount("用户" + tel.substring(7), tel, "123456").blockingFirst().data;
    }

    /** Logs in as the login screen does: the saved account, then the chat client. */
    private static void login(LoginBean.Data user) throws Exception {
        SpUtil.savaLoginInfo(user);
        TestServer.chatLogin(user.husername, user.hpwd);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each advancing 100 ms of main-looper time and sleeping 50 ms for
        // background threads; the final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
