/*
 * Binds the activity_today layout, whose root is a RelativeLayout, to six typed fields, among them
 * a Material TabLayout and an androidx ViewPager. inflate creates the tree and delegates to bind.
 * bind checks six ids in a fixed order and either returns a fully populated instance or throws for
 * the first id it cannot find.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityTodayBinding implements ViewBinding {

    /**
     * A RelativeLayout here, not a LinearLayout, so getRoot returns that type and bind casts the
     * root to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton checkIn;

    @NonNull
    public final RelativeLayout search;

    @NonNull
    public final StatusBarView statusBar;

    /**
     * A Material TabLayout. The same tab_layout id holds a LinearLayout in ActivityTopicBinding,
     * so the id name alone does not fix the type.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager tabViewpager;

    @NonNull
    public final LinearLayout title;

    private ActivityTodayBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageButton checkIn,
                                 @NonNull RelativeLayout search,
                                 @NonNull StatusBarView statusBar,
                                 @NonNull TabLayout tabLayout,
                                 @NonNull ViewPager tabViewpager,
                                 @NonNull LinearLayout title) {
        this.rootView = rootView;
        this.checkIn = checkIn;
        this.search = search;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.tabViewpager = tabViewpager;
        this.title = title;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTodayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTodayBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater does not attach, so the returned view is the layout root that bind expects.
        // parent only supplies layout params, unless attachToParent adds the root to it.
        View root = inflater.inflate(R.layout.activity_today, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTodayBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup, break skips the return with id still set to that lookup. With
        // tab_layout present and tab_viewpager absent, the message names tab_viewpager.
        missingId: {
            id = R.id.check_in;
            ImageButton checkIn = (ImageButton) rootView.findViewById(id);
            if (checkIn == null) break missingId;

            id = R.id.search;
            RelativeLayout search = (RelativeLayout) rootView.findViewById(id);
            if (search == null) break missingId;

            id = R.id.status_bar;
            StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
            if (statusBar == null) break missingId;

            id = R.id.tab_layout;
            // The view under tab_layout must be a TabLayout or a subclass of it. Any other class
            // throws ClassCastException, not the missing-view error.
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) break missingId;

            id = R.id.tab_viewpager;
            ViewPager tabViewpager = (ViewPager) rootView.findViewById(id);
            if (tabViewpager == null) break missingId;

            id = R.id.title;
            LinearLayout title = (LinearLayout) rootView.findViewById(id);
            if (title == null) break missingId;

            return new ActivityTodayBinding((RelativeLayout) rootView, checkIn,
                    search, statusBar, tabLayout, tabViewpager, title);
        }
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
