/*
 * Gives an activity typed references to the views of the activity_advise layout. The inflate
 * methods build the view tree, optionally add it to a parent and pass the root to bind. bind finds
 * five required children and only then calls the private constructor. The fields are final and set
 * once, so a binding either holds every view or is never created; a missing view ends in a
 * NullPointerException.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/**
 * ActivityAdviseBinding是基于activity_advise.xml配置文件实现自动初始化UI控件和应用资源
 * 注意这是使用ViewBinding库实现的View初始化
 */
public final class ActivityAdviseBinding implements ViewBinding {
  /**
   * 这是activity_advise里根布局LinearLayout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 这是activity_advise里advise_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView adviseBack;

  /**
   * 这是activity_advise里advise_context控件，控件类型为EditText
   */
  @NonNull
  public final EditText adviseContext;

  /**
   * 这是activity_advise里advise_submit控件，控件类型为Button
   */
  @NonNull
  public final Button adviseSubmit;

  /**
   * 这是activity_advise里advise_title控件，控件类型为EditText
   */
  @NonNull
  public final EditText adviseTitle;

  /**
   * 这是activity_advise里status_bar控件，控件类型为StatusBarView
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * Private so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ActivityAdviseBinding(@NonNull LinearLayout rootView, @NonNull ImageView adviseBack,
      @NonNull EditText adviseContext, @NonNull Button adviseSubmit,
      @NonNull EditText adviseTitle, @NonNull StatusBarView statusBar) {
    this.rootView = rootView;
    this.adviseBack = adviseBack;
    this.adviseContext = adviseContext;
    this.adviseSubmit = adviseSubmit;
    this.adviseTitle = adviseTitle;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 初始化布局文件，inflater参数是LayoutInflater，默认attachToParent参数是false
   */
  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 初始化布局文件，inflater参数是LayoutInflater，parent参数是ViewGroup
   * attachToParent参数是true，ViewGroup需要是非空的
   */
  @NonNull
  public static ActivityAdviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent; the
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_advise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定并返回新实例，rootView参数是布局activity_advise的根LinearLayout控件
   */
  @NonNull
  public static ActivityAdviseBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // A lookup that succeeds falls through to the next and finally to the return, so the code
    // after this block runs only after a break, with id still holding the view not found. Example:
    // advise_back present and advise_context absent leaves id at R.id.advise_context and skips the
    // last three lookups.
    missingId: {
      id = R.id.advise_back;
      ImageView adviseBack = rootView.findViewById(id);
      if (adviseBack == null) {
        break missingId;
      }

      id = R.id.advise_context;
      EditText adviseContext = rootView.findViewById(id);
      if (adviseContext == null) {
        break missingId;
      }

      id = R.id.advise_submit;
      Button adviseSubmit = rootView.findViewById(id);
      if (adviseSubmit == null) {
        break missingId;
      }

      id = R.id.advise_title;
      EditText adviseTitle = rootView.findViewById(id);
      if (adviseTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAdviseBinding((LinearLayout) rootView, adviseBack, adviseContext,
          adviseSubmit, adviseTitle, statusBar);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so the message names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
