/*
 * Shows a wallet detail screen with two swipeable fragment pages under a sliding tab strip,
 * opening on the page chosen by the launching intent. initView builds the fragment list and passes
 * it, with the title array, to WalletVpAdapter, then binds the tab strip to the pager. The back
 * area closes the screen.
 */
package com.seldania.foryou.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.adapter.WalletVpAdapter;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.fragment.WalletExpendFragment;
import com.seldania.foryou.fragment.WalletIncomeFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.rl_sava) RelativeLayout rl_sava;
    @BindView(R.id.text_title) TextView text_title;
    @BindView(R.id.tab_layout) SlidingTabLayout tab_layout;
    @BindView(R.id.view_pager) ViewPager view_pager;

    private WalletVpAdapter walletVpAdapter;
    /**
     * Titles are matched to pages by index, so this order must follow the fragments list: the
     * first title labels WalletExpendFragment and the second labels WalletIncomeFragment.
     */
    private final String[] mTitles = {"奖励支出","奖励收入"};
    private List<Fragment> fragments = new ArrayList<>();
    private WalletIncomeFragment walletIncomeFragment;
    private WalletExpendFragment walletExpendFragment;
    private int showPos;


    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initView() {
        // Index of the tab to open. It defaults to 0, the expend page, and a caller passing 1
        // opens the income page.
        showPos = getIntent().getIntExtra("showPos",0);
        text_title.setText("钱包明细");
        // The right-hand action area is not used here, and INVISIBLE keeps its layout space so the
        // title does not shift.
        rl_sava.setVisibility(View.INVISIBLE);

        walletIncomeFragment = new WalletIncomeFragment();
        walletExpendFragment = new WalletExpendFragment();
        // Add order sets page order and must stay aligned with mTitles.
        fragments.add(walletExpendFragment);
        fragments.add(walletIncomeFragment);
        walletVpAdapter = new WalletVpAdapter(getSupportFragmentManager(), this,fragments,mTitles);
        view_pager.setAdapter(walletVpAdapter);
        // The tab strip reads its titles from the pager's adapter, so the adapter is set first and
        // setCurrentTab comes after.
        tab_layout.setViewPager(view_pager);
        tab_layout.setCurrentTab(showPos);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
