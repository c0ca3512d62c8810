/*
 * Holds typed references to the views of the reward_dialog layout, so callers reach them as fields
 * instead of looking each one up. Either inflate the layout through one of the inflate methods,
 * which then hand the new root to bind, or call bind directly on a view tree that is already
 * inflated. bind resolves all eleven children by ID and only then calls the private constructor,
 * so an instance exists only when every view was found. The layout's root must be a CardView, and
 * getRoot returns it with that type.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class RewardDialogBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; it is the same view object that
   * was passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnWithdraw;

  /**
   * Declared as a plain View, so only View methods are reachable on it without a further cast.
   */
  @NonNull
  public final View ivRed;

  @NonNull
  public final ImageView ivRp;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final LinearLayout llExp;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvExtCoins;

  private RewardDialogBinding(@NonNull CardView rootView, @NonNull ImageView btnCancel,
      @NonNull TextView btnWithdraw, @NonNull View ivRed, @NonNull ImageView ivRp,
      @NonNull LinearLayout llCoin, @NonNull LinearLayout llExp, @NonNull LinearLayout llVip,
      @NonNull TextView title, @NonNull TextView tvCoin, @NonNull TextView tvExp,
      @NonNull TextView tvExtCoins) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnWithdraw = btnWithdraw;
    this.ivRed = ivRed;
    this.ivRp = ivRp;
    this.llCoin = llCoin;
    this.llExp = llExp;
    this.llVip = llVip;
    this.title = title;
    this.tvCoin = tvCoin;
    this.tvExp = tvExp;
    this.tvExtCoins = tvExtCoins;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params taken from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that LayoutInflater returns the layout's own root rather than
    // the parent, which is the view bind needs. Passing the parent still lets the inflater build
    // layout params that suit it.
    View root = inflater.inflate(R.layout.reward_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the ID that was not found; only a full set of views reaches the return. Lookups run
    // in a fixed order, so when several views are missing, the first one in this order is the one
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.iv_red;
      View ivRed = rootView.findViewById(id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.iv_rp;
      ImageView ivRp = rootView.findViewById(id);
      if (ivRp == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = rootView.findViewById(id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.ll_exp;
      LinearLayout llExp = rootView.findViewById(id);
      if (llExp == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = rootView.findViewById(id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_ext_coins;
      TextView tvExtCoins = rootView.findViewById(id);
      if (tvExtCoins == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; another root type fails here with a
      // ClassCastException even when every child was found.
      return new RewardDialogBinding((CardView) rootView, btnCancel, btnWithdraw, ivRed, ivRp,
          llCoin, llExp, llVip, title, tvCoin, tvExp, tvExtCoins);
    }
    // Turns the numeric ID into its resource name, the package, a colon, then id/ and the entry
    // name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
