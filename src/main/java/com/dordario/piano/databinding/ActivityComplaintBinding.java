/*
 * Gives an activity typed references to fourteen required views of the activity_complaint layout,
 * under a LinearLayout root. Those views are ten CheckBoxes, an EditText, a Button, an ImageView
 * and the app's StatusBarView. inflate produces the tree and passes its root to bind. bind finds
 * each child by ID and constructs the binding only when none is missing; otherwise it throws
 * NullPointerException naming the first ID not found.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/**
 * 这是activity_complaint.xml界面的ViewBinding类
 */
public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout, narrowing the View type declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 这是activity_complaint.xml里bushi控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox bushi;

  /**
   * 这是activity_complaint.xml里chaoxi控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox chaoxi;

  /**
   * 这是activity_complaint.xml里complaint_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView complaintBack;

  /**
   * 这是activity_complaint.xml里complaint_context控件，控件类型为EditText
   */
  @NonNull
  public final EditText complaintContext;

  /**
   * 这是activity_complaint.xml里complaint_submit控件，控件类型为Button
   */
  @NonNull
  public final Button complaintSubmit;

  /**
   * 这是activity_complaint.xml里laji控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox laji;

  /**
   * 这是activity_complaint.xml里qinquan控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox qinquan;

  /**
   * 这是activity_complaint.xml里qita控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox qita;

  /**
   * 这是activity_complaint.xml里renshen控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox renshen;

  /**
   * 这是activity_complaint.xml里status_bar控件，控件类型为StatusBarView
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * 这是activity_complaint.xml里weifa控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox weifa;

  /**
   * 这是activity_complaint.xml里weigui控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox weigui;

  /**
   * 这是activity_complaint.xml里yinhui控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox yinhui;

  /**
   * 这是activity_complaint.xml里youhai控件，控件类型为CheckBox
   */
  @NonNull
  public final CheckBox youhai;

  /**
   * Ten of the fourteen view parameters are CheckBoxes, so the compiler cannot catch two of them
   * swapped; the argument order at the end of bind must match this list exactly.
   */
  private ActivityComplaintBinding(@NonNull LinearLayout rootView, @NonNull CheckBox bushi,
      @NonNull CheckBox chaoxi, @NonNull ImageView complaintBack,
      @NonNull EditText complaintContext, @NonNull Button complaintSubmit, @NonNull CheckBox laji,
      @NonNull CheckBox qinquan, @NonNull CheckBox qita, @NonNull CheckBox renshen,
      @NonNull StatusBarView statusBar, @NonNull CheckBox weifa, @NonNull CheckBox weigui,
      @NonNull CheckBox yinhui, @NonNull CheckBox youhai) {
    this.rootView = rootView;
    this.bushi = bushi;
    this.chaoxi = chaoxi;
    this.complaintBack = complaintBack;
    this.complaintContext = complaintContext;
    this.complaintSubmit = complaintSubmit;
    this.laji = laji;
    this.qinquan = qinquan;
    this.qita = qita;
    this.renshen = renshen;
    this.statusBar = statusBar;
    this.weifa = weifa;
    this.weigui = weigui;
    this.yinhui = yinhui;
    this.youhai = youhai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, which keeps the return value the layout root;
    // addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // Lookups run in alphabetical order of the ID names, so when several views are missing the
    // earliest name in that order is the one reported. Example: with laji and weifa both absent,
    // the break happens at laji after bushi, chaoxi and the three complaint_ IDs succeeded, and
    // weifa is never searched.
    missingId: {
      id = R.id.bushi;
      // The local's declared type casts findViewById's result, so a view with this ID that is not
      // a CheckBox throws ClassCastException instead of being reported as missing.
      CheckBox bushi = rootView.findViewById(id);
      if (bushi == null) {
        break missingId;
      }

      id = R.id.chaoxi;
      CheckBox chaoxi = rootView.findViewById(id);
      if (chaoxi == null) {
        break missingId;
      }

      id = R.id.complaint_back;
      ImageView complaintBack = rootView.findViewById(id);
      if (complaintBack == null) {
        break missingId;
      }

      id = R.id.complaint_context;
      EditText complaintContext = rootView.findViewById(id);
      if (complaintContext == null) {
        break missingId;
      }

      id = R.id.complaint_submit;
      Button complaintSubmit = rootView.findViewById(id);
      if (complaintSubmit == null) {
        break missingId;
      }

      id = R.id.laji;
      CheckBox laji = rootView.findViewById(id);
      if (laji == null) {
        break missingId;
      }

      id = R.id.qinquan;
      CheckBox qinquan = rootView.findViewById(id);
      if (qinquan == null) {
        break missingId;
      }

      id = R.id.qita;
      CheckBox qita = rootView.findViewById(id);
      if (qita == null) {
        break missingId;
      }

      id = R.id.renshen;
      CheckBox renshen = rootView.findViewById(id);
      if (renshen == null) {
        break missingId;
      }

      // status_bar is bound to the app's own StatusBarView from its ui package; the same ID name
      // is also bound in the advise, block list, choose topic and edit layouts.
      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.weifa;
      CheckBox weifa = rootView.findViewById(id);
      if (weifa == null) {
        break missingId;
      }

      id = R.id.weigui;
      CheckBox weigui = rootView.findViewById(id);
      if (weigui == null) {
        break missingId;
      }

      id = R.id.yinhui;
      CheckBox yinhui = rootView.findViewById(id);
      if (yinhui == null) {
        break missingId;
      }

      id = R.id.youhai;
      CheckBox youhai = rootView.findViewById(id);
      if (youhai == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityComplaintBinding((LinearLayout) rootView, bushi, chaoxi, complaintBack,
          complaintContext, complaintSubmit, laji, qinquan, qita, renshen, statusBar, weifa, weigui,
          yinhui, youhai);
    }
    // Converts the failed integer ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
