/*
 * Feeds a fixed array of fragments and matching tab titles to a ViewPager, with page i using
 * fragmentArray[i] and titleArray[i].
 */
package com.dordario.piano.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyViewPagerAdapter extends FragmentPagerAdapter {

    Fragment[] fragmentArray;
    String[] titleArray;

    public MyViewPagerAdapter(@NonNull FragmentManager fm, Fragment[] fragmentArray,String[] titleArray) {
        // Only the visible page is moved to the resumed state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentArray = fragmentArray;
        this.titleArray = titleArray;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentArray[position];
    }

    @Override
    public int getCount() {
        return fragmentArray.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titleArray must be at least as long as fragmentArray, or a valid page index throws here.
        return titleArray[position];
    }
}
