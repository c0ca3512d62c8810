/*
 * Exposes the ContentLoadingProgressBar of the footer layout, whose root is a LinearLayout.
 * inflate builds the layout and calls bind. bind can also take a root inflated elsewhere. bind
 * makes a single id lookup and throws, naming progress_bar, if it is absent.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private FooterBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, the view to add wherever the footer is shown.
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id = R.id.progress_bar;
    // Found by searching the root and its descendants, so the progress bar may be nested at any
    // depth.
    ContentLoadingProgressBar progressBar = rootView.findViewById(id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name, not the numeric id, so the missing entry can
      // be found in the layout.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reaching here means progressBar is non-null; a root that is not a LinearLayout throws
    // ClassCastException.
    return new FooterBinding((LinearLayout) rootView, progressBar);
  }
}
