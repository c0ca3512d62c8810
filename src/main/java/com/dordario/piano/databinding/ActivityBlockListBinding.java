/*
 * Gives an activity typed references to six required views of the activity_block_list layout,
 * whose root is a RelativeLayout. inflate produces the tree and hands its root to bind. bind
 * searches for each child by ID and either constructs the binding with all of them or throws
 * NullPointerException naming the first one not found.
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
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/**
 * 这是activity_block_list.xml的ViewBinding类
 */
public final class ActivityBlockListBinding implements ViewBinding {
  /**
   * getRoot returns this field as RelativeLayout, narrowing the View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 这是activity_block_list.xml里block_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView blockBack;

  /**
   * 这是activity_block_list.xml里block_content控件，控件类型为LinearLayout
   */
  @NonNull
  public final LinearLayout blockContent;

  /**
   * 这是activity_block_list.xml里block_empty控件，控件类型为LinearLayout
   */
  @NonNull
  public final LinearLayout blockEmpty;

  /**
   * 这是activity_block_list.xml里recycler控件，控件类型为RecyclerView
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * 这是activity_block_list.xml里status_bar控件，控件类型为StatusBarView
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * 这是activity_block_list.xml里title控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout title;

  private ActivityBlockListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blockBack,
      @NonNull LinearLayout blockContent, @NonNull LinearLayout blockEmpty,
      @NonNull RecyclerView recycler, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.blockBack = blockBack;
    this.blockContent = blockContent;
    this.blockEmpty = blockEmpty;
    this.recycler = recycler;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflating with true would return
    // parent instead of the layout root, and bind needs the root; addView does the attaching
    // instead and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockListBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // Lookups run in alphabetical order of the ID names, which decides the name reported when
    // several are missing. Example: with block_back, block_content and block_empty found but
    // recycler absent, the error names recycler, and status_bar and title are never searched.
    missingId: {
      id = R.id.block_back;
      ImageView blockBack = rootView.findViewById(id);
      if (blockBack == null) {
        break missingId;
      }

      id = R.id.block_content;
      // findViewById's result is cast to the local's declared type, so a view with this ID but of
      // another class throws ClassCastException instead of taking the missing-view path.
      LinearLayout blockContent = rootView.findViewById(id);
      if (blockContent == null) {
        break missingId;
      }

      id = R.id.block_empty;
      LinearLayout blockEmpty = rootView.findViewById(id);
      if (blockEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so no field of the new binding is
      // null.
      return new ActivityBlockListBinding((RelativeLayout) rootView, blockBack, blockContent,
          blockEmpty, recycler, statusBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
