/*
 * Wraps the signout_dialog layout so calling code can set up its views by field. The layout has a
 * CardView root with a title, a content text, an EditText, a RadioGroup with two RadioButtons, two
 * further TextViews and a container LinearLayout. inflate builds the tree and passes it to bind,
 * and bind can also be called directly on an already inflated root. bind checks all nine children
 * in the listed order before the private constructor runs, so no instance holds a null field.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class SignoutDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogDetermine;

  @NonNull
  public final EditText dialogEditText;

  /**
   * dialogRadio0 and dialogRadio1 are looked up on their own and not through dialogRadioGroup.
   * bind therefore does not check that they sit inside that group; each ID only has to exist
   * somewhere under the root.
   */
  @NonNull
  public final RadioButton dialogRadio0;

  @NonNull
  public final RadioButton dialogRadio1;

  @NonNull
  public final RadioGroup dialogRadioGroup;

  @NonNull
  public final TextView dialogTitle;

  private SignoutDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
      @NonNull TextView dialogCancel, @NonNull TextView dialogContent,
      @NonNull TextView dialogDetermine, @NonNull EditText dialogEditText,
      @NonNull RadioButton dialogRadio0, @NonNull RadioButton dialogRadio1,
      @NonNull RadioGroup dialogRadioGroup, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.container = container;
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogDetermine = dialogDetermine;
    this.dialogEditText = dialogEditText;
    this.dialogRadio0 = dialogRadio0;
    this.dialogRadio1 = dialogRadio1;
    this.dialogRadioGroup = dialogRadioGroup;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind, while a given
    // parent still shapes its layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.signout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignoutDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The labelled block turns each null lookup into a jump to the throw, with id naming the view
    // that was absent; success returns from inside the block. With several views missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_determine;
      TextView dialogDetermine = rootView.findViewById(id);
      if (dialogDetermine == null) {
        break missingId;
      }

      id = R.id.dialog_editText;
      // The lookup result is cast to EditText on assignment, so a view with this ID of another
      // class raises a ClassCastException here rather than the missing-view exception.
      EditText dialogEditText = rootView.findViewById(id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.dialog_radio_0;
      RadioButton dialogRadio0 = rootView.findViewById(id);
      if (dialogRadio0 == null) {
        break missingId;
      }

      id = R.id.dialog_radio_1;
      RadioButton dialogRadio1 = rootView.findViewById(id);
      if (dialogRadio1 == null) {
        break missingId;
      }

      id = R.id.dialog_radio_group;
      RadioGroup dialogRadioGroup = rootView.findViewById(id);
      if (dialogRadioGroup == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws a ClassCastException after
      // all nine lookups have succeeded.
      return new SignoutDialogBinding((CardView) rootView, container, dialogCancel, dialogContent,
          dialogDetermine, dialogEditText, dialogRadio0, dialogRadio1, dialogRadioGroup,
          dialogTitle);
    }
    // getResourceName gives the readable package:id/entry form of the ID the lookups stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
