/*
 * Binds the activity_message layout, whose LinearLayout root holds a SwipeRecyclerView, a
 * SwipeRefreshLayout, a StatusBarView and a RelativeLayout title. Both inflate overloads end in
 * bind. bind finds the four IDs in alphabetical order and either returns an instance with all of
 * them set or throws naming the first ID it could not find.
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
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityMessageBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView messageRecycler;

  @NonNull
  public final SwipeRefreshLayout messageSwipe;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout title;

  /**
   * Called solely by bind after all four views were found.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView messageRecycler, @NonNull SwipeRefreshLayout messageSwipe,
      @NonNull StatusBarView statusBar, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.messageRecycler = messageRecycler;
    this.messageSwipe = messageSwipe;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id always names the last ID searched, so a break reports the earliest missing one. With
    // message_swipe and title both gone, message_swipe is reported.
    missingId: {
      id = R.id.message_recycler;
      SwipeRecyclerView messageRecycler = rootView.findViewById(id);
      if (messageRecycler == null) {
        break missingId;
      }

      id = R.id.message_swipe;
      SwipeRefreshLayout messageSwipe = rootView.findViewById(id);
      if (messageSwipe == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root element other than LinearLayout makes this cast throw ClassCastException.
      return new ActivityMessageBinding((LinearLayout) rootView, messageRecycler, messageSwipe,
          statusBar, title);
    }
    // Converts the numeric ID to its package:type/entry name for the exception text, and runs only
    // on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
