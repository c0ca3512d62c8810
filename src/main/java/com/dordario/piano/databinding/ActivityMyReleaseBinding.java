/*
 * Binds the activity_my_release layout, with a back ImageView, a SwipeRecyclerView, a
 * StatusBarView and a SwipeRefreshLayout under a LinearLayout root. inflate creates the views and
 * passes the root to bind, or bind can run on an existing root. bind checks the four IDs in
 * alphabetical order and returns an instance with every field set, or throws naming the first
 * missing ID.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMyReleaseBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myBack;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private ActivityMyReleaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView myBack,
      @NonNull SwipeRecyclerView recycler, @NonNull StatusBarView statusBar,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.myBack = myBack;
    this.recycler = recycler;
    this.statusBar = statusBar;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. If attachToParent is true, parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyReleaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // On break, id holds the ID just searched. Were recycler and swipe both absent, recycler would
    // be named because it is checked second and swipe last.
    missingId: {
      id = R.id.my_back;
      ImageView myBack = rootView.findViewById(id);
      if (myBack == null) {
        break missingId;
      }

      id = R.id.recycler;
      SwipeRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityMyReleaseBinding((LinearLayout) rootView, myBack, recycler, statusBar,
          swipe);
    }
    // Builds the package:type/entry name only for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
