/*
 * Binds the activity_topic layout to typed fields and wraps the pill_tabs subtree in its own
 * ViewPillTabsBinding, so callers reach those views through pillTabs. inflate creates the tree and
 * calls bind, which resolves pill_tabs first and then seven more ids. Any id not found stops bind
 * with a NullPointerException naming it.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityTopicBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final StatusBarView statusBar;

    @NonNull
    public final ImageView topicBack;

    @NonNull
    public final TextView topicCount;

    @NonNull
    public final TextView topicTitle;

    /**
     * A LinearLayout under the tab_layout id, unlike the TabLayout that ActivityTodayBinding holds
     * under the same id.
     */
    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final ViewPager tabViewpager;

    /**
     * A nested binding built from the pill_tabs view, not a View itself.
     */
    @NonNull
    public final ViewPillTabsBinding pillTabs;

    /**
     * Parameters follow bind's lookup order rather than field order. topicCount and topicTitle are
     * both TextViews, and rootView and title are both RelativeLayouts, so swapping either pair in
     * the call would still compile.
     */
    private ActivityTopicBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ViewPillTabsBinding pillTabs,
                                 @NonNull StatusBarView statusBar,
                                 @NonNull LinearLayout tabLayout,
                                 @NonNull ViewPager tabViewpager,
                                 @NonNull RelativeLayout title,
                                 @NonNull ImageView topicBack,
                                 @NonNull TextView topicCount,
                                 @NonNull TextView topicTitle) {
        this.rootView = rootView;
        this.pillTabs = pillTabs;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.tabViewpager = tabViewpager;
        this.title = title;
        this.topicBack = topicBack;
        this.topicCount = topicCount;
        this.topicTitle = topicTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout root. When attachToParent is true,
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTopicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pill_tabs;
            // Looked up as a plain View, since only ViewPillTabsBinding needs its type. If it is
            // absent, the break leaves id at R.id.pill_tabs.
            View pillTabsRoot = rootView.findViewById(id);
            if (pillTabsRoot == null) break missingId;
            // Anything the nested bind throws propagates from here before any outer lookup runs.
            // It therefore surfaces before a missing status_bar or title is checked.
            ViewPillTabsBinding pillTabs = ViewPillTabsBinding.bind(pillTabsRoot);

            id = R.id.status_bar;
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            id = R.id.tab_layout;
            LinearLayout tabLayout = (LinearLayout) rootView.findViewById(id);
            if (tabLayout == null) break missingId;

            id = R.id.tab_viewpager;
            ViewPager tabViewpager = (ViewPager) rootView.findViewById(id);
            if (tabViewpager == null) break missingId;

            id = R.id.title;
            RelativeLayout title = (RelativeLayout) rootView.findViewById(id);
            if (title == null) break missingId;

            id = R.id.topic_back;
            ImageView topicBack = (ImageView) rootView.findViewById(id);
            if (topicBack == null) break missingId;

            id = R.id.topic_count;
            TextView topicCount = (TextView) rootView.findViewById(id);
            if (topicCount == null) break missingId;

            id = R.id.topic_title;
            TextView topicTitle = (TextView) rootView.findViewById(id);
            if (topicTitle == null) break missingId;

            return new ActivityTopicBinding((RelativeLayout) rootView, pillTabs,
                    statusBar, tabLayout, tabViewpager, title, topicBack,
                    topicCount, topicTitle);
        }
        // The id left by the last break picks the name. For example, a layout without topic_count
        // but with every earlier view reports topic_count.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
