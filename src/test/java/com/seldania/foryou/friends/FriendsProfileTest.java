/*
 * Robolectric test of the main screen's profile tab. After switching to the tab, the saved
 * nickname is shown, and each row and the header start their activities. The share icon leads to a
 * dialog whose second item starts an ACTION_SEND share of a PNG. Launched activities are checked
 * through the shadow's started-intent queue, one intent per click.
 */
package com.seldania.foryou.friends;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.activity.InviteFriendsActivity;
import com.seldania.foryou.activity.MineTopicActivity;
import com.seldania.foryou.activity.MoneyTaskActivity;
import com.seldania.foryou.activity.PersonInfoActivity;
import com.seldania.foryou.activity.SettingActivity;
import com.seldania.foryou.activity.WalletActivity;
import com.seldania.foryou.util.SpUtil;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsProfileTest {

    @Test
    public void profileTabShowsTheLoginAndOpensItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start();
        // Saved before MainActivity is created so the profile tab has it to show.
        SpUtil.saveStringData("nickname", "小明");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.text_mine).performClick();
        // Runs work posted by the tab switch before the nickname is read.
        ShadowLooper.idleMainLooper();
        assertEquals("小明", ((TextView) main.findViewById(R.id.text_nickname)).getText().toString());

        int[] rows = {R.id.ll_my_info, R.id.ll_wallet, R.id.ll_task, R.id.ll_topic, R.id.ll_set, R.id.ll_invite};
        // rows and screens are parallel arrays; getNextStartedActivity removes intents in start
        // order, so each click is checked against its own intent.
        Class<?>[] screens = {PersonInfoActivity.class, WalletActivity.class, MoneyTaskActivity.class,
                MineTopicActivity.class, SettingActivity.class, InviteFriendsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        main.findViewById(R.id.image_header).performClick();
        // The default of true makes the check fail if the extra is missing.
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("isUpdateTask", true));

        // the share icon fetches the share info and shares the QR image to the picked platform
        main.findViewById(R.id.iv_share).performClick();
        AlertDialog board = null;
        // The share info is fetched in the background, so the dialog is polled for up to 200
        // rounds of 50 ms; getLatestAlertDialog returns null until one has been shown.
        for (int i = 0; i < 200 && board == null; i++) {
            ShadowLooper.idleMainLooper();
            board = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(50);
        }
        // Item 1 is the second entry on the board.
        shadowOf(board).clickOnItem(1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(".png"));
    }
}
