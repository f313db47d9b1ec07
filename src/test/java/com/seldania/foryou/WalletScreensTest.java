/*
 * Checks the wallet, wallet detail and reward task screens against the in-process stub server.
 * Each test registers its own users through register, which also saves the userId the screens
 * load, so the last user registered is the one the screens show. trade moves an amount between two
 * users on the server, and receiveAward credits a user before a screen opens. setOnline swaps the
 * emulated active network so a screen can be opened offline and then retried. waitFor polls while
 * replies arrive off the main thread, and screens are checked through texts, visibilities, toasts
 * and the intents they start.
 */
package com.seldania.foryou;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.AddFriendsActivity;
import com.seldania.foryou.activity.CashMoneyActivity;
import com.seldania.foryou.activity.MoneyFriendsTaskActivity;
import com.seldania.foryou.activity.MoneyLaughTaskActivity;
import com.seldania.foryou.activity.MoneyTaskActivity;
import com.seldania.foryou.activity.MoneyThemeTaskActivity;
import com.seldania.foryou.activity.PersonInfoActivity;
import com.seldania.foryou.activity.RechargeActivity;
import com.seldania.foryou.activity.WalletActivity;
import com.seldania.foryou.activity.WalletDetailActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * Counts register calls in this class's copy. Its last digit ends each phone number, so users
     * registered within the same millisecond still differ.
     */
    private static int phones;

    @Before
    public void setUp() throws Exception {
        // TestServer.start does nothing once the server is running, so every test can call it.
        TestServer.start();
    }

    @Test
    public void walletShowsAmountsAndOpensDetailsAndCashOut() throws Exception {
        LoginBean.Data me = register();
        // One award with 1, 1 puts 2.60 on the account, shown below as 2.60 earned and 0.00 paid.
        RetrofitController.getInstance().receiveAward(me.userId, 1, 1).blockingFirst();
        WalletActivity activity = Robolectric.setupActivity(WalletActivity.class);
        final TextView balance = activity.findViewById(R.id.text_wallet);
        // The balance arrives asynchronously, so the test waits for it before reading the other
        // sums.
        waitFor(() -> "2.60".equals(balance.getText().toString()));
        assertEquals("2.60", ((TextView) activity.findViewById(R.id.text_dou_earn)).getText().toString());
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.text_dou_pay)).getText().toString());

        activity.findViewById(R.id.text_withdraw).performClick();
        // The withdraw check reads the balance text on screen. Once only the TextView is set to
        // 50.00, the same click opens the cash-out screen.
        assertEquals("账户余额小于50元，无法提现", ShadowToast.getTextOfLatestToast());
        balance.setText("50.00");
        activity.findViewById(R.id.text_withdraw).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // right after that click.
        assertEquals(CashMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_pay).performClick();
        // The pay row opens the detail on page 0 and the earn row on page 1; the wallet image also
        // opens it on page 1.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("showPos", -1));
        activity.findViewById(R.id.ll_earn).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("showPos", -1));
        activity.findViewById(R.id.rl_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("showPos", -1));
    }

    @Test
    public void detailListsExpenseAndIncomeNewestFirst() throws Exception {
        LoginBean.Data friend = register();
        LoginBean.Data me = register();
        // me pays friend 1.00 and then 0.50 out of the 2.60 award, which leaves two expense rows
        // and one income row.
        RetrofitController.getInstance().receiveAward(me.userId, 1, 1).blockingFirst();
        trade(me, friend, "1.00");
        trade(me, friend, "0.50");

        // showPos 0 opens the expense page first.
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class,
                new Intent().putExtra("showPos", 0)).setup().get();
        final RecyclerView expense = (RecyclerView) page(activity, 0).findViewById(R.id.recycler_view);
        waitFor(() -> expense.getAdapter().getItemCount() == 2);
        // Rows are newest first, so the 0.50 trade made last is row 0. Expense rows show the
        // amount with a minus sign and the payee's nickname.
        assertRow(expense, 0, "-0.50", friend.nickname);
        assertRow(expense, 1, "-1.00", friend.nickname);

        ((android.view.ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Idling after the tab click lets the pager switch and the income page start its request.
        ShadowLooper.idleMainLooper();
        final RecyclerView income = (RecyclerView) page(activity, 1).findViewById(R.id.recycler_view);
        waitFor(() -> income.getAdapter().getItemCount() == 1);
        // An income row names the payer.
        assertRow(income, 0, "+2.60", "系统奖励");
    }

    @Test
    public void detailShowsEmptyFailureAndNetworkStatesAndRetries() throws Exception {
        LoginBean.Data friend = register();
        LoginBean.Data me = register();
        // The network is switched off before the screen is built, so the first load fails during
        // setup and the panel can be checked without waiting.
        setOnline(false);
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class,
                new Intent().putExtra("showPos", 1)).setup().get();
        View page = page(activity, 1);
        final View error = page.findViewById(R.id.ll_error);
        final TextView errorText = page.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.error_network), errorText.getText().toString());

        setOnline(true);
        // Tapping the error panel retries. With the network back but no income yet, the panel
        // stays and now shows the empty message.
        error.performClick();
        waitFor(() -> activity.getString(R.string.error_empty).equals(errorText.getText().toString()));

        RetrofitController.getInstance().receiveAward(me.userId, 1, 1).blockingFirst();
        // After the award, the retry finds one row and hides the panel.
        error.performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The same offline-then-retry path runs on the expense page, with one 0.10 trade made
        // before the retry.
        setOnline(false);
        final View expenseError = page(Robolectric.buildActivity(WalletDetailActivity.class,
                new Intent().putExtra("showPos", 0)).setup().get(), 0).findViewById(R.id.ll_error);
        assertEquals(View.VISIBLE, expenseError.getVisibility());
        setOnline(true);
        trade(me, friend, "0.10");
        expenseError.performClick();
        waitFor(() -> expenseError.getVisibility() == View.GONE);

        // An unknown userId makes the wallet's load fail on the server, which shows the failure
        // message rather than the network or empty one.
        SpUtil.saveStringData("userId", "nobody");
        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        final TextView walletError = wallet.findViewById(R.id.tv_error);
        waitFor(() -> wallet.getString(R.string.error_fail).equals(walletError.getText().toString()));
    }

    @Test
    public void laughStagesClaimInOrder() throws Exception {
        LoginBean.Data payer = register();
        LoginBean.Data me = register();
        RetrofitController.getInstance().receiveAward(payer.userId, 1, 1).blockingFirst();
        // me receives three 0.10 trades, 0.30 in all, which the laugh stages count.
        for (int i = 0; i < 3; i++) trade(payer, me, "0.10");

        MoneyLaughTaskActivity activity = Robolectric.setupActivity(MoneyLaughTaskActivity.class);
        final TextView first = activity.findViewById(R.id.tv_first);
        TextView three = activity.findViewById(R.id.tv_three);
        TextView seven = activity.findViewById(R.id.tv_seven);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        waitFor(() -> "待领取".equals(first.getText().toString()));
        assertEquals("待领取", three.getText().toString());
        assertEquals("未达标", seven.getText().toString());
        assertEquals(0, seekBar.getProgress());

        // Stages are claimed in order. The second is refused while the first is unclaimed, and a
        // stage not yet reached gives its own message.
        three.performClick();
        assertEquals("请先领取上一阶段奖励", ShadowToast.getTextOfLatestToast());
        seven.performClick();
        assertEquals("未达标，无法领取", ShadowToast.getTextOfLatestToast());

        first.performClick();
        final View success = activity.findViewById(R.id.rl_task_get_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("0.2元", ((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString());
        assertEquals("已领取", first.getText().toString());
        int quarter = seekBar.getMax() / 4;
        // The bar moves in quarters of its max with integer division. If max were 100, quarter
        // would be 25, so the first claim would set 25 / 2 - 10 = 2 and the second 12 + 25 = 37.
        assertEquals(quarter / 2 - 10, seekBar.getProgress());
        // Tapping get money closes the success panel.
        activity.findViewById(R.id.tv_get_money).performClick();
        assertEquals(View.GONE, success.getVisibility());

        three.performClick();
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("0.3元", ((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString());
        assertEquals(quarter / 2 + quarter, seekBar.getProgress());
        first.performClick();
        assertEquals("无法重复领取", ShadowToast.getTextOfLatestToast());
        String amount = RetrofitController.getInstance().getAmount(me.userId).blockingFirst().data.amount;
        // The 0.30 received plus the 0.2 and 0.3 claims gives 0.80.
        assertEquals("0.80", amount);
    }

    @Test
    public void themeCashMoneyAndRechargeScreens() {
        MoneyThemeTaskActivity theme = Robolectric.setupActivity(MoneyThemeTaskActivity.class);
        assertEquals("话题奖励", ((TextView) theme.findViewById(R.id.text_title)).getText().toString());
        theme.findViewById(R.id.rl_back).performClick();
        assertTrue(theme.isFinishing());

        CashMoneyActivity cash = Robolectric.setupActivity(CashMoneyActivity.class);
        assertEquals("提现", ((TextView) cash.findViewById(R.id.text_title)).getText().toString());
        cash.findViewById(R.id.rl_back).performClick();
        assertTrue(cash.isFinishing());

        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        TextView fifty = recharge.findViewById(R.id.text_recharge_50);
        TextView hundred = recharge.findViewById(R.id.text_recharge_100);
        fifty.performClick();
        // The picked amount shows white text and the other shows black_1; picking 100 swaps them.
        assertEquals(recharge.getResources().getColor(R.color.white), fifty.getCurrentTextColor());
        assertEquals(recharge.getResources().getColor(R.color.black_1), hundred.getCurrentTextColor());
        hundred.performClick();
        assertEquals(recharge.getResources().getColor(R.color.white), hundred.getCurrentTextColor());
        assertEquals(recharge.getResources().getColor(R.color.black_1), fifty.getCurrentTextColor());
        recharge.findViewById(R.id.ll_pay_weixin).performClick();
        // Picking the first pay option gives its image the selected mark and the other option the
        // default mark.
        assertEquals(R.mipmap.profile_singel, shadowOf(recharge.findViewById(R.id.image_select_weixin).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.profile_singel_default, shadowOf(recharge.findViewById(R.id.image_select_alipy).getBackground()).getCreatedFromResId());
        recharge.findViewById(R.id.text_recharge).performClick();
        // The recharge button shows its own label as a toast.
        assertEquals("立即充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardTasksClaimOpenScreensAndReload() throws Exception {
        LoginBean.Data me = register();
        MoneyTaskActivity activity = Robolectric.setupActivity(MoneyTaskActivity.class);
        final TextView newAccount = activity.findViewById(R.id.text_new_account_type);
        TextView personInfo = activity.findViewById(R.id.text_person_info_type);
        // A new account can claim its sign-up reward at once. The profile task asks to be
        // completed, and the other two offer tasks.
        waitFor(() -> "待领取".equals(newAccount.getText().toString()));
        assertEquals("去完善", personInfo.getText().toString());
        assertEquals("做任务", ((TextView) activity.findViewById(R.id.text_add_friends_type)).getText().toString());
        assertEquals("做任务", ((TextView) activity.findViewById(R.id.text_dou_type)).getText().toString());

        newAccount.performClick();
        final View success = activity.findViewById(R.id.rl_task_get_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("2.6元", ((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString());
        assertEquals("已领取", newAccount.getText().toString());
        activity.findViewById(R.id.tv_get_money).performClick();
        View operate = activity.findViewById(R.id.rl_operate);
        // The rl_operate overlay appears once the success panel closes and is gone after five
        // taps; nothing is checked in between.
        assertEquals(View.VISIBLE, operate.getVisibility());
        for (int i = 0; i < 5; i++) operate.performClick();
        assertEquals(View.GONE, operate.getVisibility());
        newAccount.performClick();
        // A second claim of the same task is refused with a toast.
        assertEquals("已领取，无法重复领取", ShadowToast.getTextOfLatestToast());

        personInfo.performClick();
        // The profile task opens PersonInfoActivity for a result rather than with a plain start.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The profile is completed directly through the API with an empty upload part. Delivering
        // RESULT_OK then makes the screen reload and turns the task claimable.
        RetrofitController.getInstance().fillInformation(me.id, null, "小明", "1", "2000-01-01", "广东-广州-天河", null,
                MultipartBody.Part.createFormData("upload", "")).blockingFirst();
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        waitFor(() -> "待领取".equals(personInfo.getText().toString()));
        personInfo.performClick();
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        // The profile claim pays 1.2元, and closing it does not bring the overlay back.
        assertEquals("1.2元", ((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString());
        activity.findViewById(R.id.tv_get_money).performClick();
        assertEquals(View.GONE, operate.getVisibility());

        // The three other task labels each open their own screen.
        activity.findViewById(R.id.text_add_friends_type).performClick();
        assertEquals(MoneyFriendsTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_dou_type).performClick();
        assertEquals(MoneyLaughTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_topic).performClick();
        assertEquals(MoneyThemeTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardTasksErrorPanelRetries() throws Exception {
        register();
        setOnline(false);
        // The network is off before setup, so the first load fails at once and shows the network
        // message.
        MoneyTaskActivity activity = Robolectric.setupActivity(MoneyTaskActivity.class);
        final View error = activity.findViewById(R.id.ll_error);
        final TextView errorText = activity.findViewById(R.id.tv_error);
        assertEquals(activity.getString(R.string.error_network), errorText.getText().toString());
        setOnline(true);
        error.performClick();
        // The retry must both hide the panel and fill in the task states.
        waitFor(() -> error.getVisibility() == View.GONE
                && "待领取".equals(((TextView) activity.findViewById(R.id.text_new_account_type)).getText().toString()));

        // An unknown userId gets the server's user-not-found message on the error panel.
        SpUtil.saveStringData("userId", "nobody");
        MoneyTaskActivity unknown = Robolectric.setupActivity(MoneyTaskActivity.class);
        final TextView unknownText = unknown.findViewById(R.id.tv_error);
        waitFor(() -> "用户不存在".equals(unknownText.getText().toString()));
    }

    @Test
    public void friendStagesClaimInOrder() throws Exception {
        LoginBean.Data a = register();
        LoginBean.Data b = register();
        LoginBean.Data me = register();
        // Two friends added to me reach the first two stages but not the third.
        RetrofitController.getInstance().addFriendByTel(a.tel, me.id).blockingFirst();
        RetrofitController.getInstance().addFriendByTel(b.tel, me.id).blockingFirst();

        MoneyFriendsTaskActivity activity = Robolectric.setupActivity(MoneyFriendsTaskActivity.class);
        final TextView first = activity.findViewById(R.id.tv_first);
        TextView second = activity.findViewById(R.id.tv_second);
        TextView third = activity.findViewById(R.id.tv_third);
        waitFor(() -> "待领取".equals(first.getText().toString()));
        assertEquals("待领取", second.getText().toString());
        assertEquals("去添加", third.getText().toString());

        second.performClick();
        assertEquals("请先领取上一阶段奖励", ShadowToast.getTextOfLatestToast());
        first.performClick();
        final View success = activity.findViewById(R.id.rl_task_get_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("0.5元", ((TextView) activity.findViewById(R.id.tv_money_number)).getText().toString());
        assertEquals("已领取", first.getText().toString());
        activity.findViewById(R.id.tv_get_money).performClick();
        first.performClick();
        assertEquals("无法重复领取", ShadowToast.getTextOfLatestToast());
        // A stage not yet reached offers to add friends, and clicking it opens AddFriendsActivity.
        third.performClick();
        assertEquals(AddFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Registers a new user on the server and saves it as the logged-in user (the last one registered). */
    private static LoginBean.Data register() {
        // The number is 1390, then the current milliseconds modulo 1000000, then the counter's
        // last digit. At 123456 with the counter moved to 3 it is 13901234563, and the nickname
        // takes the characters from index 7 on, giving 用户4563.
        String tel = "1390" + (System.currentTimeMillis() % 1000000) + String.format("%01d", ++phones % 10);
        LoginBean.Data data = RetrofitController.getInstance().registerAccount("用户" + tel.substring(7), tel, "123456").blockingFirst().data;
        SpUtil.saveStringData("userId", data.userId);
        return data;
    }

    private static void trade(LoginBean.Data from, LoginBean.Data to, String amount) {
        // Empty strings fill the three other text fields. The status must be success, so a refused
        // trade fails here at the call rather than in a later count.
        assertEquals("success", RetrofitController.getInstance().douTrade(from.userId, from.nickname, to.userId, to.nickname,
                "", "", "", amount).blockingFirst().status);
    }

    private static View page(WalletDetailActivity activity, int position) {
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_pager);
        // The view read here is the page on screen only if getItem returns the fragment instance
        // the pager holds; a newly made fragment would have a null view.
        return ((com.seldania.foryou.adapter.WalletVpAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void assertRow(RecyclerView list, int position, String amount, String name) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the position
        // must be on screen or this throws a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(amount, ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Online installs a connected Wi-Fi NetworkInfo as the active network. Offline sets none,
     * which is how ConnectivityManager reports no connection.
     */
    private static void setOnline(boolean online) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Polls for up to 20 s. Each round first idles the main looper so results posted from request
     * threads are applied, then checks the condition, then sleeps 20 ms. After the deadline the
     * condition is checked once more, so a timeout fails as a plain assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }
}
