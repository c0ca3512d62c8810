/*
 * Gives typed access to the views of the sticky_header layout. Its RelativeLayout root carries two
 * sets of widgets, one with guest-prefixed IDs and one with mine-prefixed IDs, along with
 * containers such as hasLogin, noLogin and guestLogin and a status bar view. inflate creates the
 * tree and hands its root to bind. bind resolves thirty-five children by ID, takes header from the
 * root itself, and calls the private constructor only when every lookup succeeded. Any missing ID
 * ends bind with a NullPointerException naming that ID, so an instance never carries a null field.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;
import com.dordario.piano.ui.StatusBarView;

public final class StickyHeaderBinding implements ViewBinding {
  /**
   * Same object as the header field: both are the root view passed to bind, and getRoot returns
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView guestAmount;

  @NonNull
  public final TextView guestCheckIn;

  @NonNull
  public final TextView guestCoin;

  @NonNull
  public final TextView guestId;

  /**
   * CircleImageView, like StatusBarView further down, is one of the app's own ui classes; the
   * binding only stores the reference and calls none of its methods.
   */
  @NonNull
  public final CircleImageView guestImg;

  @NonNull
  public final LinearLayout guestInfo;

  /**
   * guestLevel comes from R.id.guestLevel and is a RelativeLayout, while guestLevel1 comes from
   * R.id.guest_level and is a TextView. These are two distinct IDs whose names map to the same
   * field name, so the second one takes a 1 suffix.
   */
  @NonNull
  public final RelativeLayout guestLevel;

  @NonNull
  public final TextView guestLevel1;

  /**
   * Same pattern as the level pair: guestLogin comes from R.id.guestLogin and is a RelativeLayout,
   * while guestLogin1 comes from R.id.guest_login and is a Button.
   */
  @NonNull
  public final RelativeLayout guestLogin;

  @NonNull
  public final Button guestLogin1;

  @NonNull
  public final TextView guestNickname;

  @NonNull
  public final LinearLayout guestScore;

  @NonNull
  public final RelativeLayout hasLogin;

  /**
   * header has no lookup of its own. It is the root view cast to RelativeLayout, which makes it
   * the same object as rootView.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout leftInfo;

  @NonNull
  public final LinearLayout mineAttention;

  @NonNull
  public final TextView mineAttentionNum;

  @NonNull
  public final TextView mineCheckIn;

  @NonNull
  public final LinearLayout mineFans;

  @NonNull
  public final TextView mineFansNum;

  @NonNull
  public final Button mineLogin;

  @NonNull
  public final TextView minePraiseNum;

  @NonNull
  public final LinearLayout mineScore;

  @NonNull
  public final TextView mineUserID;

  @NonNull
  public final CircleImageView mineUserImg;

  @NonNull
  public final TextView mineUserIntegral;

  @NonNull
  public final TextView mineUserIntro;

  @NonNull
  public final TextView mineUserName;

  @NonNull
  public final ImageView mineUserSex;

  @NonNull
  public final ImageView mineVip;

  @NonNull
  public final RelativeLayout noLogin;

  @NonNull
  public final Button reviewStatus;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView tvEditInfo;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews in the call in bind
   * would still compile and bind the wrong views. This parameter list and the argument list at the
   * end of bind must stay in the same order.
   */
  private StickyHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull TextView guestAmount, @NonNull TextView guestCheckIn, @NonNull TextView guestCoin,
      @NonNull TextView guestId, @NonNull CircleImageView guestImg,
      @NonNull LinearLayout guestInfo, @NonNull RelativeLayout guestLevel,
      @NonNull TextView guestLevel1, @NonNull RelativeLayout guestLogin, @NonNull Button guestLogin1,
      @NonNull TextView guestNickname, @NonNull LinearLayout guestScore,
      @NonNull RelativeLayout hasLogin, @NonNull RelativeLayout header,
      @NonNull RelativeLayout leftInfo, @NonNull LinearLayout mineAttention,
      @NonNull TextView mineAttentionNum, @NonNull TextView mineCheckIn,
      @NonNull LinearLayout mineFans, @NonNull TextView mineFansNum, @NonNull Button mineLogin,
      @NonNull TextView minePraiseNum, @NonNull LinearLayout mineScore,
      @NonNull TextView mineUserID, @NonNull CircleImageView mineUserImg,
      @NonNull TextView mineUserIntegral, @NonNull TextView mineUserIntro,
      @NonNull TextView mineUserName, @NonNull ImageView mineUserSex, @NonNull ImageView mineVip,
      @NonNull RelativeLayout noLogin, @NonNull Button reviewStatus,
      @NonNull StatusBarView statusBar, @NonNull TextView totalAmount,
      @NonNull TextView tvEditInfo) {
    this.rootView = rootView;
    this.cover = cover;
    this.guestAmount = guestAmount;
    this.guestCheckIn = guestCheckIn;
    this.guestCoin = guestCoin;
    this.guestId = guestId;
    this.guestImg = guestImg;
    this.guestInfo = guestInfo;
    this.guestLevel = guestLevel;
    this.guestLevel1 = guestLevel1;
    this.guestLogin = guestLogin;
    this.guestLogin1 = guestLogin1;
    this.guestNickname = guestNickname;
    this.guestScore = guestScore;
    this.hasLogin = hasLogin;
    this.header = header;
    this.leftInfo = leftInfo;
    this.mineAttention = mineAttention;
    this.mineAttentionNum = mineAttentionNum;
    this.mineCheckIn = mineCheckIn;
    this.mineFans = mineFans;
    this.mineFansNum = mineFansNum;
    this.mineLogin = mineLogin;
    this.minePraiseNum = minePraiseNum;
    this.mineScore = mineScore;
    this.mineUserID = mineUserID;
    this.mineUserImg = mineUserImg;
    this.mineUserIntegral = mineUserIntegral;
    this.mineUserIntro = mineUserIntro;
    this.mineUserName = mineUserName;
    this.mineUserSex = mineUserSex;
    this.mineVip = mineVip;
    this.noLogin = noLogin;
    this.reviewStatus = reviewStatus;
    this.statusBar = statusBar;
    this.totalAmount = totalAmount;
    this.tvEditInfo = tvEditInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the returned root still has to be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the sticky_header root, which bind casts,
    // instead of the parent. The parent only supplies layout params here. Attaching is done below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the absent view for the throw below. The order is fixed: with both cover
    // and tv_edit_info missing, the message names cover, because cover is checked first.
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.guest_amount;
      TextView guestAmount = rootView.findViewById(id);
      if (guestAmount == null) {
        break missingId;
      }

      id = R.id.guest_checkIn;
      TextView guestCheckIn = rootView.findViewById(id);
      if (guestCheckIn == null) {
        break missingId;
      }

      id = R.id.guest_coin;
      TextView guestCoin = rootView.findViewById(id);
      if (guestCoin == null) {
        break missingId;
      }

      id = R.id.guest_id;
      TextView guestId = rootView.findViewById(id);
      if (guestId == null) {
        break missingId;
      }

      id = R.id.guest_img;
      // findViewById's result is cast to CircleImageView on assignment. A view under this ID of
      // another class raises a ClassCastException here, not the missing-view NullPointerException.
      CircleImageView guestImg = rootView.findViewById(id);
      if (guestImg == null) {
        break missingId;
      }

      id = R.id.guest_info;
      LinearLayout guestInfo = rootView.findViewById(id);
      if (guestInfo == null) {
        break missingId;
      }

      id = R.id.guestLevel;
      RelativeLayout guestLevel = rootView.findViewById(id);
      if (guestLevel == null) {
        break missingId;
      }

      id = R.id.guest_level;
      TextView guestLevel1 = rootView.findViewById(id);
      if (guestLevel1 == null) {
        break missingId;
      }

      id = R.id.guestLogin;
      RelativeLayout guestLogin = rootView.findViewById(id);
      if (guestLogin == null) {
        break missingId;
      }

      id = R.id.guest_login;
      Button guestLogin1 = rootView.findViewById(id);
      if (guestLogin1 == null) {
        break missingId;
      }

      id = R.id.guest_nickname;
      TextView guestNickname = rootView.findViewById(id);
      if (guestNickname == null) {
        break missingId;
      }

      id = R.id.guest_score;
      LinearLayout guestScore = rootView.findViewById(id);
      if (guestScore == null) {
        break missingId;
      }

      id = R.id.hasLogin;
      RelativeLayout hasLogin = rootView.findViewById(id);
      if (hasLogin == null) {
        break missingId;
      }

      // The root is cast here, between the lookups, so a root that is not a RelativeLayout throws
      // a ClassCastException before the remaining views are checked. In that case any later
      // missing view goes unreported.
      RelativeLayout header = (RelativeLayout) rootView;

      id = R.id.left_info;
      RelativeLayout leftInfo = rootView.findViewById(id);
      if (leftInfo == null) {
        break missingId;
      }

      id = R.id.mine_attention;
      LinearLayout mineAttention = rootView.findViewById(id);
      if (mineAttention == null) {
        break missingId;
      }

      id = R.id.mine_attentionNum;
      TextView mineAttentionNum = rootView.findViewById(id);
      if (mineAttentionNum == null) {
        break missingId;
      }

      id = R.id.mine_checkIn;
      TextView mineCheckIn = rootView.findViewById(id);
      if (mineCheckIn == null) {
        break missingId;
      }

      id = R.id.mine_fans;
      LinearLayout mineFans = rootView.findViewById(id);
      if (mineFans == null) {
        break missingId;
      }

      id = R.id.mine_fansNum;
      TextView mineFansNum = rootView.findViewById(id);
      if (mineFansNum == null) {
        break missingId;
      }

      id = R.id.mine_login;
      Button mineLogin = rootView.findViewById(id);
      if (mineLogin == null) {
        break missingId;
      }

      id = R.id.mine_praiseNum;
      TextView minePraiseNum = rootView.findViewById(id);
      if (minePraiseNum == null) {
        break missingId;
      }

      id = R.id.mine_score;
      LinearLayout mineScore = rootView.findViewById(id);
      if (mineScore == null) {
        break missingId;
      }

      id = R.id.mine_userID;
      TextView mineUserID = rootView.findViewById(id);
      if (mineUserID == null) {
        break missingId;
      }

      id = R.id.mine_userImg;
      CircleImageView mineUserImg = rootView.findViewById(id);
      if (mineUserImg == null) {
        break missingId;
      }

      id = R.id.mine_userIntegral;
      TextView mineUserIntegral = rootView.findViewById(id);
      if (mineUserIntegral == null) {
        break missingId;
      }

      id = R.id.mine_userIntro;
      TextView mineUserIntro = rootView.findViewById(id);
      if (mineUserIntro == null) {
        break missingId;
      }

      id = R.id.mine_userName;
      TextView mineUserName = rootView.findViewById(id);
      if (mineUserName == null) {
        break missingId;
      }

      id = R.id.mine_userSex;
      ImageView mineUserSex = rootView.findViewById(id);
      if (mineUserSex == null) {
        break missingId;
      }

      id = R.id.mine_vip;
      ImageView mineVip = rootView.findViewById(id);
      if (mineVip == null) {
        break missingId;
      }

      id = R.id.noLogin;
      RelativeLayout noLogin = rootView.findViewById(id);
      if (noLogin == null) {
        break missingId;
      }

      id = R.id.review_status;
      Button reviewStatus = rootView.findViewById(id);
      if (reviewStatus == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // The same assignment cast applies to StatusBarView: the view found under status_bar must be
      // an instance of that class.
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = rootView.findViewById(id);
      if (tvEditInfo == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as header, so both fields refer to one
      // view.
      return new StickyHeaderBinding((RelativeLayout) rootView, cover, guestAmount, guestCheckIn,
          guestCoin, guestId, guestImg, guestInfo, guestLevel, guestLevel1, guestLogin, guestLogin1,
          guestNickname, guestScore, hasLogin, header, leftInfo, mineAttention, mineAttentionNum,
          mineCheckIn, mineFans, mineFansNum, mineLogin, minePraiseNum, mineScore, mineUserID,
          mineUserImg, mineUserIntegral, mineUserIntro, mineUserName, mineUserSex, mineVip, noLogin,
          reviewStatus, statusBar, totalAmount, tvEditInfo);
    }
    // Resolves the stored ID to its package:id/entry name, so the exception says which of the
    // thirty-five looked-up views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
