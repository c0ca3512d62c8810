/*
 * Binds the withdraw_history_item layout, rooted at a CardView, to four TextViews and one
 * ImageView found by ID. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves all five children before building the binding, so every field is non-null once an
 * instance exists.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class WithdrawHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView sid;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private WithdrawHistoryItemBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull ImageView ivCopy, @NonNull TextView sid, @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.amount = amount;
    this.ivCopy = ivCopy;
    this.sid = sid;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the CardView root that bind
    // casts.
    View root = inflater.inflate(R.layout.withdraw_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the order amount, iv_copy, sid, status, time; if sid is missing, for
    // example, id holds R.id.sid when the block is left, and status and time are not searched.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.sid;
      TextView sid = rootView.findViewById(id);
      if (sid == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast needs a CardView root, or it throws ClassCastException.
      return new WithdrawHistoryItemBinding((CardView) rootView, amount, ivCopy, sid, status, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
