/*
 * Binds the popup_recorder layout, exposing its LinearLayout root and two child LinearLayouts,
 * ll_kb and ll_mic. inflate builds the tree and passes it to bind. bind looks up both children and
 * throws, naming whichever is missing first.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class PopupRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llKb;

  @NonNull
  public final LinearLayout llMic;

  private PopupRecorderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llKb,
      @NonNull LinearLayout llMic) {
    this.rootView = rootView;
    this.llKb = llKb;
    this.llMic = llMic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters, and the view is attached explicitly only when
    // asked. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecorderBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // ll_kb is checked before ll_mic, so when both are absent the message names ll_kb.
    missingId: {
      id = R.id.ll_kb;
      LinearLayout llKb = (LinearLayout) rootView.findViewById(id);
      if (llKb == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LinearLayout llMic = (LinearLayout) rootView.findViewById(id);
      if (llMic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new PopupRecorderBinding((LinearLayout) rootView, llKb, llMic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
