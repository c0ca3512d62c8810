/*
 * Looks up every child view that the activity_withdraw layout needs and holds each one in a typed
 * final field, so callers read views without their own lookups or casts. Either inflate overload
 * builds the view tree from the layout and hands its root to bind. bind finds eighteen child views
 * by ID in a fixed order and throws on the first one it cannot find. The private constructor means
 * an instance only comes from bind, whether called directly or through inflate.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class ActivityWithdrawBinding implements ViewBinding {

  /**
   * Each field maps to the layout ID with the same words in snake case, for example coinInfo to
   * coin_info and recycler1 to recycler_1. bind guarantees that none of them is null.
   */
  public final CardView coinInfo;
  public final TextView doWithdraw;
  public final TextView myCoins;
  public final LinearLayout recycler1;
  public final LinearLayout recycler2;
  public final RelativeLayout rlGotoFl;
  public final LinearLayout select1;
  public final LinearLayout select2;
  public final LinearLayout select3;
  public final LinearLayout select4;
  /**
   * StatusBarView is the app's own view type, so the status_bar entry in the layout must be that
   * class or a subclass for the cast in bind to succeed.
   */
  public final StatusBarView statusBar;
  public final RelativeLayout titleMsg;
  public final TextView totalAmount;
  public final TextView withdrawAmount;
  public final ImageView withdrawBack;
  public final TextView withdrawDetail;
  public final RelativeLayout withdrawInfo;
  public final TextView withdrawRule;

  /**
   * This is the same view object that bind received, cast to RelativeLayout, and getRoot exposes
   * it.
   */
  private final RelativeLayout rootView;

  private ActivityWithdrawBinding(RelativeLayout rootView, CardView coinInfo,
      TextView doWithdraw, TextView myCoins, LinearLayout recycler1, LinearLayout recycler2,
      RelativeLayout rlGotoFl, LinearLayout select1, LinearLayout select2, LinearLayout select3,
      LinearLayout select4, StatusBarView statusBar, RelativeLayout titleMsg, TextView totalAmount,
      TextView withdrawAmount, ImageView withdrawBack, TextView withdrawDetail,
      RelativeLayout withdrawInfo, TextView withdrawRule) {
    this.rootView = rootView;
    this.coinInfo = coinInfo;
    this.doWithdraw = doWithdraw;
    this.myCoins = myCoins;
    this.recycler1 = recycler1;
    this.recycler2 = recycler2;
    this.rlGotoFl = rlGotoFl;
    this.select1 = select1;
    this.select2 = select2;
    this.select3 = select3;
    this.select4 = select4;
    this.statusBar = statusBar;
    this.titleMsg = titleMsg;
    this.totalAmount = totalAmount;
    this.withdrawAmount = withdrawAmount;
    this.withdrawBack = withdrawBack;
    this.withdrawDetail = withdrawDetail;
    this.withdrawInfo = withdrawInfo;
    this.withdrawRule = withdrawRule;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes from the XML are not resolved against any
   * container, and the root is not attached anywhere.
   */
  public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated detached and then added by hand, so the return value is the
    // layout's root rather than the parent. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be any view whose subtree holds these IDs, but it must itself be a
   * RelativeLayout, or the cast in the final return throws ClassCastException.
   */
  public static ActivityWithdrawBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first missing view.
    int id;
    // Any failed lookup breaks out of this block, which skips the constructor call and falls
    // through to the throw below. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.coin_info;
      // findViewById searches rootView and all of its descendants. A view found under this ID but
      // of another type fails at the cast with ClassCastException instead of taking the
      // missing-view path.
      CardView coinInfo = (CardView) rootView.findViewById(id);
      if (coinInfo == null) {
        break missingId;
      }

      id = R.id.do_withdraw;
      TextView doWithdraw = (TextView) rootView.findViewById(id);
      if (doWithdraw == null) {
        break missingId;
      }

      id = R.id.my_coins;
      TextView myCoins = (TextView) rootView.findViewById(id);
      if (myCoins == null) {
        break missingId;
      }

      id = R.id.recycler_1;
      LinearLayout recycler1 = (LinearLayout) rootView.findViewById(id);
      if (recycler1 == null) {
        break missingId;
      }

      id = R.id.recycler_2;
      LinearLayout recycler2 = (LinearLayout) rootView.findViewById(id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.rl_goto_fl;
      RelativeLayout rlGotoFl = (RelativeLayout) rootView.findViewById(id);
      if (rlGotoFl == null) {
        break missingId;
      }

      id = R.id.select_1;
      LinearLayout select1 = (LinearLayout) rootView.findViewById(id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.select_2;
      LinearLayout select2 = (LinearLayout) rootView.findViewById(id);
      if (select2 == null) {
        break missingId;
      }

      id = R.id.select_3;
      LinearLayout select3 = (LinearLayout) rootView.findViewById(id);
      if (select3 == null) {
        break missingId;
      }

      id = R.id.select_4;
      LinearLayout select4 = (LinearLayout) rootView.findViewById(id);
      if (select4 == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = (StatusBarView) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_msg;
      RelativeLayout titleMsg = (RelativeLayout) rootView.findViewById(id);
      if (titleMsg == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = (TextView) rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.withdraw_amount;
      TextView withdrawAmount = (TextView) rootView.findViewById(id);
      if (withdrawAmount == null) {
        break missingId;
      }

      id = R.id.withdraw_back;
      ImageView withdrawBack = (ImageView) rootView.findViewById(id);
      if (withdrawBack == null) {
        break missingId;
      }

      id = R.id.withdraw_detail;
      TextView withdrawDetail = (TextView) rootView.findViewById(id);
      if (withdrawDetail == null) {
        break missingId;
      }

      id = R.id.withdraw_info;
      RelativeLayout withdrawInfo = (RelativeLayout) rootView.findViewById(id);
      if (withdrawInfo == null) {
        break missingId;
      }

      id = R.id.withdraw_rule;
      TextView withdrawRule = (TextView) rootView.findViewById(id);
      if (withdrawRule == null) {
        break missingId;
      }

      // The order of the checks decides which view gets reported. If coin_info is found but
      // do_withdraw is not, id equals R.id.do_withdraw at the break, and the message names
      // do_withdraw even if later views are also absent.
      return new ActivityWithdrawBinding((RelativeLayout) rootView, coinInfo, doWithdraw, myCoins,
          recycler1, recycler2, rlGotoFl, select1, select2, select3, select4, statusBar, titleMsg,
          totalAmount, withdrawAmount, withdrawBack, withdrawDetail, withdrawInfo, withdrawRule);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
