/*
 * Pager adapter over a caller-owned list of fragments and a parallel list of titles; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is moved to RESUMED.
 */
package com.minovex.game.mobile.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;
    public final ArrayList<String> titles;

    public TabFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> dataList, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Both lists are stored by reference, not copied; titles needs an entry for every fragment
        // index, or getPageTitle throws IndexOutOfBoundsException.
        this.fragments = dataList;
        this.titles = titles;

    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
