/*
 * Supplies wallet-detail fragments to a ViewPager and their tab titles to the tab strip, matching
 * fragments and titles by position.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 钱包明细的ViewPager适配器，页标题给SlidingTabLayout用
 */
public class WalletVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public WalletVpAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // titles must have at least as many entries as fragments, because getPageTitle indexes it
        // with every position below getCount.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
