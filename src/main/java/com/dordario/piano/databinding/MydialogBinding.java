/*
 * Binds the mydialog layout, whose root is a LinearLayout, to typed fields for its two buttons,
 * its image and its text view. Both inflate overloads pass the inflated root to bind, which also
 * accepts a view inflated elsewhere. bind constructs the object only after every lookup succeeds,
 * so no field is ever null.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class MydialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogBack;

  @NonNull
  public final ImageView dialogMask;

  @NonNull
  public final Button dialogNextsong;

  @NonNull
  public final TextView dialogScore;

  private MydialogBinding(@NonNull LinearLayout rootView, @NonNull Button dialogBack,
      @NonNull ImageView dialogMask, @NonNull Button dialogNextsong,
      @NonNull TextView dialogScore) {
    this.rootView = rootView;
    this.dialogBack = dialogBack;
    this.dialogMask = dialogMask;
    this.dialogNextsong = dialogNextsong;
    this.dialogScore = dialogScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MydialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches with addView afterwards. Inflating with attachToRoot true
    // would return the parent, but bind needs the layout's own root. The parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.mydialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so after a break id names the first view not found. For
    // example, a layout without dialog_mask exits here with id equal to R.id.dialog_mask.
    missingId: {
      id = R.id.dialog_back;
      Button dialogBack = rootView.findViewById(id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      ImageView dialogMask = rootView.findViewById(id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.dialog_nextsong;
      Button dialogNextsong = rootView.findViewById(id);
      if (dialogNextsong == null) {
        break missingId;
      }

      id = R.id.dialog_score;
      TextView dialogScore = rootView.findViewById(id);
      if (dialogScore == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MydialogBinding((LinearLayout) rootView, dialogBack, dialogMask, dialogNextsong,
          dialogScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
