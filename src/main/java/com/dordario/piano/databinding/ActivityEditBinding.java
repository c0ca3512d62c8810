/*
 * Gives an activity typed references to thirteen required views of the activity_edit layout under
 * a LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up each
 * child by ID in alphabetical order of the ID names. It calls the private constructor only once
 * all thirteen are found, and otherwise throws NullPointerException with the first missing name,
 * so the public fields are final and non-null after construction.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/**
 * 这是activity_edit.xml界面的ViewBinding类
 */
public final class ActivityEditBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 这是activity_edit.xml里edit_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView editBack;

  /**
   * 这是activity_edit.xml里edit_head控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout editHead;

  /**
   * 这是activity_edit.xml里edit_introduce控件，控件类型为EditText
   */
  @NonNull
  public final EditText editIntroduce;

  /**
   * 这是activity_edit.xml里edit_save控件，控件类型为Button
   */
  @NonNull
  public final Button editSave;

  /**
   * 这是activity_edit.xml里edit_sex控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout editSex;

  /**
   * 这是activity_edit.xml里edit_userName控件，控件类型为EditText
   */
  @NonNull
  public final EditText editUserName;

  /**
   * 这是activity_edit.xml里gender_arrow控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView genderArrow;

  /**
   * 这是activity_edit.xml里init_sex控件，控件类型为TextView
   */
  @NonNull
  public final TextView initSex;

  /**
   * 这是activity_edit.xml里iv_head控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView ivHead;

  /**
   * 这是activity_edit.xml里status_bar控件，控件类型为StatusBarView
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * 这是activity_edit.xml里tag_head_review控件，控件类型为TextView
   */
  @NonNull
  public final TextView tagHeadReview;

  /**
   * 这是activity_edit.xml里tag_intro_review控件，控件类型为TextView
   */
  @NonNull
  public final TextView tagIntroReview;

  /**
   * 这是activity_edit.xml里tag_nick_review控件，控件类型为TextView
   */
  @NonNull
  public final TextView tagNickReview;

  /**
   * Arguments are positional and several share a type, four TextViews and three ImageViews among
   * them, so the call at the end of bind must keep this exact order.
   */
  private ActivityEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView editBack,
      @NonNull RelativeLayout editHead, @NonNull EditText editIntroduce, @NonNull Button editSave,
      @NonNull RelativeLayout editSex, @NonNull EditText editUserName,
      @NonNull ImageView genderArrow, @NonNull TextView initSex, @NonNull ImageView ivHead,
      @NonNull StatusBarView statusBar, @NonNull TextView tagHeadReview,
      @NonNull TextView tagIntroReview, @NonNull TextView tagNickReview) {
    this.rootView = rootView;
    this.editBack = editBack;
    this.editHead = editHead;
    this.editIntroduce = editIntroduce;
    this.editSave = editSave;
    this.editSex = editSex;
    this.editUserName = editUserName;
    this.genderArrow = genderArrow;
    this.initSex = initSex;
    this.ivHead = ivHead;
    this.statusBar = statusBar;
    this.tagHeadReview = tagHeadReview;
    this.tagIntroReview = tagIntroReview;
    this.tagNickReview = tagNickReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the inflated root unattached and without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; attaching,
    // when requested, happens in the addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // Each null result breaks to the code after this block with id still set to that lookup's ID.
    // Example: if tag_head_review is absent, the first ten lookups have already succeeded, the
    // error names tag_head_review, and the two later tag IDs are not searched.
    missingId: {
      id = R.id.edit_back;
      ImageView editBack = rootView.findViewById(id);
      if (editBack == null) {
        break missingId;
      }

      id = R.id.edit_head;
      RelativeLayout editHead = rootView.findViewById(id);
      if (editHead == null) {
        break missingId;
      }

      id = R.id.edit_introduce;
      EditText editIntroduce = rootView.findViewById(id);
      if (editIntroduce == null) {
        break missingId;
      }

      id = R.id.edit_save;
      Button editSave = rootView.findViewById(id);
      if (editSave == null) {
        break missingId;
      }

      id = R.id.edit_sex;
      RelativeLayout editSex = rootView.findViewById(id);
      if (editSex == null) {
        break missingId;
      }

      id = R.id.edit_userName;
      EditText editUserName = rootView.findViewById(id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.gender_arrow;
      ImageView genderArrow = rootView.findViewById(id);
      if (genderArrow == null) {
        break missingId;
      }

      // Any TextView subclass, such as an EditText, passes this typed assignment; any other view
      // class with this ID throws ClassCastException here rather than being reported as missing.
      id = R.id.init_sex;
      TextView initSex = rootView.findViewById(id);
      if (initSex == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tag_head_review;
      TextView tagHeadReview = rootView.findViewById(id);
      if (tagHeadReview == null) {
        break missingId;
      }

      id = R.id.tag_intro_review;
      TextView tagIntroReview = rootView.findViewById(id);
      if (tagIntroReview == null) {
        break missingId;
      }

      id = R.id.tag_nick_review;
      TextView tagNickReview = rootView.findViewById(id);
      if (tagNickReview == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the cast requires the layout
      // root to be a LinearLayout.
      return new ActivityEditBinding((LinearLayout) rootView, editBack, editHead, editIntroduce,
          editSave, editSex, editUserName, genderArrow, initSex, ivHead, statusBar, tagHeadReview,
          tagIntroReview, tagNickReview);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull promise: it either returns a complete binding or does not
    // return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
