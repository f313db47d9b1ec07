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
import com.seldania.foryou.util.ContextUtils;
import com.seldania.foryou.util.SpUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.DaoHelper;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class AccountScreensTest {
    /** Phones unique to this run: a server left running by another test run keeps its users. */
    private static final String RUN = String.format("13%07d", new java.util.Random().nextInt(10000000));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContextUtils.setContext(app);
        // Another test run's server on the port may stop mid-test; wait to run our own.
        long end = System.currentTimeMillis() + 120000;
        while (TestServer.start() == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // Screens left open by earlier tests still listen to the (process-wide) SMS service.
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void agreementShowsTheAssetPage() throws Exception {
        AgreementActivity activity = Robolectric.setupActivity(AgreementActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/agrement.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(new java.util.Scanner(app.getAssets().open("agrement.html"), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
    }

    @Test
    public void registerChecksInputThenSignsUpLogsInToChatAndOpensMain() throws Exception {
        DaoHelper.initDatabase(app);
        ChatHelper.getInstance().init(app);
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.text_user_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickExpecting(activity, R.id.text_get_code, "请先输入手机号码");
        clickExpecting(activity, R.id.text_login, "请输入手机号码");
        type(activity, R.id.et_phone, "1390000");
        clickExpecting(activity, R.id.text_get_code, "输入的手机号码长度错误");
        clickExpecting(activity, R.id.text_login, "输入的手机号码长度错误");
        type(activity, R.id.et_phone, phone(10));
        clickExpecting(activity, R.id.text_login, "请输入验证码");
        type(activity, R.id.et_code, "1234");
        clickExpecting(activity, R.id.text_login, "请输入密码");
        type(activity, R.id.et_password, "12345");
        clickExpecting(activity, R.id.text_login, "密码长度必须6个字符以上");
        type(activity, R.id.et_password, "pass1234");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        clickExpecting(activity, R.id.text_login, "网络异常，请检查网络连接");
        shadowOf(cm).setActiveNetworkInfo(network);

        // A code request the SMS service refuses gives the button back, and later countdowns still run.
        final TextView getCode = (TextView) activity.findViewById(R.id.text_get_code);
        type(activity, R.id.et_phone, "23900000010");
        getCode.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.isEnabled();
            }
        });
        assertEquals("获取验证码", getCode.getText().toString());
        type(activity, R.id.et_phone, phone(10));
        String code = requestCode(activity, R.id.text_get_code, phone(10));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().matches("剩余5\\ds");
            }
        });
        type(activity, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.text_login).performClick();
        waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.text_login).performClick();
        Intent main = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(phone(10), SpUtil.getStringData("husername"));
        assertEquals(phone(10), EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().logout(true);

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
        register(phone, "oldpass1");
        ForgetPasswordActivity activity = Robolectric.setupActivity(ForgetPasswordActivity.class);
        clickExpecting(activity, R.id.text_save, "请输入手机号码");
        type(activity, R.id.et_phone_number, "1390000");
        clickExpecting(activity, R.id.text_save, "请输入正确手机号码");
        type(activity, R.id.et_phone_number, phone);
        clickExpecting(activity, R.id.text_save, "请输入验证码");
        type(activity, R.id.et_code, "1234");
        clickExpecting(activity, R.id.text_save, "请填写新密码");
        type(activity, R.id.et_new_password, "abc");
        clickExpecting(activity, R.id.text_save, "请填写确认密码");
        type(activity, R.id.et_repeat_password, "abc");
        clickExpecting(activity, R.id.text_save, "请输入6~20个数字或字母组合新密码");
        type(activity, R.id.et_new_password, "newpass1");
        type(activity, R.id.et_repeat_password, "newpass2");
        clickExpecting(activity, R.id.text_save, "新密码和确认密码不一致");

        type(activity, R.id.et_repeat_password, "newpass1");
        String code = requestCode(activity, R.id.text_get_code, phone);
        // A wrong code first, then the right one: the first try's handler must not submit again.
        type(activity, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("验证码错误");
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("密码修改成功");
        assertTrue(activity.isFinishing());
        int toasts = ShadowToast.shownToastCount();
        idle(500);
        assertEquals("no second request", toasts, ShadowToast.shownToastCount());
        assertEquals("success", RetrofitController.getInstance().loginAccount(phone, "newpass1").blockingFirst().status);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsIt() throws Exception {
        SpUtil.savaLoginInfo(register(phone(2), "pass123").data);
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        clickExpecting(activity, R.id.text_save, "请输入反馈内容");
        type(activity, R.id.et_feedback_content, "希望能换个主题颜色");
        activity.findViewById(R.id.text_save).performClick();
        waitForToast("反馈成功");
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
        assertEquals(newPhone, SpUtil.getStringData("husername"));
        assertEquals("success", RetrofitController.getInstance().loginAccount(newPhone, "pass123").blockingFirst().status);
    }

    @Test
    public void completeInfoPicksAvatarAndDetailsThenSavesAndOpensMain() throws Exception {
        SpUtil.savaLoginInfo(register(phone(5), "pass123").data);
        final CompleteInfoActivity activity = Robolectric.setupActivity(CompleteInfoActivity.class);

        activity.findViewById(R.id.rl_set_header).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        ArrayList<ImageBean> picked = pickAndCrop(pickerIntent);
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", picked));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.image_header).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(SpUtil.getStringData("avator").startsWith("http://127.0.0.1:8080/files/"));

        clickExpecting(activity, R.id.rl_sava, "请给自己一个昵称");
        type(activity, R.id.et_nick, "一二三四五六七八九十一二三");
        activity.findViewById(R.id.rl_sava).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_nick)).getText().toString());
        assertEquals("最多输入12个字符", ((EditText) activity.findViewById(R.id.et_nick)).getHint().toString());

        type(activity, R.id.et_nick, "小明");
        activity.findViewById(R.id.ll_female).performClick();
        activity.findViewById(R.id.rl_birthday).performClick();
        confirmLatestPicker();
        String birth = ((EditText) activity.findViewById(R.id.et_birthday)).getText().toString();
        assertTrue(birth, birth.matches("\\d{4}-\\d{2}-\\d{2}"));
        activity.findViewById(R.id.rl_address).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        confirmLatestPicker();
        assertEquals("北京市北京市东城区", ((EditText) activity.findViewById(R.id.et_address)).getText().toString());

        activity.findViewById(R.id.rl_sava).performClick();
        Intent main = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("小明", SpUtil.getStringData("nickname"));
        assertEquals("0", SpUtil.getStringData("sex"));
        assertEquals(birth, SpUtil.getStringData("birth"));
        assertEquals("北京市-北京市-东城区", SpUtil.getStringData("scope"));
    }

    // ---- driving the screens ----

    /** Runs the app's picker as a user would: 从相册选择, a 300x200 picture, 确定; returns its result. */
    static ArrayList<ImageBean> pickAndCrop(Intent pickerIntent) throws Exception {
        assertEquals(ImagePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        picker.findViewById(R.id.text_album).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File png = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        picker.findViewById(R.id.rl_sava).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<ImageBean> beans = result.getParcelableArrayListExtra("ImageBeans");
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(beans.get(0).getImagePath());
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        return beans;
    }

    static String phone(int n) {
        return RUN + String.format("%02d", n);
    }

    static LoginBean register(String phone, String pwd) {
        LoginBean bean = RetrofitController.getInstance().registerAccount(phone, phone, pwd).blockingFirst();
        assertEquals(bean.tipMsg, "success", bean.status);
        return bean;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void clickExpecting(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps 获取验证码 and reads the code the SMS stand-in "sent" to the phone. */
    static String requestCode(Activity activity, int id, final String phone) throws Exception {
        final int before = ShadowLog.getLogsForTag("SMSSDK").size();
        activity.findViewById(id).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("SMSSDK").size() > before;
            }
        });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.contains(phone));
        return msg.substring(msg.length() - 4);
    }

    static void confirmLatestPicker() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
