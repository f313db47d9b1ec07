/*
 * Serves a caller-supplied list of fragments to a ViewPager as pages, one page per list entry in
 * list order.
 */
package com.seldania.foryou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seldania.foryou.base.BaseFragment;

import java.util.List;

/**
 * 我的话题：我创建的 / 我参与的 两页
 */
public class MineTopicAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public MineTopicAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so getCount and getItem always reflect its
        // current contents.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
