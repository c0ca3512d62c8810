/*
 * Gives typed access to the two buttons and the text view of the disclaimer_dialog layout, so
 * callers find each child once instead of repeating id lookups. An instance comes from inflate,
 * which inflates the layout and then calls bind, or from bind on a root that is already inflated.
 * bind checks every required child and fails at once if any is absent.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class DisclaimerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button disCancel;

  @NonNull
  public final Button disOk;

  @NonNull
  public final TextView disText;

  private DisclaimerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button disCancel,
      @NonNull Button disOk, @NonNull TextView disText) {
    this.rootView = rootView;
    this.disCancel = disCancel;
    this.disOk = disOk;
    this.disText = disText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the layout was inflated into, which is the view to pass as the
    // dialog's content.
    return rootView;
  }

  @NonNull
  public static DisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclaimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params from parent
    // without adding the view; the optional attach happens just below.
    View root = inflater.inflate(R.layout.disclaimer_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclaimerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dis_cancel;
      Button disCancel = rootView.findViewById(id);
      if (disCancel == null) {
        break missingId;
      }

      id = R.id.dis_ok;
      Button disOk = rootView.findViewById(id);
      if (disOk == null) {
        break missingId;
      }

      id = R.id.dis_text;
      TextView disText = rootView.findViewById(id);
      if (disText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new DisclaimerDialogBinding((LinearLayout) rootView, disCancel, disOk, disText);
    }
    // Reached only through a break, with id holding the failed lookup; if dis_ok is absent, the
    // message names dis_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
