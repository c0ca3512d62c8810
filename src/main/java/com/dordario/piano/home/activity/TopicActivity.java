/*
 * Shows the posts for one hashtag-style topic in two swipeable tabs. start normalizes the tag
 * before launching, and onCreate normalizes it again, then builds the header from the tag and
 * count. It creates two NewestFragment instances that differ only in their mode constant and share
 * the same tag filter. PillTabBar is bound to the ViewPager so the tabs and the pages move
 * together.
 */
package com.dordario.piano.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.R;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.home.fragment.NewestFragment;
import com.dordario.piano.ui.PillTabBar;

/**
 * 话题详情：顶部 pill tabs（最新 / 最热）+ ViewPager，
 * 复用 NewestFragment，每个 fragment 接收一个 tag 用来过滤话题。
 */
public class TopicActivity extends BaseActivity {

    /**
     * These index both mFragmentArrays and mTabTitles, so the order of the titles must follow
     * these values.
     */
    private static final int TAB_NEWEST = 0;
    private static final int TAB_HOT = 1;

    private final Fragment[] mFragmentArrays = new Fragment[2];
    private final String[] mTabTitles = {"最新", "最热"};

    private String tag;
    private int count;

    @Override
    protected int getLayout() {
        return R.layout.activity_topic;
    }

    public static void start(Context context, String rawTag, int count) {
        // A null context or a blank tag opens nothing.
        if (context == null || TextUtils.isEmpty(rawTag)) return;
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("tag", normalizeTag(rawTag));
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    /**
     * Trims the tag and makes sure it has one leading "#": " piano " becomes "#piano", "#piano"
     * stays the same, and null or whitespace gives "". Running it twice gives the same result, so
     * onCreate can safely apply it again to an extra that is already normalized.
     */
    public static String normalizeTag(String tag) {
        if (tag == null) return "";
        String trimmed = tag.trim();
        if (trimmed.isEmpty()) return "";
        return trimmed.startsWith("#") ? trimmed : ("#" + trimmed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String rawTag = getIntent().getStringExtra("tag");
        tag = normalizeTag(rawTag);
        count = getIntent().getIntExtra("count", 0);

        // 顶部栏
        findViewById(R.id.topic_back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.topic_title);
        // An empty tag, which can happen when the activity is started without start(), falls back
        // to a generic title.
        titleView.setText(TextUtils.isEmpty(tag) ? "话题" : tag);
        TextView countView = findViewById(R.id.topic_count);
        // The label is only set and shown for a positive count; otherwise it keeps the layout's
        // own visibility.
        if (count > 0) {
            countView.setText(count + "条");
            countView.setVisibility(View.VISIBLE);
        }

        mFragmentArrays[TAB_NEWEST] = NewestFragment.newInstance(NewestFragment.NewestMoment, tag);
        mFragmentArrays[TAB_HOT] = NewestFragment.newInstance(NewestFragment.PromotionMoment, tag);

        ViewPager mViewPager = findViewById(R.id.tab_viewpager);
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));

        View pillTabs = findViewById(R.id.pill_tabs);
        new PillTabBar(this, pillTabs, mTabTitles, mViewPager);
    }

    /**
     * Returns the fragments built in onCreate instead of creating one per position, so the array
     * must be filled before the adapter is set.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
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
