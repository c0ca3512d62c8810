/*
 * Binds the view_pill_tabs layout, whose root must be a FrameLayout, to a LinearLayout and a plain
 * View found by ID. inflate hands the root to bind, which throws a NullPointerException naming the
 * first missing ID.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class ViewPillTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTabs;

  /**
   * Declared as a plain View, so any widget type at tab_bubble passes the lookup.
   */
  @NonNull
  public final View tabBubble;

  private ViewPillTabsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llTabs,
      @NonNull View tabBubble) {
    this.rootView = rootView;
    this.llTabs = llTabs;
    this.tabBubble = tabBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPillTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPillTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated FrameLayout root because attachToRoot is false; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.view_pill_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPillTabsBinding bind(@NonNull View rootView) {
    int id;
    // ll_tabs is checked before tab_bubble, so when both are absent the message names ll_tabs.
    missingId: {
      id = R.id.ll_tabs;
      LinearLayout llTabs = rootView.findViewById(id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.tab_bubble;
      View tabBubble = rootView.findViewById(id);
      if (tabBubble == null) {
        break missingId;
      }

      return new ViewPillTabsBinding((FrameLayout) rootView, llTabs, tabBubble);
    }
    // Resolves the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
