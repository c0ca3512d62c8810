/*
 * Binds the pay_result layout, whose root is a RelativeLayout, to typed fields for eight of its
 * views, among them a CardView and the app's own StatusBarView. The inflate overloads and direct
 * callers all reach bind. bind builds the object only after finding every required id, so none of
 * the fields can be null.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class PayResultBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; it is the view handed to bind itself, not a child
   * of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final Button goBack;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderInfo;

  /**
   * CardView comes from the androidx cardview library, and bind requires the order_result view to
   * be that class.
   */
  @NonNull
  public final CardView orderResult;

  /**
   * StatusBarView is declared in the app's ui package. The layout must use that class at
   * status_bar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout titleMsg;

  private PayResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull Button goBack, @NonNull TextView orderAmount, @NonNull TextView orderId,
      @NonNull TextView orderInfo, @NonNull CardView orderResult, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout titleMsg) {
    this.rootView = rootView;
    this.cover = cover;
    this.goBack = goBack;
    this.orderAmount = orderAmount;
    this.orderId = orderId;
    this.orderInfo = orderInfo;
    this.orderResult = orderResult;
    this.statusBar = statusBar;
    this.titleMsg = titleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the root rather than the parent. The parent only lends
    // layout params, and addView attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order, from cover to title_msg. A break leaves id on the first
    // absent view, for example R.id.order_id when that view is missing, and later ids go
    // unchecked.
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.go_back;
      Button goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.order_amount;
      TextView orderAmount = rootView.findViewById(id);
      if (orderAmount == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_info;
      TextView orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.order_result;
      CardView orderResult = rootView.findViewById(id);
      if (orderResult == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_msg;
      RelativeLayout titleMsg = rootView.findViewById(id);
      if (titleMsg == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new PayResultBinding((RelativeLayout) rootView, cover, goBack, orderAmount, orderId,
          orderInfo, orderResult, statusBar, titleMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
