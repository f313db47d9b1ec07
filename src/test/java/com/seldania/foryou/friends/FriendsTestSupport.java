/*
 * Test helpers for the friends tests: they create users on the local stub server, log the app and
 * its chat client in as one of them, and send friend invitations from the chat client. Each wait
 * helper (invitation, started activity, toast) is built on waitUntil, which runs the main looper
 * between checks so that queued server answers and chat events are delivered. Because invite logs
 * the client in as the sender, callers must log in as the receiver afterwards. HTTP calls go
 * through http, which starts a server once more if the first connection is refused.
 */
package com.seldania.foryou.friends;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.db.DemoDBManager;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.util.SpUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Users, chat logins and waiting, shared by the friends tests. */
final class FriendsTestSupport {
    private static final String SERVER = "http://127.0.0.1:8080/";
    private static final String SEP = "111~~%s%1%s%1%~~&&dsfdsf";
    /**
     * Seeds the first phone number from the clock: for example, with currentTimeMillis() %
     * 10000000 = 1234567 the first number is 13500000000 + 12345670 = 13512345670. Each register
     * call then takes the next number.
     */
    private static long nextPhone = 13500000000L + System.currentTimeMillis() % 10000000L * 10;

    /** The server, and the invitation tables of this test's application. */
    static void start(Application app) throws Exception {
        TestServer.start();
        DemoDBManager.getInstance().closeDB();
    }

    static LoginBean.Data register(String nickname) throws Exception {
        String tel = String.valueOf(nextPhone++);
        // The nickname is URL-encoded because the tests use Chinese nicknames. The password is
        // always 123456, which login depends on.
        String body = http("user/register?username=" + URLEncoder.encode(nickname, "UTF-8") + "&tel=" + tel + "&pwd=123456");
        return new Gson().fromJson(body, LoginBean.class).data;
    }

    /** Logs the user in as the login screen does: the saved profile, then the chat account. */
    static void login(LoginBean.Data user) throws Exception {
        SpUtil.savaLoginInfo(user);
        http("user/login?tel=" + user.tel + "&pwd=123456");
        // The chat account uses the husername and hpwd from the registration answer, not the phone
        // and password.
        TestServer.chatLogin(user.husername, user.hpwd);
        ChatHelper.getInstance().setCurrentUserName(user.husername);
    }

    /** Sends to an invitation from from, with the reason text the friend request screen builds. */
    static void invite(LoginBean.Data from, LoginBean.Data to) throws Exception {
        // The invitation is sent by the current chat client, so the sender has to be logged in
        // first.
        login(from);
        // The reason text is "我是" plus the nickname, followed by husername, nickname, avator, lid,
        // id and userId, with SEP between each pair of fields.
        EMClient.getInstance().contactManager().addContact(to.husername, "我是" + from.nickname + SEP + from.husername
                + SEP + from.nickname + SEP + from.avator + SEP + from.lid + SEP + from.id + SEP + from.userId);
    }

    static InviteMessage waitForInvitation(final Application app, final String from) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The tests pass the sender's phone number here, because that number is the
                // sender's chat account.
                return status(app, from) != null;
            }
        });
        // The table is read once more to return the message itself. null comes back only if the
        // row disappeared between the two reads.
        for (InviteMessage msg : new InviteMessgeDao(app).getMessagesList()) {
            if (msg.getFrom().equals(from)) {
                return msg;
            }
        }
        return null;
    }

    static InviteMessage.InviteMessageStatus status(Application app, String from) {
        // A new DAO on each call reads the table as it is now. The first message from the sender
        // decides the status, and null means no invitation has arrived yet.
        for (InviteMessage msg : new InviteMessgeDao(app).getMessagesList()) {
            if (msg.getFrom().equals(from)) {
                return msg.getStatus();
            }
        }
        return null;
    }

    static Intent nextStarted(final Application app) throws Exception {
        // A one-element array lets the anonymous class hand back the intent.
        // getNextStartedActivity removes the intent from the queue, so it must be kept from the
        // call that found it.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so an older toast with the same text
                // satisfies the wait at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test before the cast if no dialog has been shown.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (IO answers, chat events) until the condition holds, for up to 30 s (the machine may be busy). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 600 rounds with 50 ms sleeps give about 30 s, plus the time spent idling.
        for (int i = 0; i < 600; i++) {
            // Queued main-thread work runs before each check, so callbacks posted by network or
            // chat threads can change the state being checked.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Calls the chat service as the given user. */
    static void chat(LoginBean.Data user, String pathAndQuery) throws Exception {
        // Each call logs in to the chat service again to get a fresh token.
        JsonObject login = new Gson().fromJson(http("chat/login?username=" + user.husername + "&password=" + user.hpwd), JsonObject.class);
        String token = login.getAsJsonObject("data").get("token").getAsString();
        // The token is appended with "&", so pathAndQuery must already contain a query string with
        // "?".
        http("chat/" + pathAndQuery + "&token=" + token);
    }

    /**
     * Another test run on this machine may hold the port and stop meanwhile: then this run starts
     * its own server and tries once more.
     */
    static String http(String pathAndQuery) throws Exception {
        try {
            return post(pathAndQuery);
        } catch (ConnectException e) {
            TestServer.start();
            return post(pathAndQuery);
        }
    }

    private static String post(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + pathAndQuery).openConnection();
        // The request has no body; every parameter travels in the URL.
        connection.setRequestMethod("POST");
        StringBuilder body = new StringBuilder();
        // getInputStream throws for an error status, so only successful answers are returned.
        InputStreamReader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
        char[] buf = new char[4096];
        // Reads in 4096-character chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.append(buf, 0, n);
        }
        in.close();
        return body.toString();
    }
}
