/*
 * Binds the imagebtns layout to five ImageView references under a LinearLayout root. The
 * single-argument inflate delegates to the three-argument one, which inflates and hands the root
 * to bind. bind is the only caller of the private constructor, so each field is set only after its
 * id is found.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class ImagebtnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields accept any ImageView subclass; a view of another class under one of these ids
   * throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageView imgBtnAll;

  @NonNull
  public final ImageView imgBtnFree;

  @NonNull
  public final ImageView imgBtnLocal;

  @NonNull
  public final ImageView imgBtnRecord;

  @NonNull
  public final ImageView imgBtnStore;

  private ImagebtnsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBtnAll,
      @NonNull ImageView imgBtnFree, @NonNull ImageView imgBtnLocal,
      @NonNull ImageView imgBtnRecord, @NonNull ImageView imgBtnStore) {
    this.rootView = rootView;
    this.imgBtnAll = imgBtnAll;
    this.imgBtnFree = imgBtnFree;
    this.imgBtnLocal = imgBtnLocal;
    this.imgBtnRecord = imgBtnRecord;
    this.imgBtnStore = imgBtnStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagebtnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagebtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while attaching is done separately so bind gets the
    // inflated LinearLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imagebtns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagebtnsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked from imgBtn_all through imgBtn_store in field order, so the earliest
    // missing one in that order is reported.
    missingId: {
      id = R.id.imgBtn_all;
      ImageView imgBtnAll = rootView.findViewById(id);
      if (imgBtnAll == null) {
        break missingId;
      }

      id = R.id.imgBtn_free;
      ImageView imgBtnFree = rootView.findViewById(id);
      if (imgBtnFree == null) {
        break missingId;
      }

      id = R.id.imgBtn_local;
      ImageView imgBtnLocal = rootView.findViewById(id);
      if (imgBtnLocal == null) {
        break missingId;
      }

      id = R.id.imgBtn_record;
      ImageView imgBtnRecord = rootView.findViewById(id);
      if (imgBtnRecord == null) {
        break missingId;
      }

      id = R.id.imgBtn_store;
      ImageView imgBtnStore = rootView.findViewById(id);
      if (imgBtnStore == null) {
        break missingId;
      }

      return new ImagebtnsBinding((LinearLayout) rootView, imgBtnAll, imgBtnFree, imgBtnLocal,
          imgBtnRecord, imgBtnStore);
    }
    // For a layout missing only imgBtn_store, every earlier check passes and the message carries
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
