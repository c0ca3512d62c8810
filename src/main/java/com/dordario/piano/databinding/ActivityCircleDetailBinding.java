/*
 * Gives an activity typed references to fifteen required views of the activity_circle_detail
 * layout, whose root is a RelativeLayout. inflate builds the tree, optionally adds it to a parent
 * and hands the root to bind. bind looks up each child by ID in a fixed order and passes all of
 * them to the private constructor, or throws NullPointerException naming the first one not found.
 * Because construction happens only after every lookup succeeds, each public field is final and
 * non-null for the life of the binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 这是activity_circle_detail.xml的ViewBinding类
 */
public final class ActivityCircleDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; held privately so callers reach the root only through the ViewBinding
   * method.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 这是activity_circle_detail.xml里allChoose控件，控件类型为Button
   */
  @NonNull
  public final Button allChoose;

  /**
   * 这是activity_circle_detail.xml里allComment控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout allComment;

  /**
   * 这是activity_circle_detail.xml里comment_dialog控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout commentDialog;

  /**
   * 这是activity_circle_detail.xml里comment_recycler控件，控件类型为SwipeRecyclerView
   */
  @NonNull
  public final SwipeRecyclerView commentRecycler;

  /**
   * 这是activity_circle_detail.xml里deleteLayout控件，控件类型为LinearLayout
   */
  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * 这是activity_circle_detail.xml里deleteNum控件，控件类型为Button
   */
  @NonNull
  public final Button deleteNum;

  /**
   * 这是activity_circle_detail.xml里detail_back控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView detailBack;

  /**
   * 这是activity_circle_detail.xml里detail_more控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView detailMore;

  /**
   * 这是activity_circle_detail.xml里dynamic_banner_container控件，控件类型为RelativeLayout
   */
  @NonNull
  public final RelativeLayout dynamicBannerContainer;

  /**
   * 这是activity_circle_detail.xml里dynamic_edit控件，控件类型为EditText
   */
  @NonNull
  public final EditText dynamicEdit;

  /**
   * 这是activity_circle_detail.xml里dynamic_header控件，控件类型为LinearLayout
   */
  @NonNull
  public final LinearLayout dynamicHeader;

  /**
   * 这是activity_circle_detail.xml里dynamic_pic控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView dynamicPic;

  /**
   * 这是activity_circle_detail.xml里dynamic_send控件，控件类型为Button
   */
  @NonNull
  public final Button dynamicSend;

  /**
   * 这是activity_circle_detail.xml里dynamic_swipe控件，控件类型为SwipeRefreshLayout
   */
  @NonNull
  public final SwipeRefreshLayout dynamicSwipe;

  /**
   * 这是activity_circle_detail.xml里dynamic_voice控件，控件类型为ImageView
   */
  @NonNull
  public final ImageView dynamicVoice;

  /**
   * Parameters are positional and several share a type (three Buttons, four ImageViews, and three
   * RelativeLayouts besides the root), so swapping two of them still compiles; keep the order
   * identical to the call at the end of bind.
   */
  private ActivityCircleDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button allChoose,
      @NonNull RelativeLayout allComment, @NonNull RelativeLayout commentDialog,
      @NonNull SwipeRecyclerView commentRecycler, @NonNull LinearLayout deleteLayout,
      @NonNull Button deleteNum, @NonNull ImageView detailBack, @NonNull ImageView detailMore,
      @NonNull RelativeLayout dynamicBannerContainer, @NonNull EditText dynamicEdit,
      @NonNull LinearLayout dynamicHeader, @NonNull ImageView dynamicPic,
      @NonNull Button dynamicSend, @NonNull SwipeRefreshLayout dynamicSwipe,
      @NonNull ImageView dynamicVoice) {
    this.rootView = rootView;
    this.allChoose = allChoose;
    this.allComment = allComment;
    this.commentDialog = commentDialog;
    this.commentRecycler = commentRecycler;
    this.deleteLayout = deleteLayout;
    this.deleteNum = deleteNum;
    this.detailBack = detailBack;
    this.detailMore = detailMore;
    this.dynamicBannerContainer = dynamicBannerContainer;
    this.dynamicEdit = dynamicEdit;
    this.dynamicHeader = dynamicHeader;
    this.dynamicPic = dynamicPic;
    this.dynamicSend = dynamicSend;
    this.dynamicSwipe = dynamicSwipe;
    this.dynamicVoice = dynamicVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; true would return parent,
    // which bind could not use.
    View root = inflater.inflate(R.layout.activity_circle_detail, parent, false);
    // attachToParent true with a null parent makes addView throw, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleDetailBinding bind(@NonNull View rootView) {
    // 按顺序查找各个必需控件，缺少任何一个时跳出并报告其资源名
    int id;
    // Lookups follow the alphabetical order of the ID names, mixing camelCase IDs such as
    // allChoose with snake_case ones such as comment_dialog. A null result breaks to the code
    // after this block with id left at the failed ID. Example: if all views exist except
    // detail_more, the first seven lookups succeed and the error names detail_more.
    missingId: {
      id = R.id.allChoose;
      Button allChoose = rootView.findViewById(id);
      if (allChoose == null) {
        break missingId;
      }

      id = R.id.allComment;
      RelativeLayout allComment = rootView.findViewById(id);
      if (allComment == null) {
        break missingId;
      }

      id = R.id.comment_dialog;
      RelativeLayout commentDialog = rootView.findViewById(id);
      if (commentDialog == null) {
        break missingId;
      }

      id = R.id.comment_recycler;
      // SwipeRecyclerView comes from the com.yanzhenjie.recyclerview library, and the assignment
      // casts findViewById's result to it, so a plain RecyclerView with this ID would throw
      // ClassCastException.
      SwipeRecyclerView commentRecycler = rootView.findViewById(id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.deleteNum;
      Button deleteNum = rootView.findViewById(id);
      if (deleteNum == null) {
        break missingId;
      }

      id = R.id.detail_back;
      ImageView detailBack = rootView.findViewById(id);
      if (detailBack == null) {
        break missingId;
      }

      id = R.id.detail_more;
      ImageView detailMore = rootView.findViewById(id);
      if (detailMore == null) {
        break missingId;
      }

      id = R.id.dynamic_banner_container;
      RelativeLayout dynamicBannerContainer = rootView.findViewById(id);
      if (dynamicBannerContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_edit;
      EditText dynamicEdit = rootView.findViewById(id);
      if (dynamicEdit == null) {
        break missingId;
      }

      id = R.id.dynamic_header;
      LinearLayout dynamicHeader = rootView.findViewById(id);
      if (dynamicHeader == null) {
        break missingId;
      }

      id = R.id.dynamic_pic;
      ImageView dynamicPic = rootView.findViewById(id);
      if (dynamicPic == null) {
        break missingId;
      }

      id = R.id.dynamic_send;
      Button dynamicSend = rootView.findViewById(id);
      if (dynamicSend == null) {
        break missingId;
      }

      id = R.id.dynamic_swipe;
      // Two different swipe-related types are bound in this layout: dynamic_swipe is an AndroidX
      // SwipeRefreshLayout, while comment_recycler above is the library's SwipeRecyclerView.
      SwipeRefreshLayout dynamicSwipe = rootView.findViewById(id);
      if (dynamicSwipe == null) {
        break missingId;
      }

      id = R.id.dynamic_voice;
      ImageView dynamicVoice = rootView.findViewById(id);
      if (dynamicVoice == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the cast requires the layout
      // root to be a RelativeLayout and otherwise throws ClassCastException.
      return new ActivityCircleDetailBinding((RelativeLayout) rootView, allChoose, allComment,
          commentDialog, commentRecycler, deleteLayout, deleteNum, detailBack, detailMore,
          dynamicBannerContainer, dynamicEdit, dynamicHeader, dynamicPic, dynamicSend, dynamicSwipe,
          dynamicVoice);
    }
    // getResourceName maps the integer ID back to its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so bind's @NonNull result is
    // always a full binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
