/*
 * Binds the activity_choose_topic layout, rooted at a LinearLayout, to five required child views.
 * inflate creates the tree and optionally attaches it; bind finds each child by ID. Only when all
 * five exist does bind call the private constructor, so the public final fields are never null.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/**
 * 这是activity_choose_topic.xml界面的ViewBinding类
 */
public final class ActivityChooseTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 这是activity_choose_topic.xml里choose_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView chooseBack;

  /**
   * 这是activity_choose_topic.xml里choose_recycler控件，控件类型为RecyclerView
   */
  @NonNull
  public final RecyclerView chooseRecycler;

  /**
   * 这是activity_choose_topic.xml里choose_swipe控件，控件类型为SwipeRefreshLayout
   */
  @NonNull
  public final SwipeRefreshLayout chooseSwipe;

  /**
   * 这是activity_choose_topic.xml里choose_tab控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout chooseTab;

  /**
   * 这是activity_choose_topic.xml里status_bar控件，控件类型为StatusBarView
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * Arguments are positional and in the same order as the lookups in bind; callers never reach
   * this directly.
   */
  private ActivityChooseTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView chooseBack,
      @NonNull RecyclerView chooseRecycler, @NonNull SwipeRefreshLayout chooseSwipe,
      @NonNull RelativeLayout chooseTab, @NonNull StatusBarView statusBar) {
    this.rootView = rootView;
    this.chooseBack = chooseBack;
    this.chooseRecycler = chooseRecycler;
    this.chooseSwipe = chooseSwipe;
    this.chooseTab = chooseTab;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the layout root; when attachToParent is true the
    // root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseTopicBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // Any null lookup breaks to the code after this block with id naming that view, so only the
    // first missing view is reported. Example: if choose_swipe is absent, choose_back and
    // choose_recycler were already found, and choose_tab and status_bar are not searched.
    missingId: {
      id = R.id.choose_back;
      ImageView chooseBack = rootView.findViewById(id);
      if (chooseBack == null) {
        break missingId;
      }

      id = R.id.choose_recycler;
      RecyclerView chooseRecycler = rootView.findViewById(id);
      if (chooseRecycler == null) {
        break missingId;
      }

      id = R.id.choose_swipe;
      SwipeRefreshLayout chooseSwipe = rootView.findViewById(id);
      if (chooseSwipe == null) {
        break missingId;
      }

      id = R.id.choose_tab;
      RelativeLayout chooseTab = rootView.findViewById(id);
      if (chooseTab == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; it runs only after all five views were
      // found.
      return new ActivityChooseTopicBinding((LinearLayout) rootView, chooseBack, chooseRecycler,
          chooseSwipe, chooseTab, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the fixed prefix followed by the resource name, for example one ending
    // in id/choose_swipe.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
