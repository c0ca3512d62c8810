/*
 * Wraps one inflated circle_info_item layout. The two inflate methods build the view tree from
 * that layout and hand its root to bind. bind looks up every required child by resource id, fails
 * fast if any is absent, and then passes the found views to the private constructor. The resulting
 * object exposes those children as final public fields and the root through getRoot, so callers
 * use typed references instead of repeated lookups. Nothing changes after construction, and one
 * instance belongs to exactly one view tree; binding another tree takes another call to bind or
 * inflate.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;

public final class CircleInfoItemBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to LinearLayout, so a layout whose top element is
   * another view type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets each public field below once, to a descendant found by id under rootView.
   * The non-null annotation holds because bind refuses to build the object when any lookup returns
   * null.
   */
  @NonNull
  public final Button dynamicAttention;

  @NonNull
  public final TextView dynamicDelete;

  @NonNull
  public final LinearLayout dynamicDiscuss;

  @NonNull
  public final TextView dynamicDiscussTimes;

  @NonNull
  public final ImageView dynamicFav;

  @NonNull
  public final TextView dynamicFavTimes;

  @NonNull
  public final ImageView dynamicMore;

  @NonNull
  public final ImageView dynamicPraise;

  @NonNull
  public final TextView dynamicPraiseTimes;

  @NonNull
  public final LinearLayout dynamicShare;

  @NonNull
  public final TextView dynamicShareTimes;

  @NonNull
  public final TextView dynamicText;

  @NonNull
  public final TextView dynamicTime;

  @NonNull
  public final CircleImageView dynamicUserImg;

  @NonNull
  public final TextView dynamicUserName;

  @NonNull
  public final ImageView dynamicVip;

  @NonNull
  public final RelativeLayout headIcon;

  @NonNull
  public final ImageView imPic;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final TextView newestTag;

  @NonNull
  public final NineGridImageView nglImages;

  @NonNull
  public final RelativeLayout rlVoice;

  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlayInfo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final RelativeLayout userHeader;

  /**
   * Only called from bind after every lookup succeeded, so every argument is non-null. Arguments
   * must stay in the order bind passes them: many share a type, so a swap would compile but wire
   * the wrong view to a field.
   */
  private CircleInfoItemBinding(@NonNull LinearLayout rootView, @NonNull Button dynamicAttention,
      @NonNull TextView dynamicDelete, @NonNull LinearLayout dynamicDiscuss,
      @NonNull TextView dynamicDiscussTimes, @NonNull ImageView dynamicFav,
      @NonNull TextView dynamicFavTimes, @NonNull ImageView dynamicMore,
      @NonNull ImageView dynamicPraise, @NonNull TextView dynamicPraiseTimes,
      @NonNull LinearLayout dynamicShare, @NonNull TextView dynamicShareTimes,
      @NonNull TextView dynamicText, @NonNull TextView dynamicTime,
      @NonNull CircleImageView dynamicUserImg, @NonNull TextView dynamicUserName,
      @NonNull ImageView dynamicVip, @NonNull RelativeLayout headIcon, @NonNull ImageView imPic,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPlay, @NonNull LinearLayout llDel,
      @NonNull LinearLayout llFav, @NonNull TextView newestTag, @NonNull NineGridImageView nglImages,
      @NonNull RelativeLayout rlVoice, @NonNull ProgressBar timeProgress, @NonNull TextView tvPlay,
      @NonNull TextView tvPlayInfo, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalTime, @NonNull RelativeLayout userHeader) {
    this.rootView = rootView;
    this.dynamicAttention = dynamicAttention;
    this.dynamicDelete = dynamicDelete;
    this.dynamicDiscuss = dynamicDiscuss;
    this.dynamicDiscussTimes = dynamicDiscussTimes;
    this.dynamicFav = dynamicFav;
    this.dynamicFavTimes = dynamicFavTimes;
    this.dynamicMore = dynamicMore;
    this.dynamicPraise = dynamicPraise;
    this.dynamicPraiseTimes = dynamicPraiseTimes;
    this.dynamicShare = dynamicShare;
    this.dynamicShareTimes = dynamicShareTimes;
    this.dynamicText = dynamicText;
    this.dynamicTime = dynamicTime;
    this.dynamicUserImg = dynamicUserImg;
    this.dynamicUserName = dynamicUserName;
    this.dynamicVip = dynamicVip;
    this.headIcon = headIcon;
    this.imPic = imPic;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.llDel = llDel;
    this.llFav = llFav;
    this.newestTag = newestTag;
    this.nglImages = nglImages;
    this.rlVoice = rlVoice;
    this.timeProgress = timeProgress;
    this.tvPlay = tvPlay;
    this.tvPlayInfo = tvPlayInfo;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.userHeader = userHeader;
  }

  /**
   * Returns the view that was given to bind, which is the view a caller adds to a window, dialog
   * or list row.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree with no parent, so the root's layout params are not derived from
   * any container.
   */
  @NonNull
  public static CircleInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it goes to LayoutInflater only so the root gets layout params suited to
   * that container; attaching is a separate step below. parent must be non-null when
   * attachToParent is true, or the addView call fails.
   */
  @NonNull
  public static CircleInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and that
    // root is the view bind expects.
    View root = inflater.inflate(R.layout.circle_info_item, parent, false);
    // Adding the view here, instead of through inflate's attach flag, keeps root pointing at the
    // layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, for example by a list adapter, as long as rootView or
   * its descendants hold every id looked up below.
   */
  @NonNull
  public static CircleInfoItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step sets id first, then leaves the block with break if the lookup returns null. The
    // first missing view in this order is the one reported, even if later ones are also missing.
    // For example, if dynamic_delete is absent, id equals R.id.dynamic_delete when the break runs,
    // and dynamic_discuss and everything after it is never searched.
    missingId: {
      id = R.id.dynamic_attention;
      // findViewById's result is cast to the declared local type on assignment. A view with the
      // right id but a different class therefore throws ClassCastException instead of taking the
      // missing-id path.
      Button dynamicAttention = rootView.findViewById(id);
      if (dynamicAttention == null) {
        break missingId;
      }

      id = R.id.dynamic_delete;
      TextView dynamicDelete = rootView.findViewById(id);
      if (dynamicDelete == null) {
        break missingId;
      }

      id = R.id.dynamic_discuss;
      LinearLayout dynamicDiscuss = rootView.findViewById(id);
      if (dynamicDiscuss == null) {
        break missingId;
      }

      id = R.id.dynamic_discuss_times;
      TextView dynamicDiscussTimes = rootView.findViewById(id);
      if (dynamicDiscussTimes == null) {
        break missingId;
      }

      id = R.id.dynamic_fav;
      ImageView dynamicFav = rootView.findViewById(id);
      if (dynamicFav == null) {
        break missingId;
      }

      id = R.id.dynamic_fav_times;
      TextView dynamicFavTimes = rootView.findViewById(id);
      if (dynamicFavTimes == null) {
        break missingId;
      }

      id = R.id.dynamic_more;
      ImageView dynamicMore = rootView.findViewById(id);
      if (dynamicMore == null) {
        break missingId;
      }

      id = R.id.dynamic_praise;
      ImageView dynamicPraise = rootView.findViewById(id);
      if (dynamicPraise == null) {
        break missingId;
      }

      id = R.id.dynamic_praise_times;
      TextView dynamicPraiseTimes = rootView.findViewById(id);
      if (dynamicPraiseTimes == null) {
        break missingId;
      }

      id = R.id.dynamic_share;
      LinearLayout dynamicShare = rootView.findViewById(id);
      if (dynamicShare == null) {
        break missingId;
      }

      id = R.id.dynamic_share_times;
      TextView dynamicShareTimes = rootView.findViewById(id);
      if (dynamicShareTimes == null) {
        break missingId;
      }

      id = R.id.dynamic_text;
      TextView dynamicText = rootView.findViewById(id);
      if (dynamicText == null) {
        break missingId;
      }

      id = R.id.dynamic_time;
      TextView dynamicTime = rootView.findViewById(id);
      if (dynamicTime == null) {
        break missingId;
      }

      id = R.id.dynamic_userImg;
      CircleImageView dynamicUserImg = rootView.findViewById(id);
      if (dynamicUserImg == null) {
        break missingId;
      }

      id = R.id.dynamic_userName;
      TextView dynamicUserName = rootView.findViewById(id);
      if (dynamicUserName == null) {
        break missingId;
      }

      id = R.id.dynamic_vip;
      ImageView dynamicVip = rootView.findViewById(id);
      if (dynamicVip == null) {
        break missingId;
      }

      id = R.id.head_icon;
      RelativeLayout headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.im_pic;
      ImageView imPic = rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = rootView.findViewById(id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = rootView.findViewById(id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.newest_tag;
      TextView newestTag = rootView.findViewById(id);
      if (newestTag == null) {
        break missingId;
      }

      id = R.id.ngl_images;
      NineGridImageView nglImages = rootView.findViewById(id);
      if (nglImages == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      RelativeLayout rlVoice = rootView.findViewById(id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.time_progress;
      ProgressBar timeProgress = rootView.findViewById(id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_play_info;
      TextView tvPlayInfo = rootView.findViewById(id);
      if (tvPlayInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.user_header;
      RelativeLayout userHeader = rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The rootView cast comes last, so a
      // missing child is reported before a wrong root type would be.
      return new CircleInfoItemBinding((LinearLayout) rootView, dynamicAttention, dynamicDelete,
          dynamicDiscuss, dynamicDiscussTimes, dynamicFav, dynamicFavTimes, dynamicMore,
          dynamicPraise, dynamicPraiseTimes, dynamicShare, dynamicShareTimes, dynamicText,
          dynamicTime, dynamicUserImg, dynamicUserName, dynamicVip, headIcon, imPic, ivLoading,
          ivPlay, llDel, llFav, newestTag, nglImages, rlVoice, timeProgress, tvPlay, tvPlayInfo,
          tvTime, tvTitle, tvTotalTime, userHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For the dynamic_delete case above, the message ends in
    // "com.dordario.piano:id/dynamic_delete".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
