/*
 * Exposes the feed_container RelativeLayout that sits inside a LinearLayout root. inflate builds
 * the layout and calls bind. bind can also take a root inflated elsewhere. bind needs just this
 * one lookup, so it checks the result directly and uses no labeled block.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FeedContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, distinct from the LinearLayout root, so views added to it stay inside the
   * root's layout.
   */
  @NonNull
  public final RelativeLayout feedContainer;

  private FeedContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout feedContainer) {
    this.rootView = rootView;
    this.feedContainer = feedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it solely when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedContainerBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so feed_container may sit at any depth
    // under the root.
    int id = R.id.feed_container;
    RelativeLayout feedContainer = rootView.findViewById(id);
    if (feedContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Carries the full resource name of the missing id, so the message points to the layout
      // entry that is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reaching here means feedContainer is non-null; the root must be a LinearLayout or the cast
    // throws.
    return new FeedContainerBinding((LinearLayout) rootView, feedContainer);
  }
}
