/*
 * Holds typed references to the twenty-four named views of one inflated layout, so callers reach
 * them as fields instead of making repeated findViewById calls. Both inflate overloads build the
 * view tree and hand its root to bind. bind resolves each view by id and either constructs the
 * binding or throws with the name of the first absent id. The constructor is private, so bind is
 * the only path to an instance, and every field is final and set exactly once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityVipBinding implements ViewBinding {
  /**
   * Top of the view tree. It stays private and is exposed through getRoot, and it is also the view
   * that bind searched to fill every public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final Button gridButton;

  @NonNull
  public final TextView gridTitle;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final CircleImageView mineUserImg;

  @NonNull
  public final TextView mineUserName;

  @NonNull
  public final ImageView mineVip;

  @NonNull
  public final RelativeLayout oneMonth;

  @NonNull
  public final RelativeLayout oneYear;

  @NonNull
  public final TextView payDetail;

  @NonNull
  public final ImageView privacySelected;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout threeMonth;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvOri1;

  @NonNull
  public final TextView tvOri2;

  @NonNull
  public final TextView tvOri3;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ImageView vipBack;

  @NonNull
  public final TextView vipStatus;

  @NonNull
  public final RelativeLayout wxpay;

  /**
   * Private, so only bind builds instances. It only stores references and does no lookups of its
   * own, and bind passes it views that were all found by id within rootView.
   */
  private ActivityVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull Button gridButton, @NonNull TextView gridTitle, @NonNull LinearLayout llPay,
      @NonNull CircleImageView mineUserImg, @NonNull TextView mineUserName,
      @NonNull ImageView mineVip, @NonNull RelativeLayout oneMonth, @NonNull RelativeLayout oneYear,
      @NonNull TextView payDetail, @NonNull ImageView privacySelected, @NonNull TextView protocol,
      @NonNull RecyclerView recycler, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout threeMonth, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvOri1, @NonNull TextView tvOri2, @NonNull TextView tvOri3,
      @NonNull TextView tvRefresh, @NonNull ImageView vipBack, @NonNull TextView vipStatus,
      @NonNull RelativeLayout wxpay) {
    this.rootView = rootView;
    this.cover = cover;
    this.gridButton = gridButton;
    this.gridTitle = gridTitle;
    this.llPay = llPay;
    this.mineUserImg = mineUserImg;
    this.mineUserName = mineUserName;
    this.mineVip = mineVip;
    this.oneMonth = oneMonth;
    this.oneYear = oneYear;
    this.payDetail = payDetail;
    this.privacySelected = privacySelected;
    this.protocol = protocol;
    this.recycler = recycler;
    this.statusBar = statusBar;
    this.threeMonth = threeMonth;
    this.title = title;
    this.titleBar = titleBar;
    this.tvOri1 = tvOri1;
    this.tvOri2 = tvOri2;
    this.tvOri3 = tvOri3;
    this.tvRefresh = tvRefresh;
    this.vipBack = vipBack;
    this.vipStatus = vipStatus;
    this.wxpay = wxpay;
  }

  /**
   * Declared to return RelativeLayout rather than plain View, a covariant override of the
   * ViewBinding method, so callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_* attributes are not resolved against any
   * container until it is added somewhere.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A non-null parent only supplies layout params here.
    // This keeps the returned view the inflated root rather than the parent, which matters because
    // bind casts it.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the root has already been
    // added to parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and is reported by id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. The return at the end skips the throw entirely. For example, if cover and grid_button
    // are found but grid_title is not, id ends as R.id.grid_title and the message names that
    // resource.
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.grid_button;
      Button gridButton = rootView.findViewById(id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.grid_title;
      TextView gridTitle = rootView.findViewById(id);
      if (gridTitle == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.mine_userImg;
      CircleImageView mineUserImg = rootView.findViewById(id);
      if (mineUserImg == null) {
        break missingId;
      }

      id = R.id.mine_userName;
      TextView mineUserName = rootView.findViewById(id);
      if (mineUserName == null) {
        break missingId;
      }

      id = R.id.mine_vip;
      ImageView mineVip = rootView.findViewById(id);
      if (mineVip == null) {
        break missingId;
      }

      id = R.id.one_month;
      RelativeLayout oneMonth = rootView.findViewById(id);
      if (oneMonth == null) {
        break missingId;
      }

      id = R.id.one_year;
      RelativeLayout oneYear = rootView.findViewById(id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.pay_detail;
      TextView payDetail = rootView.findViewById(id);
      if (payDetail == null) {
        break missingId;
      }

      id = R.id.privacy_selected;
      ImageView privacySelected = rootView.findViewById(id);
      if (privacySelected == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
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

      id = R.id.three_month;
      RelativeLayout threeMonth = rootView.findViewById(id);
      if (threeMonth == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ori1;
      TextView tvOri1 = rootView.findViewById(id);
      if (tvOri1 == null) {
        break missingId;
      }

      id = R.id.tv_ori2;
      TextView tvOri2 = rootView.findViewById(id);
      if (tvOri2 == null) {
        break missingId;
      }

      id = R.id.tv_ori3;
      TextView tvOri3 = rootView.findViewById(id);
      if (tvOri3 == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.vip_back;
      ImageView vipBack = rootView.findViewById(id);
      if (vipBack == null) {
        break missingId;
      }

      id = R.id.vip_status;
      TextView vipStatus = rootView.findViewById(id);
      if (vipStatus == null) {
        break missingId;
      }

      id = R.id.wxpay;
      RelativeLayout wxpay = rootView.findViewById(id);
      if (wxpay == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all twenty-four views were found.
      return new ActivityVipBinding((RelativeLayout) rootView, cover, gridButton, gridTitle,
          llPay, mineUserImg, mineUserName, mineVip, oneMonth, oneYear, payDetail,
          privacySelected, protocol, recycler, statusBar, threeMonth, title, titleBar, tvOri1,
          tvOri2, tvOri3, tvRefresh, vipBack, vipStatus, wxpay);
    }
    // getResourceName turns the numeric id into its package:type/entry string, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that wants to handle a missing view has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
