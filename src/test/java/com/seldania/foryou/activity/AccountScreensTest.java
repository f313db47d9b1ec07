/*
 * Drives the app's account screens under Robolectric against a local test server: each test builds
 * an activity, types into its fields, clicks its views and checks the toast, started intent,
 * stored preference or server answer that follows. The static helpers at the end do the typing,
 * clicking, code requests, picker runs and waiting. The waiting helpers poll the main looper every
 * 20 ms, because the screens answer from background work. Phones come from phone(n), so each test
 * registers its own account. setUp clears SMS handlers before each test, and tearDown removes any
 * RxJava scheduler hook a test installed.
 */
package com.seldania.foryou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.imagepicker.ImagePickerActivity;
import com.seldania.foryou.imagepicker.data.ImageBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.DaoHelper;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap encoding and decoding produce real pixels and sizes, which
 * pickAndCrop relies on when it checks the cropped width and height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {
    /** Phones unique to this run: a server left running by another test run keeps its users. */
    private static final String RUN = String.format("13%07d", new java.util.Random().nextInt(10000000));
    /**
     * Shared by the tests for assets, system services, the cache directory and database and chat
     * setup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Drops the computation-scheduler hook that the forget-password test installs. Without
        // this, later countdowns would run on a TestScheduler that nothing advances.
        RxJavaPlugins.reset();
    }

    @Before
    public void setUp() throws Exception {
        // Both the screens' requests and the direct RetrofitController calls below go to this
        // server.
        TestServer.start();
        // Screens left open by earlier tests still listen to the (process-wide) SMS service.
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void agreementShowsTheAssetPage() throws Exception {
        // setupActivity runs create, start and resume, so the WebView has already been told its
        // URL.
        AgreementActivity activity = Robolectric.setupActivity(AgreementActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/agrement.html", shadowOf(webView).getLastLoadedUrl());
        // With the "\A" (start of input) delimiter, next() returns the whole asset, so this checks
        // the page's full text rather than one line.
        assertTrue(new java.util.Scanner(app.getAssets().open("agrement.html"), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
    }

    @Test
    public void registerChecksInputThenSignsUpLogsInToChatAndOpensMain() throws Exception {
        // The sign-up ends in a chat login, and the test reads EMClient afterwards, so the
        // database and chat helper are prepared before the screen opens.
        DaoHelper.initDatabase(app);
        ChatHelper.getInstance().init(app);
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.text_user_agreement).performClick();
        // getNextStartedActivity removes this intent from the queue, so the later waitForStarted
        // sees only the MainActivity intent.
        assertEquals(AgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each click reports only the first rule that fails. The code button and the login button
        // word the empty-phone message differently.
        clickExpecting(activity, R.id.text_get_code, "请先输入手机号码");
        clickExpecting(activity, R.id.text_login, "请输入手机号码");
        // Seven digits fail the length rule on both buttons.
        type(activity, R.id.et_phone, "1390000");
        clickExpecting(activity, R.id.text_get_code, "输入的手机号码长度错误");
        clickExpecting(activity, R.id.text_login, "输入的手机号码长度错误");
        // phone(10) is eleven digits long, so the checks move on to the code field.
        type(activity, R.id.et_phone, phone(10));
        clickExpecting(activity, R.id.text_login, "请输入验证码");
        type(activity, R.id.et_code, "1234");
        clickExpecting(activity, R.id.text_login, "请输入密码");
        type(activity, R.id.et_password, "12345");
        // "12345" is five characters, one short of the six-character minimum. "pass1234" passes.
        clickExpecting(activity, R.id.text_login, "密码长度必须6个字符以上");
        type(activity, R.id.et_password, "pass1234");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Without an active network the screen refuses to send and shows the network toast. The
        // saved NetworkInfo is put back afterwards so the requests below go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickExpecting(activity, R.id.text_login, "网络异常，请检查网络连接");
        shadowOf(cm).setActiveNetworkInfo(network);

        // A code request the SMS service refuses gives the button back, and later countdowns still run.
        final TextView getCode = (TextView) activity.findViewById(R.id.text_get_code);
        // The SMS service refuses this number. Waiting until the button is enabled again shows
        // that the failure path gives it back.
        type(activity, R.id.et_phone, "23900000010");
        getCode.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.isEnabled();
            }
        });
        // The label is back to its initial text, not a countdown.
        assertEquals("获取验证码", getCode.getText().toString());
        type(activity, R.id.et_phone, phone(10));
        // Exactly one toast may follow the accepted request. If a handler left from the refused
        // request also answered, the count would come out as toasts + 2.
        int toasts = ShadowToast.shownToastCount();
        String code = requestCode(activity, R.id.text_get_code, phone(10));
        waitForToast("获取验证码成功");
        // Gives any late handler 300 ms to post its toast before counting.
        idle(300);
        assertEquals("the refused request's handler is gone", toasts + 1, ShadowToast.shownToastCount());
        // "剩余5\d s" matches 50 to 59 seconds remaining, so the countdown really started after the
        // earlier refusal.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().matches("剩余5\\ds");
            }
        });
        // Picks a code sure to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(activity, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.text_login).performClick();
        waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.text_login).performClick();
        Intent main = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // If the wrong-code attempt's handler signed up again, the server would answer with the
        // already-registered toast, which must not appear.
        idle(500);
        assertTrue("the wrong code's handler sent no second sign-up", !ShadowToast.showedToast("该手机号已注册，请直接登录"));
        // After sign-up, the phone is both the stored husername and the chat user.
        assertEquals(phone(10), SpUtil.getStringData("husername"));
        assertEquals(phone(10), EMClient.getInstance().getCurrentUser());
        // Leaves chat before the second registration attempt below.
        EMClient.getInstance().logout(true);

        // A fresh screen registering the same phone must be refused by the server.
        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        type(again, R.id.et_phone, phone(10));
        type(again, R.id.et_password, "pass1234");
        type(again, R.id.et_code, requestCode(again, R.id.text_get_code, phone(10)));
        again.findViewById(R.id.text_login).performClick();
        waitForToast("该手机号已注册，请直接登录");
    }

    @Test
    public void forgetPasswordChecksInputAndSetsANewPasswordOnce() throws Exception {
        String phone = phone(1);
        // Creates the account directly through the API, bypassing the register screen.
        register(phone, "oldpass1");
        // The controller is kept so the screen can later be paused, stopped and destroyed on
        // purpose.
        ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity activity = screen.get();
        clickExpecting(activity, R.id.text_save, "请输入手机号码");
        type(activity, R.id.et_phone_number, "1390000");
        // The forget-password screen words the length error differently from the register screen.
        clickExpecting(activity, R.id.text_save, "请输入正确手机号码");
        type(activity, R.id.et_phone_number, phone);
        clickExpecting(activity, R.id.text_save, "请输入验证码");
        type(activity, R.id.et_code, "1234");
        clickExpecting(activity, R.id.text_save, "请填写新密码");
        type(activity, R.id.et_new_password, "abc");
        // "abc" is not yet reported as too short: the empty repeat field is checked first. Once
        // both are "abc", the 6 to 20 rule fails.
        clickExpecting(activity, R.id.text_save, "请填写确认密码");
        type(activity, R.id.et_repeat_password, "abc");
        clickExpecting(activity, R.id.text_save, "请输入6~20个数字或字母组合新密码");
        type(activity, R.id.et_new_password, "newpass1");
        // Both passwords pass the length rule but differ, which reaches the match check.
        type(activity, R.id.et_repeat_password, "newpass2");
        clickExpecting(activity, R.id.text_save, "新密码和确认密码不一致");

        type(activity, R.id.et_repeat_password, "newpass1");
        // The countdown runs on a clock the test moves; a second request is answered once.
        final TestScheduler clock = new TestScheduler();
        // Time-based Rx operators that default to the computation scheduler, such as interval, now
        // move only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        requestCode(activity, R.id.text_get_code, phone);
        waitForToast("获取验证码成功");
        // Sixty simulated seconds run the countdown out, and idling the main looper applies its
        // end, so the button accepts a second request.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // Waits for any new toast, then allows 300 ms for extras. More than one toast would mean
        // the first request's handler also answered the second.
        final int before = ShadowToast.shownToastCount();
        String code = requestCode(activity, R.id.text_get_code, phone);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        idle(300);
        assertEquals("one answer to the second request", before + 1, ShadowToast.shownToastCount());
        // A wrong code first, then the right one: the first try's handler must not submit again.
        type(activity, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("密码修改成功");
        // A successful change finishes the screen.
        assertTrue(activity.isFinishing());
        // No new toast within 500 ms means the wrong-code attempt's handler did not submit again
        // once the right code went through.
        int toasts = ShadowToast.shownToastCount();
        idle(500);
        assertEquals("no second request", toasts, ShadowToast.shownToastCount());
        // After destroy, a code submitted straight to SMSSDK for the same phone must not reach the
        // screen. An unchanged toast count shows its handler was removed.
        screen.pause().stop().destroy();
        SMSSDK.submitVerificationCode("86", phone, "0000");
        idle(500);
        assertEquals("the closed screen no longer hears the SMS service", toasts, ShadowToast.shownToastCount());
        // blockingFirst waits for the server's answer. Logging in with the new password proves the
        // change reached the server.
        assertEquals("success", RetrofitController.getInstance().loginAccount(phone, "newpass1").blockingFirst().status);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsIt() throws Exception {
        // Stores the registered account's login data in preferences so the screen has a logged-in
        // user.
        SpUtil.savaLoginInfo(register(phone(2), "pass123").data);
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        clickExpecting(activity, R.id.text_save, "请输入反馈内容");
        type(activity, R.id.et_feedback_content, "希望能换个主题颜色");
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("反馈成功");
        // A successful send empties the text field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_feedback_content)).getText().toString());
    }

    @Test
    public void changePhoneMovesTheLoginToTheNewPhone() throws Exception {
        SpUtil.savaLoginInfo(register(phone(3), "pass123").data);
        ChangePhoneActivity activity = Robolectric.setupActivity(ChangePhoneActivity.class);
        String newPhone = phone(4);
        type(activity, R.id.et_phone_number, newPhone);
        type(activity, R.id.et_code, requestCode(activity, R.id.text_get_code, newPhone));
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("保存成功");
        // The stored husername follows the new phone, and the server accepts the new phone with
        // the unchanged password.
        assertEquals(newPhone, SpUtil.getStringData("husername"));
        assertEquals("success", RetrofitController.getInstance().loginAccount(newPhone, "pass123").blockingFirst().status);
    }

    @Test
    public void completeInfoPicksAvatarAndDetailsThenSavesAndOpensMain() throws Exception {
        SpUtil.savaLoginInfo(register(phone(5), "pass123").data);
        final CompleteInfoActivity activity = Robolectric.setupActivity(CompleteInfoActivity.class);

        // The header row opens the picker. pickAndCrop runs it, and its result goes back under the
        // "ImageBeans" extra, as the picker itself would return it.
        activity.findViewById(R.id.rl_set_header).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        ArrayList<ImageBean> picked = pickAndCrop(pickerIntent);
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", picked));
        // The header image becomes visible only after the upload, and the stored avatar is then a
        // URL on the test server.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.image_header).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(SpUtil.getStringData("avator").startsWith("http://127.0.0.1:8080/files/"));

        clickExpecting(activity, R.id.rl_sava, "请给自己一个昵称");
        // Thirteen characters, one over the limit. Saving clears the field and puts the limit in
        // its hint instead of showing a toast.
        type(activity, R.id.et_nick, "一二三四五六七八九十一二三");
        activity.findViewById(R.id.rl_sava).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_nick)).getText().toString());
        assertEquals("最多输入12个字符", ((EditText) activity.findViewById(R.id.et_nick)).getHint().toString());

        type(activity, R.id.et_nick, "小明");
        // Choosing female is stored as sex "0".
        activity.findViewById(R.id.ll_female).performClick();
        // Confirming the picker unchanged takes its default date, shown in yyyy-MM-dd form.
        activity.findViewById(R.id.rl_birthday).performClick();
        confirmLatestPicker();
        String birth = ((EditText) activity.findViewById(R.id.et_birthday)).getText().toString();
        assertTrue(birth, birth.matches("\\d{4}-\\d{2}-\\d{2}"));
        // Confirming the area picker unchanged takes its first province, city and district. They
        // are shown joined directly and stored joined with hyphens.
        activity.findViewById(R.id.rl_address).performClick();
        confirmLatestPicker();
        assertEquals("北京市北京市东城区", ((EditText) activity.findViewById(R.id.et_address)).getText().toString());

        activity.findViewById(R.id.rl_sava).performClick();
        // A complete save opens MainActivity and stores every field in preferences.
        Intent main = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("小明", SpUtil.getStringData("nickname"));
        assertEquals("0", SpUtil.getStringData("sex"));
        assertEquals(birth, SpUtil.getStringData("birth"));
        assertEquals("北京市-北京市-东城区", SpUtil.getStringData("scope"));
    }

    @Test
    public void personInfoShowsProfileChangesAvatarAndSavesCheckedFields() throws Exception {
        DaoHelper.initDatabase(app);
        // A second account takes the id "abc123" through fillInformation, with every other field
        // null and an empty form part, so the later save with that id is refused.
        LoginBean other = register(phone(6), "pass123");
        RetrofitController.getInstance().fillInformation(other.data.id, "abc123", null, null, null, null, null,
                MultipartBody.Part.createFormData("", "")).blockingFirst();
        LoginBean me = register(phone(7), "pass123");
        SpUtil.savaLoginInfo(me.data);
        final PersonInfoActivity activity = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals(me.data.nickname, ((EditText) activity.findViewById(R.id.et_nick)).getText().toString());
        // The id field is shown for this account.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_lid).getVisibility());

        // On this screen a new avatar is saved at once and confirmed with a toast, with no need to
        // press save.
        activity.findViewById(R.id.image_header).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImageBeans", pickAndCrop(pickerIntent)));
        waitForToast("修改成功");
        String avator = SpUtil.getStringData("avator");
        assertTrue(avator, avator.startsWith("http://127.0.0.1:8080/files/"));

        type(activity, R.id.et_nick, "");
        clickExpecting(activity, R.id.rl_sava, "请给自己一个昵称");
        // Seventeen characters, over the sixteen-character nickname limit. This is a toast here,
        // unlike the complete-info screen's hint.
        type(activity, R.id.et_nick, "一二三四五六七八九十一二三四五六七");
        clickExpecting(activity, R.id.rl_sava, "昵称最长16个字符");
        type(activity, R.id.et_nick, "小红");
        // Three characters fail the 6 to 15 length rule. "abcdefg" has a valid length but no
        // digit, and "abc123" passes locally but is taken on the server.
        type(activity, R.id.et_lid, "ab1");
        clickExpecting(activity, R.id.rl_sava, "喜逗id长度6-15个字符");
        type(activity, R.id.et_lid, "abcdefg");
        clickExpecting(activity, R.id.rl_sava, "喜逗id必须是字母和数字组合");
        type(activity, R.id.et_lid, "abc123");
        activity.findViewById(R.id.rl_sava).performClick();
        waitForToast("该ID已被他人使用，请换一个");

        type(activity, R.id.et_lid, "abc124");
        activity.findViewById(R.id.ll_female).performClick();
        activity.findViewById(R.id.rl_birthday).performClick();
        confirmLatestPicker();
        activity.findViewById(R.id.rl_address).performClick();
        confirmLatestPicker();
        // Saves with a free id. Every checked field and the earlier avatar URL are then in
        // preferences.
        activity.findViewById(R.id.rl_sava).performClick();
        waitForToast("保存成功");
        assertEquals("小红", SpUtil.getStringData("nickname"));
        assertEquals("abc124", SpUtil.getStringData("lid"));
        assertEquals("0", SpUtil.getStringData("sex"));
        assertEquals("北京市-北京市-东城区", SpUtil.getStringData("scope"));
        assertEquals(avator, SpUtil.getStringData("avator"));
        AvatorImageBean row = null;
        // Scans every cached avatar row for this user's husername, and the last match wins. The
        // row must carry the saved nickname, avatar and id.
        for (AvatorImageBean bean : DaoHelper.getDaoSession().getAvatorImageBeanDao().loadAll()) {
            if (phone(7).equals(bean.getHusername())) {
                row = bean;
            }
        }
        assertEquals("小红", row.getNickname());
        assertEquals(avator, row.getAvator());
        assertEquals("abc124", row.getLid());
    }

    @Test
    public void settingsKeepSwitchesClearCacheShowVersionAndLogOut() throws Exception {
        DaoHelper.initDatabase(app);
        ChatHelper.getInstance().init(app);
        LoginBean me = register(phone(8), "pass123");
        SpUtil.savaLoginInfo(me.data);
        // Logs the account in to chat directly, so logging out below has a current user to clear.
        TestServer.chatLogin(me.data.husername, me.data.hpwd);
        // 2048 zero bytes in the cache directory are shown as "2.00KB", that is 2048 / 1024 with
        // two decimals.
        File cached = new File(app.getCacheDir(), "cached.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();

        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.text_current_version)).getText().toString());
        assertEquals("2.00KB", ((TextView) activity.findViewById(R.id.text_cache_size)).getText().toString());
        // Reads each switch before tapping it, so the expected states after the restart are the
        // opposite values.
        boolean vibrate = ChatHelper.getInstance().getModel().getSettingMsgVibrate();
        boolean sound = ChatHelper.getInstance().getModel().getSettingMsgSound();
        activity.findViewById(R.id.rl_vibrate).performClick();
        activity.findViewById(R.id.rl_bell).performClick();
        // A new start of the app reads the switches back from the preferences.
        ChatHelper.getInstance().init(app);
        SettingActivity restarted = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(!vibrate, ChatHelper.getInstance().getModel().getSettingMsgVibrate());
        assertEquals(!sound, ChatHelper.getInstance().getModel().getSettingMsgSound());
        assertEquals(vibrate ? R.mipmap.off : R.mipmap.on, shadowOf(restarted.findViewById(R.id.image_vibrate).getBackground()).getCreatedFromResId());

        restarted.findViewById(R.id.rl_clean_cache).performClick();
        // The cache is cleared only after the confirmation dialog's OK. The size then reads "0B"
        // and the file is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        assertEquals("0B", ((TextView) restarted.findViewById(R.id.text_cache_size)).getText().toString());
        assertTrue(!cached.exists());

        restarted.findViewById(R.id.text_out).performClick();
        // Logging out opens the login screen, clears the chat user and finishes both settings
        // screens, not just the one tapped.
        Intent login = waitForStarted(restarted);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, EMClient.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing() && restarted.isFinishing());
    }

    @Test
    public void changePasswordChecksInputRefusesWrongOldPasswordAndOpensLogin() throws Exception {
        SpUtil.savaLoginInfo(register(phone(9), "pass123").data);
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        activity.findViewById(R.id.rl_forget).performClick();
        // The forget link opens the forget-password screen.
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        type(activity, R.id.et_old_password, "pass1");
        type(activity, R.id.et_new_password, "newpass1");
        type(activity, R.id.et_repeat_password, "newpass1");
        // "pass1" is five characters, under the six-character minimum for the old password.
        clickExpecting(activity, R.id.text_save, "旧密码长度必须6个字符以上");
        type(activity, R.id.et_old_password, "pass123");
        type(activity, R.id.et_new_password, "new12");
        // "new12" is five characters, under the minimum for the new password.
        clickExpecting(activity, R.id.text_save, "新密码长度必须6个字符以上");
        type(activity, R.id.et_new_password, "newpass1");
        type(activity, R.id.et_repeat_password, "newpass2");
        clickExpecting(activity, R.id.text_save, "新密码和确认密码输入不一致");
        // A wrong old password passes every local rule and is refused only by the server.
        type(activity, R.id.et_old_password, "wrongpass");
        type(activity, R.id.et_repeat_password, "newpass1");
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("原密码错误");
        type(activity, R.id.et_old_password, "pass123");
        activity.findViewById(R.id.text_save).performClick();
        // Success opens the login screen, shows the success toast, and the server accepts the new
        // password.
        Intent login = waitForStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("success", RetrofitController.getInstance().loginAccount(phone(9), "newpass1").blockingFirst().status);
    }

    @Test
    public void loginOrRegisterOpensBothScreens() {
        LoginOrRegisterActivity activity = Robolectric.setupActivity(LoginOrRegisterActivity.class);
        activity.findViewById(R.id.text_register).performClick();
        // Each start is checked right after its click, because getNextStartedActivity removes the
        // intents one at a time in order.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- driving the screens ----

    /** Runs the app's picker as a user would: 从相册选择, a 300x200 picture, 确定; returns its result. */
    static ArrayList<ImageBean> pickAndCrop(Intent pickerIntent) throws Exception {
        // The intent must target the app's picker, since its extras are handed to the picker
        // unchanged.
        assertEquals(ImagePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // Built with the caller's intent, so the picker runs with the options that screen asked
        // for.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        picker.findViewById(R.id.text_album).performClick();
        // The album button asks the system for content with ACTION_GET_CONTENT. The test answers
        // that request itself.
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Writes an opaque 300 by 200 PNG to a temporary file to act as the chosen picture.
        File png = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns the file URI as the album's choice, as a gallery would.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Confirming finishes the picker and sets its result intent.
        picker.findViewById(R.id.rl_sava).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<ImageBean> beans = result.getParcelableArrayListExtra("ImageBeans");
        // The cropped file is 400 by 400 even though the source is 300 by 200.
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(beans.get(0).getImagePath());
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        return beans;
    }

    /**
     * For example, RUN "130000042" and n = 7 give "13000004207". Values of n from 0 to 99 keep
     * eleven digits, and larger ones make the number longer.
     */
    static String phone(int n) {
        return RUN + String.format("%02d", n);
    }

    /**
     * Registers through the API with the phone as both of its first two arguments. A status other
     * than "success" fails the test with the server's tipMsg.
     */
    static LoginBean register(String phone, String pwd) {
        LoginBean bean = RetrofitController.getInstance().registerAccount(phone, phone, pwd).blockingFirst();
        assertEquals(bean.tipMsg, "success", bean.status);
        return bean;
    }

    /**
     * Sets the text directly, with no key events. Any view with this id must be a TextView, and
     * EditText is one.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs work the click posted, then compares only the latest toast.
     */
    static void clickExpecting(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps 获取验证码 and reads the code the SMS stand-in "sent" to the phone. */
    static String requestCode(Activity activity, int id, final String phone) throws Exception {
        // Counts the SMSSDK log lines before the click, so the wait below sees only the line this
        // request adds.
        final int before = ShadowLog.getLogsForTag("SMSSDK").size();
        activity.findViewById(id).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("SMSSDK").size() > before;
            }
        });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The newest SMSSDK line must name the phone, and its last four characters are taken as
        // the code.
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.contains(phone));
        return msg.substring(msg.length() - 4);
    }

    /** Waits for the picker dialog (the area picker loads its data on a thread) and taps 确定. */
    static void confirmLatestPicker() throws Exception {
        // Waits until a dialog is both created and showing, then presses its positive button and
        // idles so the choice is applied.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Compares only the most recent toast, so it succeeds once the expected text is the latest
     * shown.
     */
    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static Intent waitForStarted(final Activity activity) throws Exception {
        // The one-element array lets the anonymous Callable hand back the intent it found. Each
        // poll removes an intent from the queue.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Runs the main looper every 20 ms for a stretch of real time, so late callbacks can post
     * before the caller counts toasts.
     */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Checks the condition before each pause, so it returns at once if the condition already
     * holds. After 10 s it fails, and the message includes the latest toast.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
