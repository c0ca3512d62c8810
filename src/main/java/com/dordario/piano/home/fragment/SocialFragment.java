/*
 * Hosts four feed tabs in a ViewPager with a pill tab bar, a row of topic chips and a publish
 * button. The feed tabs are NewestFragment instances created once and handed to the pager adapter
 * from a fixed array, with the newest tab selected first. Topics come from the "getCircleTopics"
 * cloud function; an empty reply or an error falls back to a fixed list, and each chip opens that
 * topic's screen. The publish button checks login, verification and the daily or interval limits
 * before showing the post type chooser. Child feeds can switch tabs through selectTab.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.home.activity.TopicActivity;
import com.dordario.piano.ui.PillTabBar;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialFragment extends Fragment {
    /**
     * Page indices into mFragmentArrays and mTabTitles; the two arrays and these values must stay
     * in the same order.
     */
    public static final int TAB_ATTENTION = 0;
    public static final int TAB_NEWEST = 1;
    public static final int TAB_HOT = 2;
    public static final int TAB_MIDI = 3;

    private Activity mContext;
    private View pillTabs;
    private LinearLayout llTopics;
    private View topicBar;
    public ViewPager viewPager;
    /**
     * Filled once in initView and returned as-is by the pager adapter, so each tab keeps the same
     * fragment instance.
     */
    private final Fragment[] mFragmentArrays = new Fragment[4];
    private final String[] mTabTitles = new String[]{"关注", "最新", "最热", "MIDI"};

    public static Fragment newInstance() {
        return new SocialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.activity_social, container, false);
        // Each check shows its own dialog and returns false when the user may not continue, which
        // stops the flow there.
        rootView.findViewById(R.id.social_dynamics).setOnClickListener(view -> {
            if (!MyUtil.showLoginDialog(mContext, "发布动态")) {
                return;
            }
            if (!MyUtil.showVerifyDialog(mContext, "发布动态")) {
                return;
            }
            PublishLimit limit = PublishLimit.getInstance();
            // When publishing is allowed the type chooser opens; otherwise the toast tells whether
            // the daily maximum or the minimum interval is the block.
            if (limit.checkEnable(PublishLimit.STR_DYNAMIC)) {
                MyUtil.showCircleType(mContext);
            } else if (limit.getCurrentCount(PublishLimit.STR_DYNAMIC) >= limit.getMaxCount(PublishLimit.STR_DYNAMIC)) {
                Util.showRedToast(String.format(Locale.CHINA, "每日最多发布%d条动态，请明日再来",
                        limit.getMaxCount(PublishLimit.STR_DYNAMIC)));
            } else {
                // Seconds left = (last publish time + minInterval - now) / 1000; example: last
                // publish 20000 ms ago and minInterval 60000 ms gives 40.
                Util.showRedToast(String.format(Locale.CHINA, "动态发布间隔不得小于%d分钟，%d秒后再试",
                        1,
                        (limit.getLastTime(PublishLimit.STR_DYNAMIC) + PublishLimit.minInterval
                                - System.currentTimeMillis()) / 1000L));
            }
        });
        pillTabs = rootView.findViewById(R.id.pill_tabs);
        llTopics = rootView.findViewById(R.id.ll_topics);
        topicBar = rootView.findViewById(R.id.topic_bar);
        viewPager = rootView.findViewById(R.id.tab_viewpager);
        initView();
        loadTopics();
        return rootView;
    }

    private void initView() {
        // The hot tab uses the promoted feed kind, so it pages by skip count rather than by
        // cursor.
        mFragmentArrays[TAB_ATTENTION] = NewestFragment.newInstance(NewestFragment.AttentionMoment);
        mFragmentArrays[TAB_NEWEST] = NewestFragment.newInstance(NewestFragment.NewestMoment);
        mFragmentArrays[TAB_HOT] = NewestFragment.newInstance(NewestFragment.PromotionMoment);
        mFragmentArrays[TAB_MIDI] = NewestFragment.newInstance(NewestFragment.MidiMoment);

        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Opens on the newest tab rather than on index 0, the attention feed, which needs a login.
        viewPager.setCurrentItem(TAB_NEWEST);
        // The tab bar is bound to the pager here, so it must be built after the adapter is set.
        new PillTabBar(mContext, pillTabs, mTabTitles, viewPager);
    }

    /**
     * Asks for up to 12 topics; a reply that is not a JSONArray is treated like an empty one.
     */
    private void loadTopics() {
        JSONObject callJson = new JSONObject();
        MyUtil.safePut(callJson, "limit", 12);
        ParseCloud.requestFuc("getCircleTopics", callJson.toString(), result -> {
            List<String> tags = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            if (result instanceof JSONArray) {
                JSONArray array = (JSONArray) result;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject topic = array.optJSONObject(i);
                    if (topic == null) continue;
                    // Tags are normalized first, and any that end up empty are dropped together
                    // with their counts, keeping tags and counts aligned by index.
                    String tag = TopicActivity.normalizeTag(topic.optString("tag", ""));
                    if (!tag.isEmpty()) {
                        tags.add(tag);
                        counts.add(topic.optInt("count", 0));
                    }
                }
            }
            // Both an empty success and an error show the same fallback topics.
            if (tags.isEmpty()) {
                fillFallbackTopics(tags, counts);
            }
            showTopics(tags, counts);
        }, error -> {
            List<String> tags = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            fillFallbackTopics(tags, counts);
            showTopics(tags, counts);
        });
    }

    /**
     * Fallback tags get a "#" prefix and a count of 0, so their chips show no count badge.
     */
    private void fillFallbackTopics(List<String> tags, List<Integer> counts) {
        String[] fallbackTopics = new String[]{"MIDI", "流行", "弹琴", "原创", "曲谱", "教学", "古典", "轻音乐", "日常", "催更"};
        for (String topic : fallbackTopics) {
            tags.add("#" + topic);
            counts.add(0);
        }
    }

    private void showTopics(List<String> tags, List<Integer> counts) {
        // The reply may arrive after the fragment is detached or before the views exist; then
        // nothing is drawn.
        if (llTopics == null || mContext == null || !isAdded()) return;
        llTopics.removeAllViews();
        if (tags.isEmpty()) {
            topicBar.setVisibility(View.GONE);
            return;
        }
        topicBar.setVisibility(View.VISIBLE);
        // Each chip is built in code: 28dp high with a 7dp gap after it; counts.get(i) relies on
        // both lists having the same length.
        for (int i = 0; i < tags.size(); i++) {
            final String tag = tags.get(i);
            final int count = counts.get(i);
            LinearLayout chip = new LinearLayout(mContext);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) Tools.dpTOpx(mContext, 28f));
            chipParams.setMarginEnd((int) Tools.dpTOpx(mContext, 7f));
            chip.setLayoutParams(chipParams);
            chip.setOrientation(LinearLayout.HORIZONTAL);
            chip.setGravity(Gravity.CENTER_VERTICAL);
            chip.setBackgroundResource(R.drawable.bg_topic_chip);
            chip.setPaddingRelative((int) Tools.dpTOpx(mContext, 10f),
                    0,
                    (int) Tools.dpTOpx(mContext, 9f),
                    0);

            TextView tagText = new TextView(mContext);
            tagText.setText(tag);
            tagText.setTextSize(11f);
            tagText.setTextColor(getResources().getColor(R.color.text_normal_color));
            tagText.getPaint().setFakeBoldText(true);
            chip.addView(tagText);

            // A zero count, as in the fallback topics, leaves out the badge.
            if (count > 0) {
                TextView countText = new TextView(mContext);
                LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                countParams.setMarginStart((int) Tools.dpTOpx(mContext, 5f));
                countText.setLayoutParams(countParams);
                countText.setText(String.valueOf(count));
                countText.setTextSize(9f);
                countText.setTextColor(getResources().getColor(R.color.gray_999));
                countText.setBackgroundResource(R.drawable.bg_topic_count);
                int h = (int) Tools.dpTOpx(mContext, 5f);
                int v = (int) Tools.dpTOpx(mContext, 2f);
                countText.setPadding(h, v, h, v);
                chip.addView(countText);
            }

            // tag and count are captured per chip, so each click opens its own topic.
            chip.setOnClickListener(view -> TopicActivity.start(mContext, tag, count));
            llTopics.addView(chip);
        }
    }

    /**
     * Out-of-range indices and calls made before the view exists are ignored.
     */
    public void selectTab(int tab) {
        if (viewPager != null && tab >= 0 && tab < mFragmentArrays.length) {
            viewPager.setCurrentItem(tab);
        }
    }

    /**
     * Serves the prebuilt fragments and titles by index; the page count is the array length, 4.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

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
