/*
 * Gives typed access to the three children of the fragment_item layout: a SwipeRecyclerView, a
 * SwipeRefreshLayout and a LinearLayout named songEmpty, all under a RelativeLayout root. inflate
 * builds the layout and calls bind. bind can also be called on a root inflated elsewhere, such as
 * a fragment's view. bind checks recycler, song_empty and swipe in that order, and the first one
 * missing ends binding with an exception that names its id.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under the recycler id must be a SwipeRecyclerView from the yanzhenjie library; a
   * plain RecyclerView there makes bind throw ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final LinearLayout songEmpty;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRecyclerView recycler, @NonNull LinearLayout songEmpty,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.songEmpty = songEmpty;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the view to return as the fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent; the view is added to it only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler;
      // First of three lookups; any failure skips the rest and goes straight to the exception.
      SwipeRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.song_empty;
      LinearLayout songEmpty = rootView.findViewById(id);
      if (songEmpty == null) {
        break missingId;
      }

      id = R.id.swipe;
      // Checked last; if song_empty and swipe are both absent, only song_empty is reported.
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      // All three children are non-null here, and the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentItemBinding((RelativeLayout) rootView, recycler, songEmpty, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
