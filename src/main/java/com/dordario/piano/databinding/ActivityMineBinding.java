/*
 * Binds the two children of the activity_mine layout, a SwipeRecyclerView and a
 * SwipeRefreshLayout, under a LinearLayout root. inflate creates the views and passes the root to
 * bind. bind either returns an instance with both references set or throws naming the first
 * missing ID.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView mineRecycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivityMineBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView mineRecycler, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.mineRecycler = mineRecycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent: the root is returned detached and without container layout params.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // mine_recycler is checked before swipe, so if both are absent, mine_recycler is the one
    // named.
    missingId: {
      id = R.id.mine_recycler;
      SwipeRecyclerView mineRecycler = rootView.findViewById(id);
      if (mineRecycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMineBinding((LinearLayout) rootView, mineRecycler, swipe);
    }
    // The readable package:type/entry name is built only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
