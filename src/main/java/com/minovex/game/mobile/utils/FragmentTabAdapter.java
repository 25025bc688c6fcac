/*
 * Serves a fixed list of tab pages to a view pager, one page per list entry, and has the fragment
 * manager resume only the page currently on screen.
 */
package com.minovex.game.mobile.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {


    /**
     * Held by reference, not copied, so later edits to the caller's list show through getItem and
     * getCount.
     */
    public final List<Fragment> fragments;

    public FragmentTabAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        new ArrayList<>();
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
