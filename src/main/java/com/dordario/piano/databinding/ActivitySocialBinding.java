/*
 * Binds the required views of the activity_social layout, under a RelativeLayout root, to typed
 * final fields; one field holds a nested binding for the views at pill_tabs. inflate builds the
 * view tree and passes its root to bind. bind looks up each id, wraps the pill_tabs view with
 * ViewPillTabsBinding.bind, and passes everything to the private constructor, which only stores
 * it. The first missing id ends binding with a NullPointerException that names it.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivitySocialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTopics;

  /**
   * Holds a binding, not a view, so callers reach the included views through it rather than
   * through a view field here.
   */
  @NonNull
  public final ViewPillTabsBinding pillTabs;

  @NonNull
  public final LinearLayout socialDynamics;

  @NonNull
  public final LinearLayout socialHeader;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final ViewPager tabViewpager;

  @NonNull
  public final LinearLayout topicBar;

  private ActivitySocialBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTopics,
      @NonNull ViewPillTabsBinding pillTabs, @NonNull LinearLayout socialDynamics,
      @NonNull LinearLayout socialHeader, @NonNull StatusBarView statusBar,
      @NonNull ViewPager tabViewpager, @NonNull LinearLayout topicBar) {
    this.rootView = rootView;
    this.llTopics = llTopics;
    this.pillTabs = pillTabs;
    this.socialDynamics = socialDynamics;
    this.socialHeader = socialHeader;
    this.statusBar = statusBar;
    this.tabViewpager = tabViewpager;
    this.topicBar = topicBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_topics;
      LinearLayout llTopics = rootView.findViewById(id);
      if (llTopics == null) {
        break missingId;
      }

      id = R.id.pill_tabs;
      // Fetched as a plain View because only the nested binding needs the included views' types.
      View pillTabs = rootView.findViewById(id);
      if (pillTabs == null) {
        break missingId;
      }
      // Runs before the later lookups, so anything ViewPillTabsBinding.bind throws surfaces before
      // social_dynamics and the rest are checked.
      ViewPillTabsBinding binding_pillTabs = ViewPillTabsBinding.bind(pillTabs);

      id = R.id.social_dynamics;
      LinearLayout socialDynamics = rootView.findViewById(id);
      if (socialDynamics == null) {
        break missingId;
      }

      id = R.id.social_header;
      LinearLayout socialHeader = rootView.findViewById(id);
      if (socialHeader == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_viewpager;
      ViewPager tabViewpager = rootView.findViewById(id);
      if (tabViewpager == null) {
        break missingId;
      }

      id = R.id.topic_bar;
      LinearLayout topicBar = rootView.findViewById(id);
      if (topicBar == null) {
        break missingId;
      }

      // Reached only after all seven ids were found and the nested binding was built; the cast
      // needs a RelativeLayout root.
      return new ActivitySocialBinding((RelativeLayout) rootView, llTopics, binding_pillTabs,
          socialDynamics, socialHeader, statusBar, tabViewpager, topicBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
