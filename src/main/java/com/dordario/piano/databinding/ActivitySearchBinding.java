/*
 * Binds five required views of the activity_search layout, under a LinearLayout root, to typed
 * final fields. inflate builds the view tree and passes its root to bind. bind looks up each id
 * and stops at the first missing one with a NullPointerException that names it. Otherwise it
 * passes all five views to the private constructor, which only stores them.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button searchCancel;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final SwipeRecyclerView searchRecycler;

  @NonNull
  public final SwipeRefreshLayout searchSwipe;

  @NonNull
  public final StatusBarView statusBar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Button searchCancel,
      @NonNull EditText searchEdit, @NonNull SwipeRecyclerView searchRecycler,
      @NonNull SwipeRefreshLayout searchSwipe, @NonNull StatusBarView statusBar) {
    this.rootView = rootView;
    this.searchCancel = searchCancel;
    this.searchEdit = searchEdit;
    this.searchRecycler = searchRecycler;
    this.searchSwipe = searchSwipe;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout params. Attaching needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // After a break, id holds the failing id. For example, if search_edit is missing, the search
    // stops there and search_recycler is never looked up.
    missingId: {
      id = R.id.search_cancel;
      Button searchCancel = rootView.findViewById(id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      SwipeRecyclerView searchRecycler = rootView.findViewById(id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_swipe;
      // The layout must put an androidx SwipeRefreshLayout at this id; any other class throws
      // ClassCastException at this assignment.
      SwipeRefreshLayout searchSwipe = rootView.findViewById(id);
      if (searchSwipe == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root class throws ClassCastException even
      // though all five views were found.
      return new ActivitySearchBinding((LinearLayout) rootView, searchCancel, searchEdit,
          searchRecycler, searchSwipe, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
