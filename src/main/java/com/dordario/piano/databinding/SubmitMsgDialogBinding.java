/*
 * Binds the submit_msg_dialog layout, whose root must be a CardView, to typed fields for eight
 * child views that have IDs. Callers either use an inflate overload, which inflates the layout and
 * ends in bind, or pass an already inflated root straight to bind. bind finds each child once by
 * ID and keeps it in a final field, so later code reads fields instead of searching the tree
 * again.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class SubmitMsgDialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type narrows the interface's View to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnVip;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final View ivRed;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvExtCoins;

  @NonNull
  public final TextView tvInfo;

  private SubmitMsgDialogBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnVip, @NonNull LinearLayout btns, @NonNull View ivRed,
      @NonNull LinearLayout llVip, @NonNull TextView title, @NonNull TextView tvExtCoins,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVip = btnVip;
    this.btns = btns;
    this.ivRed = ivRed;
    this.llVip = llVip;
    this.title = title;
    this.tvExtCoins = tvExtCoins;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout root itself rather
    // than parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.submit_msg_dialog, parent, false);
    // Attaching is done by hand after inflation, and a true flag needs a non-null parent because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view:
    // if btn_cancel is found but btn_vip is not, id is R.id.btn_vip and no later IDs are checked.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      TextView btnVip = rootView.findViewById(id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = rootView.findViewById(id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.iv_red;
      View ivRed = rootView.findViewById(id);
      if (ivRed == null) {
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

      id = R.id.tv_ext_coins;
      TextView tvExtCoins = rootView.findViewById(id);
      if (tvExtCoins == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast expects a CardView root; any other root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new SubmitMsgDialogBinding((CardView) rootView, btnCancel, btnVip, btns, ivRed, llVip,
          title, tvExtCoins, tvInfo);
    }
    // Converts the int ID into its full package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
