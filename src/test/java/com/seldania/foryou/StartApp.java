/*
 * Walks the app end to end under Robolectric. It makes sure something answers at server_url,
 * starting TestServer otherwise, registers the login user, grants every permission the manifest
 * requests and opens the launcher activity. start builds each screen and runs its looper for about
 * two seconds before reporting it. next acts on known screens, and waitForNextActivity pumps the
 * looper until another activity starts, pressing cancel on question dialogs. The walk ends on an
 * unknown screen or when nothing starts.
 */
package com.seldania.foryou;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, under Robolectric: the manifest's application, then the launcher
 * activity, with the runtime permissions granted. It follows the screens a user reaches (welcome,
 * guide, login, main screen), printing each one's class and visible texts and saving a PNG under
 * target/screens/. The login uses a user registered on the server at server_url (-Dphone, -Dpwd).
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application Robolectric builds from the manifest. Every shadow below is taken from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts saved pictures, so file names carry a running two-digit prefix in the order the
     * screens were captured.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        String server = app.getString(R.string.server_url);
        // answers treats any HTTP reply, even an error status, as a live server. Only a failed
        // connection starts the local TestServer.
        if (!answers(server)) {
            TestServer.start();
        }
        // Credentials come from system properties with fixed defaults, so the run also works
        // without -D flags.
        String phone = System.getProperty("phone", "13800000000");
        String pwd = System.getProperty("pwd", "123456");
        // Registration is sent on every run and its reply is ignored, so an already registered
        // user does not stop the test. The user name is URL-encoded because it is not ASCII.
        post(server + "user/register?username=" + URLEncoder.encode("演示用户", "UTF-8") + "&tel=" + phone + "&pwd=" + pwd);

        // GET_PERMISSIONS fills requestedPermissions with the manifest's permission list. All of
        // them are granted, so no permission request stops the walk.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Resolves the MAIN/LAUNCHER activity from the manifest, as the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        // Each step returns the next screen, so the loop follows the path until next returns null.
        while (activity != null) {
            activity = next(activity, phone, pwd);
        }
    }

    /** Does what a user does on this screen and returns the screen it leads to, or null at the end. */
    private Activity next(Activity activity, String phone, String pwd) throws Exception {
        // Screens are matched by simple class name, so a renamed activity falls through to the
        // last branch and ends the walk.
        String name = activity.getClass().getSimpleName();
        if (name.equals("SplashActivity")) {
            activity.findViewById(R.id.tv_jump).performClick();
        } else if (name.equals("LoginActivity")) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) activity.findViewById(R.id.et_password)).setText(pwd);
            // The next screen depends on the server's answer to these credentials.
            activity.findViewById(R.id.text_login).performClick();
        } else if (!name.equals("WelcomeActivity")) {
            // Any other screen ends the walk. It was already reported when start built it.
            return null;
        }
        Intent started = waitForNextActivity(activity);
        // When no activity starts within the wait, the screen is reported again with its current
        // texts before the walk stops.
        if (started == null) {
            System.out.println("stayed on " + name);
            report(activity);
            return null;
        }
        return start(started);
    }

    private Activity start(Intent intent) throws Exception {
        // Needs an explicit intent. An intent without a component throws NullPointerException
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window and its views
        // exist for the report.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 40 rounds of 50 ms looper time plus a 50 ms real sleep, about 2 s of each, let timers,
        // animations and background replies finish before the capture.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        report(activity);
        return activity;
    }

    /** Runs the main looper (timers and IO answers included) until the screen starts another one, for up to 15 s. */
    private Intent waitForNextActivity(Activity activity) throws Exception {
        // Each of the 300 rounds advances the looper 50 ms and sleeps 50 ms, which gives the 15 s
        // limit.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the recorded intent, so an intent without a component
            // is consumed and passed over.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog with btn_ok is taken for a question. Its texts are printed and
            // cancel is pressed so the walk can go on, so such a dialog must also have btn_cancel
            // or performClick throws NullPointerException.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(R.id.btn_cancel).performClick();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Prints the screen's class and visible texts. If the decor view has been laid out, it also
     * draws the view into a bitmap and saves it as a PNG.
     */
    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  texts: " + texts(root));
        // createBitmap throws for a zero width or height, so a screen that was never measured gets
        // its texts printed only.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels come out only because the class runs in NATIVE graphics mode.
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // For example, the third picture, taken of LoginActivity, becomes
            // 03-LoginActivity.png. The counter advances only when a picture is written.
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  picture: " + png.getPath());
        }
    }

    /**
     * Collects non-empty texts depth-first in child order, including those of buttons and edit
     * fields. isShown checks the view and all its ancestors, so a hidden subtree is skipped whole.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Any status code counts as an answer. A refused connection, an unknown host or the 1 s
     * connect timeout returns false instead.
     */
    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(1000);
            connection.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a bodyless POST with every parameter in the query and ignores the status, so only a
     * connection failure throws.
     */
    private static void post(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.getResponseCode();
        connection.disconnect();
    }
}
