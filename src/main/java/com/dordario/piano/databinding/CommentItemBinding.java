/*
 * Wraps one inflated comment_item layout. The inflate methods create the tree, and bind resolves
 * each child by id and passes the results to the private constructor. The object then exposes
 * those views as final fields and the root through getRoot. Nothing is mutated after construction,
 * and each instance maps to a single view tree.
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

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;

public final class CommentItemBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so comment_item must have a RelativeLayout as its top
   * element.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentItemContent;

  @NonNull
  public final TextView commentItemPraise;

  @NonNull
  public final TextView commentItemStatus;

  @NonNull
  public final TextView commentItemTime;

  @NonNull
  public final CircleImageView commentItemUserImg;

  @NonNull
  public final TextView commentItemUserName;

  @NonNull
  public final TextView contentItemReplyTxt;

  @NonNull
  public final TextView contentItemReplyUser;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView manageItemSelect;

  /**
   * Only reached from bind once every view was found. The argument order must match the call in
   * bind, because most parameters are TextViews and a swap would still compile.
   */
  private CommentItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView commentItemContent,
      @NonNull TextView commentItemPraise, @NonNull TextView commentItemStatus,
      @NonNull TextView commentItemTime, @NonNull CircleImageView commentItemUserImg,
      @NonNull TextView commentItemUserName, @NonNull TextView contentItemReplyTxt,
      @NonNull TextView contentItemReplyUser, @NonNull LinearLayout contentLayout,
      @NonNull ImageView manageItemSelect) {
    this.rootView = rootView;
    this.commentItemContent = commentItemContent;
    this.commentItemPraise = commentItemPraise;
    this.commentItemStatus = commentItemStatus;
    this.commentItemTime = commentItemTime;
    this.commentItemUserImg = commentItemUserImg;
    this.commentItemUserName = commentItemUserName;
    this.contentItemReplyTxt = contentItemReplyTxt;
    this.contentItemReplyUser = contentItemReplyUser;
    this.contentLayout = contentLayout;
    this.manageItemSelect = manageItemSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root or descendants carry all the ids below, not only one made by
   * inflate here.
   */
  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id. Only the first absent view
    // in this order is reported; for example, if comment_item_time is missing, the lookups from
    // comment_item_userImg onward never run.
    missingId: {
      id = R.id.comment_item_content;
      TextView commentItemContent = rootView.findViewById(id);
      if (commentItemContent == null) {
        break missingId;
      }

      id = R.id.comment_item_praise;
      TextView commentItemPraise = rootView.findViewById(id);
      if (commentItemPraise == null) {
        break missingId;
      }

      id = R.id.comment_item_status;
      TextView commentItemStatus = rootView.findViewById(id);
      if (commentItemStatus == null) {
        break missingId;
      }

      id = R.id.comment_item_time;
      TextView commentItemTime = rootView.findViewById(id);
      if (commentItemTime == null) {
        break missingId;
      }

      // The CircleImageView type is enforced by the assignment cast: another view class with this
      // id throws ClassCastException.
      id = R.id.comment_item_userImg;
      CircleImageView commentItemUserImg = rootView.findViewById(id);
      if (commentItemUserImg == null) {
        break missingId;
      }

      id = R.id.comment_item_userName;
      TextView commentItemUserName = rootView.findViewById(id);
      if (commentItemUserName == null) {
        break missingId;
      }

      id = R.id.content_item_replyTxt;
      TextView contentItemReplyTxt = rootView.findViewById(id);
      if (contentItemReplyTxt == null) {
        break missingId;
      }

      id = R.id.content_item_replyUser;
      TextView contentItemReplyUser = rootView.findViewById(id);
      if (contentItemReplyUser == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.manage_item_select;
      ImageView manageItemSelect = rootView.findViewById(id);
      if (manageItemSelect == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all child lookups pass, so a missing child is
      // reported before a wrong root type.
      return new CommentItemBinding((RelativeLayout) rootView, commentItemContent,
          commentItemPraise, commentItemStatus, commentItemTime, commentItemUserImg,
          commentItemUserName, contentItemReplyTxt, contentItemReplyUser, contentLayout,
          manageItemSelect);
    }
    // Builds a readable name for the failing id, for example one ending in "id/comment_item_time",
    // before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
