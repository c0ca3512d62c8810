/*
 * Maps the gird layout, under a LinearLayout root, to five typed views. Both inflate overloads end
 * in bind, whose null checks all run before the private constructor. No binding is made unless
 * every one of the five ids resolves.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class GirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gridButton;

  @NonNull
  public final ImageView gridIcon;

  @NonNull
  public final TextView gridLoading;

  @NonNull
  public final TextView gridTitle;

  @NonNull
  public final RecyclerView recycler;

  private GirdBinding(@NonNull LinearLayout rootView, @NonNull Button gridButton,
      @NonNull ImageView gridIcon, @NonNull TextView gridLoading, @NonNull TextView gridTitle,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.gridButton = gridButton;
    this.gridIcon = gridIcon;
    this.gridLoading = gridLoading;
    this.gridTitle = gridTitle;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root;
    // attachToParent then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GirdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from grid_button down to recycler; the first to return null breaks out, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.grid_button;
      Button gridButton = rootView.findViewById(id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.grid_icon;
      ImageView gridIcon = rootView.findViewById(id);
      if (gridIcon == null) {
        break missingId;
      }

      id = R.id.grid_loading;
      TextView gridLoading = rootView.findViewById(id);
      if (gridLoading == null) {
        break missingId;
      }

      id = R.id.grid_title;
      TextView gridTitle = rootView.findViewById(id);
      if (gridTitle == null) {
        break missingId;
      }

      // R.id.recycler is the same id fragment_tab binds; the search here covers only this root's
      // subtree, so the two layouts do not clash.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new GirdBinding((LinearLayout) rootView, gridButton, gridIcon, gridLoading, gridTitle,
          recycler);
    }
    // Maps the id back to its name, e.g. package:id/grid_title when only the title is missing, so
    // the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
