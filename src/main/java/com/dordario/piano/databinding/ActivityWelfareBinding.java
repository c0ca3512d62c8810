/*
 * Gives field access to the twenty-seven views of one inflated layout whose root is a
 * RelativeLayout, including welfareDay1 to welfareDay7, two CardViews and a plain View. Either
 * inflate overload builds the tree and then calls bind. bind resolves each id in turn, stopping at
 * the first absent view and throwing with its resource name; otherwise it passes all views to the
 * private constructor. Fields are final and set once, so a binding never changes which views it
 * refers to.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityWelfareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView coinInfo;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final TextView gridTitle;

  @NonNull
  public final LinearLayout llMoreCoin;

  @NonNull
  public final TextView myCoins;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlWithdraw;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shuxian;

  @NonNull
  public final LinearLayout signDayInfo;

  @NonNull
  public final CardView signIn;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckInDays;

  @NonNull
  public final TextView tvExtCoins;

  @NonNull
  public final ImageView welfareBack;

  /**
   * welfareDay1 through welfareDay7 are separate fields rather than an array, so code that treats
   * them as a sequence must list them one by one.
   */
  @NonNull
  public final TextView welfareDay1;

  @NonNull
  public final TextView welfareDay2;

  @NonNull
  public final TextView welfareDay3;

  @NonNull
  public final TextView welfareDay4;

  @NonNull
  public final TextView welfareDay5;

  @NonNull
  public final TextView welfareDay6;

  @NonNull
  public final TextView welfareDay7;

  @NonNull
  public final Button welfareIntegral;

  @NonNull
  public final TextView withdraw;

  /**
   * Private, so bind is the only caller; it stores the references without checking them, relying
   * on bind having found each one.
   */
  private ActivityWelfareBinding(@NonNull RelativeLayout rootView, @NonNull CardView coinInfo,
      @NonNull ImageView cover, @NonNull LinearLayout days, @NonNull TextView gridTitle,
      @NonNull LinearLayout llMoreCoin, @NonNull TextView myCoins, @NonNull RecyclerView recycler,
      @NonNull RelativeLayout rlWithdraw, @NonNull View shuxian, @NonNull LinearLayout signDayInfo,
      @NonNull CardView signIn, @NonNull StatusBarView statusBar, @NonNull RelativeLayout titleBar,
      @NonNull TextView totalAmount, @NonNull TextView tvCheckIn, @NonNull TextView tvCheckInDays,
      @NonNull TextView tvExtCoins, @NonNull ImageView welfareBack, @NonNull TextView welfareDay1,
      @NonNull TextView welfareDay2, @NonNull TextView welfareDay3, @NonNull TextView welfareDay4,
      @NonNull TextView welfareDay5, @NonNull TextView welfareDay6, @NonNull TextView welfareDay7,
      @NonNull Button welfareIntegral, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.coinInfo = coinInfo;
    this.cover = cover;
    this.days = days;
    this.gridTitle = gridTitle;
    this.llMoreCoin = llMoreCoin;
    this.myCoins = myCoins;
    this.recycler = recycler;
    this.rlWithdraw = rlWithdraw;
    this.shuxian = shuxian;
    this.signDayInfo = signDayInfo;
    this.signIn = signIn;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.totalAmount = totalAmount;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckInDays = tvCheckInDays;
    this.tvExtCoins = tvExtCoins;
    this.welfareBack = welfareBack;
    this.welfareDay1 = welfareDay1;
    this.welfareDay2 = welfareDay2;
    this.welfareDay3 = welfareDay3;
    this.welfareDay4 = welfareDay4;
    this.welfareDay5 = welfareDay5;
    this.welfareDay6 = welfareDay6;
    this.welfareDay7 = welfareDay7;
    this.welfareIntegral = welfareIntegral;
    this.withdraw = withdraw;
  }

  /**
   * Returns RelativeLayout, matching the cast bind applies to the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes stay unresolved until the caller adds it
   * to a container.
   */
  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root itself, which bind needs to cast; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_welfare, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelfareBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and is reported by id.
    int id;
    // Lookups follow field order. If both sign_in and withdraw are absent, only sign_in is
    // reported: its break leaves id at R.id.sign_in and the later lookups never run.
    missingId: {
      id = R.id.coin_info;
      CardView coinInfo = rootView.findViewById(id);
      if (coinInfo == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.grid_title;
      TextView gridTitle = rootView.findViewById(id);
      if (gridTitle == null) {
        break missingId;
      }

      id = R.id.ll_more_coin;
      LinearLayout llMoreCoin = rootView.findViewById(id);
      if (llMoreCoin == null) {
        break missingId;
      }

      id = R.id.my_coins;
      TextView myCoins = rootView.findViewById(id);
      if (myCoins == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_withdraw;
      RelativeLayout rlWithdraw = rootView.findViewById(id);
      if (rlWithdraw == null) {
        break missingId;
      }

      // Assigned to a plain View, so no cast is applied to the result; this step fails only when
      // no view with this id exists in the tree.
      id = R.id.shuxian;
      View shuxian = rootView.findViewById(id);
      if (shuxian == null) {
        break missingId;
      }

      id = R.id.sign_day_info;
      LinearLayout signDayInfo = rootView.findViewById(id);
      if (signDayInfo == null) {
        break missingId;
      }

      id = R.id.sign_in;
      CardView signIn = rootView.findViewById(id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      TextView tvCheckIn = rootView.findViewById(id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_check_in_days;
      TextView tvCheckInDays = rootView.findViewById(id);
      if (tvCheckInDays == null) {
        break missingId;
      }

      id = R.id.tv_ext_coins;
      TextView tvExtCoins = rootView.findViewById(id);
      if (tvExtCoins == null) {
        break missingId;
      }

      id = R.id.welfare_back;
      ImageView welfareBack = rootView.findViewById(id);
      if (welfareBack == null) {
        break missingId;
      }

      // The seven day lookups come one after another. A missing welfare_day4 is reported after
      // day1 to day3 were found, and day5 to day7 are never searched.
      id = R.id.welfare_day1;
      TextView welfareDay1 = rootView.findViewById(id);
      if (welfareDay1 == null) {
        break missingId;
      }

      id = R.id.welfare_day2;
      TextView welfareDay2 = rootView.findViewById(id);
      if (welfareDay2 == null) {
        break missingId;
      }

      id = R.id.welfare_day3;
      TextView welfareDay3 = rootView.findViewById(id);
      if (welfareDay3 == null) {
        break missingId;
      }

      id = R.id.welfare_day4;
      TextView welfareDay4 = rootView.findViewById(id);
      if (welfareDay4 == null) {
        break missingId;
      }

      id = R.id.welfare_day5;
      TextView welfareDay5 = rootView.findViewById(id);
      if (welfareDay5 == null) {
        break missingId;
      }

      id = R.id.welfare_day6;
      TextView welfareDay6 = rootView.findViewById(id);
      if (welfareDay6 == null) {
        break missingId;
      }

      id = R.id.welfare_day7;
      TextView welfareDay7 = rootView.findViewById(id);
      if (welfareDay7 == null) {
        break missingId;
      }

      id = R.id.welfare_integral;
      Button welfareIntegral = rootView.findViewById(id);
      if (welfareIntegral == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = rootView.findViewById(id);
      if (withdraw == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityWelfareBinding((RelativeLayout) rootView, coinInfo, cover, days, gridTitle,
          llMoreCoin, myCoins, recycler, rlWithdraw, shuxian, signDayInfo, signIn, statusBar,
          titleBar, totalAmount, tvCheckIn, tvCheckInDays, tvExtCoins, welfareBack, welfareDay1,
          welfareDay2, welfareDay3, welfareDay4, welfareDay5, welfareDay6, welfareDay7,
          welfareIntegral, withdraw);
    }
    // id is the last value assigned before the break, which is the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view's resource name is appended to a fixed prefix, so the message tells which
    // id in the layout to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
