/*
 * Wraps the custom_choice_dialog_layout, which holds a title text and a choice list. inflate
 * creates the tree and passes its root to bind. bind finds both children by id and builds the
 * binding, whose getRoot gives the LinearLayout to set as dialog content.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class CustomChoiceDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customChoiceDialogTitle;

  @NonNull
  public final ListView listViewChoice;

  private CustomChoiceDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customChoiceDialogTitle, @NonNull ListView listViewChoice) {
    this.rootView = rootView;
    this.customChoiceDialogTitle = customChoiceDialogTitle;
    this.listViewChoice = listViewChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChoiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChoiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_choice_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChoiceDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up first. A null lookup breaks out with id still naming that view, so
    // the message reports the first missing one.
    missingId: {
      id = R.id.custom_choice_dialog_title;
      TextView customChoiceDialogTitle = rootView.findViewById(id);
      if (customChoiceDialogTitle == null) {
        break missingId;
      }

      id = R.id.listView_choice;
      ListView listViewChoice = rootView.findViewById(id);
      if (listViewChoice == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both children are found.
      return new CustomChoiceDialogLayoutBinding((LinearLayout) rootView, customChoiceDialogTitle,
          listViewChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
