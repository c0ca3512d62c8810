/*
 * Holds direct references to the views of the key_label_dialog layout. inflate builds the view
 * tree and hands its root to bind, which looks up seven child views by id and stores them with the
 * LinearLayout root in one immutable object. If any lookup fails, bind throws instead of returning
 * a partial binding, so every field of an instance is non-null.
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
import com.dordario.piano.ui.KeyLabelPreviewView;
import com.dordario.piano.ui.SegmentedControl;

public final class KeyLabelDialogBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout because bind casts the root to that class; getRoot exposes
   * it with the narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final KeyLabelPreviewView previewKeyLabel;

  @NonNull
  public final LinearLayout rowLabelNote;

  @NonNull
  public final SegmentedControl segLabelNote;

  @NonNull
  public final SegmentedControl segLabelShow;

  @NonNull
  public final TextView tvNoteDesc;

  @NonNull
  public final TextView tvShowDesc;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private KeyLabelDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone,
      @NonNull KeyLabelPreviewView previewKeyLabel, @NonNull LinearLayout rowLabelNote,
      @NonNull SegmentedControl segLabelNote, @NonNull SegmentedControl segLabelShow,
      @NonNull TextView tvNoteDesc, @NonNull TextView tvShowDesc) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.previewKeyLabel = previewKeyLabel;
    this.rowLabelNote = rowLabelNote;
    this.segLabelNote = segLabelNote;
    this.segLabelShow = segLabelShow;
    this.tvNoteDesc = tvNoteDesc;
    this.tvShowDesc = tvShowDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyLabelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams apply to the root, but attach is always false so
    // inflate returns the layout root rather than the parent. When attachToParent is true, parent
    // must not be null, or addView fails.
    View root = inflater.inflate(R.layout.key_label_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyLabelDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_done;
      // findViewById takes its return type from this variable, so a view with this id but a
      // different class throws ClassCastException here rather than the missing-view error.
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.preview_key_label;
      KeyLabelPreviewView previewKeyLabel = rootView.findViewById(id);
      if (previewKeyLabel == null) {
        break missingId;
      }

      id = R.id.row_label_note;
      LinearLayout rowLabelNote = rootView.findViewById(id);
      if (rowLabelNote == null) {
        break missingId;
      }

      id = R.id.seg_label_note;
      SegmentedControl segLabelNote = rootView.findViewById(id);
      if (segLabelNote == null) {
        break missingId;
      }

      id = R.id.seg_label_show;
      SegmentedControl segLabelShow = rootView.findViewById(id);
      if (segLabelShow == null) {
        break missingId;
      }

      id = R.id.tv_note_desc;
      TextView tvNoteDesc = rootView.findViewById(id);
      if (tvNoteDesc == null) {
        break missingId;
      }

      id = R.id.tv_show_desc;
      TextView tvShowDesc = rootView.findViewById(id);
      if (tvShowDesc == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, as the root of key_label_dialog is; any other root class
      // throws ClassCastException here.
      return new KeyLabelDialogBinding((LinearLayout) rootView, btnDone, previewKeyLabel,
          rowLabelNote, segLabelNote, segLabelShow, tvNoteDesc, tvShowDesc);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // seg_label_note is absent, the first three lookups succeed and the message ends in
    // id/seg_label_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
