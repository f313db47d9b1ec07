/*
 * Checks the app's start-up and login paths under Robolectric against the local TestServer. setUp
 * starts that server before each test and grants storage, camera and audio permissions. Tests
 * build activities directly and act on their views. They then either read the next started intent
 * at once or pump the looper with waitForStart until a screen starts or a question dialog appears.
 * Accounts are registered straight on the server, each test using its own phone number, and
 * outcomes are read from toasts, stored SpUtil values, fragments and intents.
 */
package com.seldania.foryou;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.DaoHelper;
import com.seldania.foryou.activity.AddressBookActivity;
import com.seldania.foryou.activity.LoginActivity;
import com.seldania.foryou.activity.SplashActivity;
import com.seldania.foryou.activity.WelcomeActivity;
import com.seldania.foryou.fragment.FindFragment;
import com.seldania.foryou.fragment.PersonFragment;
import com.seldania.foryou.request.HttpService;
import com.seldania.foryou.util.SpUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Only these four runtime permissions are granted. One test later denies the camera to
        // reach the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the app starts a screen or shows a question dialog, for up to 30 s. */
    private Intent waitForStart() throws InterruptedException {
        // 600 rounds of 50 ms looper time and a 50 ms sleep give the 30 s limit.
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The wait returns null both for a question dialog and for a timeout, so callers that
            // expect a dialog look it up separately. A dialog that is still showing from earlier
            // ends every later wait at once.
            if (next != null || (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null)) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Needs an explicit intent. A null result from a wait throws NullPointerException here, which
     * is how a screen that never starts fails these tests.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startRoutesToGuideThenLoginAndRefusalCloses() throws Exception {
        // A DAO session must already exist before any screen is built.
        assertNotNull(DaoHelper.getDaoSession());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // With nothing stored, the welcome screen leads to the guide.
        assertEquals(SplashActivity.class.getName(), target(waitForStart()));

        // With login_welcome set to 1 and a stored user id, the same screen leads to login
        // instead.
        SpUtil.saveStringData("login_welcome", "1");
        SpUtil.saveStringData("id", "7");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), target(waitForStart()));

        // Denying the camera permission sends the third welcome screen down the refusal path.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.app.Fragment asking = null;
        // The permission request goes through a fragment tagged RxPermissions. Up to 40 looper
        // rounds are given for it to appear, and asking stays null if it never does.
        for (int i = 0; i < 40 && asking == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            asking = refused.getFragmentManager().findFragmentByTag("RxPermissions");
        }
        // The denied result (-1 is PackageManager.PERMISSION_DENIED) is delivered by hand as the
        // system dialog would deliver it. The activity must then be finishing.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void newerBuildIsOfferedAndDownloaded() throws Exception {
        // An installed versionCode of 0 makes the build the server reports look newer, so the
        // welcome screen stops on the update question.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // null here, together with the dialog read next, shows the wait ended on the update
        // question and not on a started screen.
        assertNull(waitForStart());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.alert_message)).getText().length() > 0);
        // Accepting shows the background-download toast and moves on to the guide at once, before
        // the download ends.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("正在后台下载", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        // When the download finishes, the app starts an intent carrying the APK MIME type, which
        // is the installer request.
        Intent installer = waitForStart();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void guideSkipStoresFlagAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The skip control both stores the guide flag and opens login synchronously, so no looper
        // wait is needed.
        splash.findViewById(R.id.tv_jump).performClick();
        assertEquals("1", SpUtil.getStringData("login_welcome"));
        assertEquals(LoginActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
    }

    /**
     * Builds a fresh login screen, fills both fields and presses login. Callers then read the
     * toast or wait for the next screen.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.text_login).performClick();
        return login;
    }

    @Test
    public void loginChecksEachField() throws Exception {
        // Each row holds a phone, a password and the expected toast: an empty phone, a 7-digit
        // phone, an empty password and a 5-character password. The toasts appear at once, so these
        // checks run locally before any request.
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000", "123456", "输入的手机号码长度错误"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "12345", "密码长度必须6个字符以上"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A registered user with the wrong password passes the local checks. The server's refusal
        // then shows as a toast and no screen starts.
        register("13800000011", "123456");
        login("13800000011", "654321");
        assertNull(waitForStart());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredUserLogsInToMainScreen() throws Exception {
        // A successful login must start the main screen, store the phone under tel and leave the
        // EMClient chat client connected.
        register("13800000012", "123456");
        login("13800000012", "123456");
        Intent main = waitForStart();
        // The latest toast is the message printed if login fails, so a failure shows its reason.
        assertNotNull(ShadowToast.getTextOfLatestToast(), main);
        assertEquals(MainActivity.class.getName(), target(main));
        assertEquals("13800000012", SpUtil.getStringData("tel"));
        assertTrue(EMClient.getInstance().isConnected());

        // The main screen is built from the intent login started, so any extras it carries are
        // passed on.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fragment chat = home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The first content fragment is FindFragment, and it is visible on open.
        assertTrue(chat instanceof FindFragment && chat.isVisible());
        // The mine tab hides the current fragment and shows PersonFragment. The loop keeps the
        // last PersonFragment the manager holds.
        home.findViewById(R.id.text_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(chat.isHidden());
        Fragment mine = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            mine = fragment instanceof PersonFragment ? fragment : mine;
        }
        assertTrue(mine.isVisible());
        home.findViewById(R.id.text_address).performClick();
        // The address-book tab opens a separate activity instead of swapping fragments.
        assertEquals(AddressBookActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));

        // A new login screen fills in the last phone number but not the password. The
        // account-clear control then empties the phone field.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) again.findViewById(R.id.et_phone);
        assertEquals("13800000012", phone.getText().toString());
        assertEquals("the password is not kept", "", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        again.findViewById(R.id.tv_accont_close).performClick();
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        register("13800000013", "secret1");
        final List<Request> sent = new ArrayList<>();
        // Builds its own HttpService with a recording interceptor, so the request that
        // loginAccount sends can be inspected. It shares no client with RetrofitManager.
        HttpService service = new Retrofit.Builder().baseUrl(app.getString(R.string.server_url))
                .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    public Response intercept(Chain chain) throws IOException {
                        sent.add(chain.request());
                        return chain.proceed(chain.request());
                    }
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpService.class);
        // blockingFirst waits for the reply on the test thread, so the request has been recorded
        // before the next check.
        assertEquals("success", service.loginAccount("13800000013", "secret1").blockingFirst().status);
        // Only the first recorded request is checked.
        assertNull(sent.get(0).url().queryParameter("pwd"));
    }

    private static void register(String phone, String pwd) throws Exception {
        // Posts to a fixed local port rather than server_url, so TestServer must listen there. The
        // reply status is ignored.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/user/register?username=u" + phone
                + "&tel=" + phone + "&pwd=" + pwd).openConnection();
        connection.setRequestMethod("POST");
        connection.getResponseCode();
        connection.disconnect();
    }
}
