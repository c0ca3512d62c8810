/*
 * Wraps the four views of the activity_local layout as typed, non-null fields. The inflate
 * overloads create the view tree and pass its root to bind, which looks up each view by ID and
 * constructs the binding only when all are present, otherwise throwing a NullPointerException that
 * names the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

@SuppressWarnings("all")
public final class ActivityLocalBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the passed root to LinearLayout, so another root class
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView localBack;

  @NonNull
  public final SwipeRecyclerView localRecycler;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final StatusBarView statusBar;

  private ActivityLocalBinding(@NonNull LinearLayout rootView, @NonNull ImageView localBack,
      @NonNull SwipeRecyclerView localRecycler, @NonNull TextView moreTitle,
      @NonNull StatusBarView statusBar) {
    this.rootView = rootView;
    this.localBack = localBack;
    this.localRecycler = localRecycler;
    this.moreTitle = moreTitle;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes wait until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_local, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null leaves the block with id set; e.g. if
    // local_back is found but local_recycler is not, the error names local_recycler and more_title
    // is never searched.
    missingId: {
      id = R.id.local_back;
      ImageView localBack = rootView.findViewById(id);
      if (localBack == null) {
        break missingId;
      }

      id = R.id.local_recycler;
      SwipeRecyclerView localRecycler = rootView.findViewById(id);
      if (localRecycler == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitle = rootView.findViewById(id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // The status_bar ID is resolved only within this root, so a view with the same ID elsewhere
      // in the app does not satisfy it.
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityLocalBinding((LinearLayout) rootView, localBack, localRecycler, moreTitle,
          statusBar);
    }
    // getResourceName gives the package:id/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
