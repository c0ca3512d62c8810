/*
 * Binds the record_dialog layout, whose LinearLayout root holds three Buttons: btn_listen,
 * btn_practice and record_cancel. inflate creates the layout and bind resolves the three Buttons.
 * bind raises a NullPointerException with the resource name of the first one absent.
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

public final class RecordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn_listen and btn_practice must be Buttons here, while the same IDs are LinearLayouts or
   * TextViews in other bindings; each class fits only its own layout.
   */
  @NonNull
  public final Button btnListen;

  @NonNull
  public final Button btnPractice;

  @NonNull
  public final Button recordCancel;

  private RecordDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnListen,
      @NonNull Button btnPractice, @NonNull Button recordCancel) {
    this.rootView = rootView;
    this.btnListen = btnListen;
    this.btnPractice = btnPractice;
    this.recordCancel = recordCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView below keeps the parent's layout parameters
    // while leaving attachment to the flag.
    View root = inflater.inflate(R.layout.record_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // Lookups run in the order btn_listen, btn_practice, record_cancel, and id names the one tried
    // last whenever the block is left early.
    missingId: {
      id = R.id.btn_listen;
      Button btnListen = (Button) rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_practice;
      Button btnPractice = (Button) rootView.findViewById(id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.record_cancel;
      Button recordCancel = (Button) rootView.findViewById(id);
      if (recordCancel == null) {
        break missingId;
      }

      return new RecordDialogBinding((LinearLayout) rootView, btnListen, btnPractice, recordCancel);
    }
    // Reached only through a break, so id is the missing view's ID. getResourceName turns it into
    // a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
