/*
 * Binds the release_type layout: a LinearLayout root with two LinearLayouts, card_pic and
 * card_record, and three TextViews. inflate creates the layout, and bind resolves the five
 * children. bind throws a NullPointerException naming the first ID it cannot find.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class ReleaseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardPic;

  @NonNull
  public final LinearLayout cardRecord;

  /**
   * iv_close is looked up and cast as a TextView, so the layout must declare it as a TextView or a
   * subclass; an ImageView there would fail the cast in bind.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvRecord;

  private ReleaseTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardPic,
      @NonNull LinearLayout cardRecord, @NonNull TextView ivClose, @NonNull TextView tvPic,
      @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.cardPic = cardPic;
    this.cardRecord = cardRecord;
    this.ivClose = ivClose;
    this.tvPic = tvPic;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the parent only contributes layout parameters;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.release_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseTypeBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // When the block is left early, id still holds the ID just tried. For example, a missing
    // tv_pic is reported after card_pic, card_record and iv_close were found.
    missingId: {
      id = R.id.card_pic;
      LinearLayout cardPic = (LinearLayout) rootView.findViewById(id);
      if (cardPic == null) {
        break missingId;
      }

      id = R.id.card_record;
      LinearLayout cardRecord = (LinearLayout) rootView.findViewById(id);
      if (cardRecord == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView ivClose = (TextView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      TextView tvPic = (TextView) rootView.findViewById(id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = (TextView) rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ReleaseTypeBinding((LinearLayout) rootView, cardPic, cardRecord, ivClose, tvPic,
          tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
