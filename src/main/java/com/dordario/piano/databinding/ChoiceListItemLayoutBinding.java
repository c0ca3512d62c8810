/*
 * Binds the choice_list_item_layout layout: a LinearLayout root with a RadioButton and a TextView,
 * found by the radioButton_choice_list and textView_choice_list IDs. The field names drop each
 * underscore and capitalize the letter after it, so radioButton_choice_list becomes
 * radioButtonChoiceList. bind validates both views before construction, and the inflate overloads
 * route through it.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class ChoiceListItemLayoutBinding implements ViewBinding {

  /**
   * bind guarantees that both fields are non-null and of these exact types. A view of another type
   * under the same ID fails at the cast in bind.
   */
  public final RadioButton radioButtonChoiceList;
  public final TextView textViewChoiceList;

  private final LinearLayout rootView;

  private ChoiceListItemLayoutBinding(LinearLayout rootView, RadioButton radioButtonChoiceList,
      TextView textViewChoiceList) {
    this.rootView = rootView;
    this.radioButtonChoiceList = radioButtonChoiceList;
    this.textViewChoiceList = textViewChoiceList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoiceListItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChoiceListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToParent false and added afterwards only when requested,
    // which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.choice_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoiceListItemLayoutBinding bind(View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw, with id still holding the ID that was
    // not found. If only textView_choice_list is missing, the message names it.
    missingId: {
      id = R.id.radioButton_choice_list;
      RadioButton radioButtonChoiceList = (RadioButton) rootView.findViewById(id);
      if (radioButtonChoiceList == null) {
        break missingId;
      }

      id = R.id.textView_choice_list;
      TextView textViewChoiceList = (TextView) rootView.findViewById(id);
      if (textViewChoiceList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChoiceListItemLayoutBinding((LinearLayout) rootView, radioButtonChoiceList,
          textViewChoiceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
