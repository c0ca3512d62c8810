/*
 * Binds the activity_more layout, whose LinearLayout root contains a back ImageView, a title
 * TextView, a StatusBarView and a SwipeRecyclerView inside or beside a SwipeRefreshLayout. Callers
 * either inflate, which builds the views and then calls bind, or call bind on a root they already
 * have. bind checks the five IDs in alphabetical order and returns an instance only when all are
 * present, otherwise it throws naming the first absent ID.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Private, handed out only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreBack;

  @NonNull
  public final SwipeRecyclerView moreRecycler;

  @NonNull
  public final SwipeRefreshLayout moreSwipe;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final StatusBarView statusBar;

  /**
   * Only bind calls this, and only with five non-null views.
   */
  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreBack,
      @NonNull SwipeRecyclerView moreRecycler, @NonNull SwipeRefreshLayout moreSwipe,
      @NonNull TextView moreTitle, @NonNull StatusBarView statusBar) {
    this.rootView = rootView;
    this.moreBack = moreBack;
    this.moreRecycler = moreRecycler;
    this.moreSwipe = moreSwipe;
    this.moreTitle = moreTitle;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is decided below, and that path
    // dereferences parent.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so it names the failing view on break. If more_swipe and
    // status_bar were both missing, the error would cite more_swipe.
    missingId: {
      id = R.id.more_back;
      ImageView moreBack = rootView.findViewById(id);
      if (moreBack == null) {
        break missingId;
      }

      id = R.id.more_recycler;
      SwipeRecyclerView moreRecycler = rootView.findViewById(id);
      if (moreRecycler == null) {
        break missingId;
      }

      id = R.id.more_swipe;
      SwipeRefreshLayout moreSwipe = rootView.findViewById(id);
      if (moreSwipe == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitle = rootView.findViewById(id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element isn't a LinearLayout.
      return new ActivityMoreBinding((LinearLayout) rootView, moreBack, moreRecycler, moreSwipe,
          moreTitle, statusBar);
    }
    // On failure only, the numeric ID is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
