/*
 * Builds a home screen with a tab strip over a ViewPager whose only page is a HomeFragment, with
 * the tab strip itself hidden. Tapping the search area opens SearchActivity. A check-in button is
 * wired to a login dialog but is hidden as soon as it is found. onCreateView inflates the layout
 * and finds the views, then initView fills the title and page arrays and attaches the adapter,
 * which reads those same arrays.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dordario.piano.R;
import com.dordario.piano.home.activity.SearchActivity;
import com.dordario.piano.util.MyUtil;

public class TodayFragment extends Fragment {

    public ViewPager viewPager;
    /**
     * mFragmentArrays and mTabTitles are indexed together by the adapter's getItem, getCount and
     * getPageTitle, so both must keep the same length.
     */
    private Fragment[] mFragmentArrays = new Fragment[1];
    private String[] mTabTitles = new String[1];
    private View rootView;
    private Activity mContext;
    public TabLayout tabLayout;

    public static Fragment newInstance() {

        TodayFragment fragment = new TodayFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept so the click lambdas below can use it as the Intent and dialog
        // context.
        mContext =getActivity();
        rootView = inflater.inflate(R.layout.activity_today, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.tab_viewpager);
        RelativeLayout search = (RelativeLayout)rootView.findViewById(R.id.search);
        search.setOnClickListener( view ->{
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);
        });
        ImageButton check_in = (ImageButton)rootView.findViewById(R.id.check_in);
        check_in.setVisibility(View.GONE);
        check_in.setOnClickListener(view -> {
            MyUtil.showLoginDialog(mContext,"签到");
        });
        // initView uses tabLayout and viewPager, so it must run after both are found above.
        initView();

        return rootView;
    }
    private void initView() {
        // Both arrays are filled before setAdapter, so the adapter never sees an empty slot.
        mTabTitles[0] = "首页";

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setVisibility(View.GONE);

        mFragmentArrays[0] = HomeFragment.newInstance(0);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myViewPagerAdapter);
        // setupWithViewPager builds tabs from the adapter's getCount and getPageTitle, so it has
        // to follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount()-1, which with one page is only 0.
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }

}
