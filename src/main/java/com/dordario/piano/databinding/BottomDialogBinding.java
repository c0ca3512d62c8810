/*
 * Binds the bottom_dialog layout, a LinearLayout root holding two Buttons found by the sex_boy and
 * sex_girl IDs. bind checks them in that order and throws a NullPointerException naming the first
 * ID it cannot find. Otherwise the private constructor stores both buttons together with the root.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class BottomDialogBinding implements ViewBinding {

  /**
   * Set once in the constructor, and never null after a successful bind.
   */
  public final Button sexBoy;
  public final Button sexGirl;

  private final LinearLayout rootView;

  private BottomDialogBinding(LinearLayout rootView, Button sexBoy, Button sexGirl) {
    this.rootView = rootView;
    this.sexBoy = sexBoy;
    this.sexGirl = sexGirl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request, so inflate returns
    // the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the throw after a break reports the exact button that
    // was missing.
    missingId: {
      id = R.id.sex_boy;
      Button sexBoy = (Button) rootView.findViewById(id);
      if (sexBoy == null) {
        break missingId;
      }

      id = R.id.sex_girl;
      Button sexGirl = (Button) rootView.findViewById(id);
      if (sexGirl == null) {
        break missingId;
      }

      return new BottomDialogBinding((LinearLayout) rootView, sexBoy, sexGirl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
