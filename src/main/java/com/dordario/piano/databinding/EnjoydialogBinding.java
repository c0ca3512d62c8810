/*
 * Gives typed access to the three buttons of the enjoydialog layout, rooted in a LinearLayout.
 * inflate always ends in bind, and bind can also be called on a root inflated elsewhere. The
 * lookups run in a fixed order: enjoydialog_again, then enjoydialog_back, then
 * enjoydialog_practice. The first missing one stops binding with an exception that names its id,
 * so a binding object only exists when all three buttons were found.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class EnjoydialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button enjoydialogAgain;

  @NonNull
  public final Button enjoydialogBack;

  @NonNull
  public final Button enjoydialogPractice;

  private EnjoydialogBinding(@NonNull LinearLayout rootView, @NonNull Button enjoydialogAgain,
      @NonNull Button enjoydialogBack, @NonNull Button enjoydialogPractice) {
    this.rootView = rootView;
    this.enjoydialogAgain = enjoydialogAgain;
    this.enjoydialogBack = enjoydialogBack;
    this.enjoydialogPractice = enjoydialogPractice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, not one of the buttons, so callers attach this to a window or
    // parent.
    return rootView;
  }

  @NonNull
  public static EnjoydialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnjoydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent here for layout params; whether the view is added depends on
    // attachToParent below.
    View root = inflater.inflate(R.layout.enjoydialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnjoydialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.enjoydialog_again;
      Button enjoydialogAgain = rootView.findViewById(id);
      if (enjoydialogAgain == null) {
        break missingId;
      }

      id = R.id.enjoydialog_back;
      Button enjoydialogBack = rootView.findViewById(id);
      if (enjoydialogBack == null) {
        break missingId;
      }

      id = R.id.enjoydialog_practice;
      Button enjoydialogPractice = rootView.findViewById(id);
      if (enjoydialogPractice == null) {
        break missingId;
      }

      // Each constructor argument has already been checked for null, which is what backs the
      // @NonNull fields.
      return new EnjoydialogBinding((LinearLayout) rootView, enjoydialogAgain, enjoydialogBack,
          enjoydialogPractice);
    }
    // If both enjoydialog_back and enjoydialog_practice are absent, only enjoydialog_back is
    // reported, since the first failed lookup breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
