/*
 * Wraps the views of the activity_follow_list layout so callers read them as typed fields instead
 * of looking each one up. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds nine views by ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that ID. Because the constructor is private and bind
 * calls it only after every lookup succeeded, each public field of an instance is non-null, and
 * getRoot returns the same view that was passed to bind.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

@SuppressWarnings("all")
public final class ActivityFollowListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to RelativeLayout, so a
   * root of any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView followBack;

  @NonNull
  public final LinearLayout followEmpty;

  @NonNull
  public final TextView followEmptyBtn;

  @NonNull
  public final TextView followEmptyText;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RelativeLayout title;

  /**
   * Reached only from bind, once all nine lookups have returned views; the arguments must follow
   * the lookup order, and several share the TextView type, so swapping two of them would still
   * compile but bind the wrong views.
   */
  private ActivityFollowListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView followBack,
      @NonNull LinearLayout followEmpty, @NonNull TextView followEmptyBtn,
      @NonNull TextView followEmptyText, @NonNull TextView followTitle,
      @NonNull SwipeRecyclerView recycler, @NonNull StatusBarView statusBar,
      @NonNull SwipeRefreshLayout swipe, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.followBack = followBack;
    this.followEmpty = followEmpty;
    this.followEmptyBtn = followEmptyBtn;
    this.followEmptyText = followEmptyText;
    this.followTitle = followTitle;
    this.recycler = recycler;
    this.statusBar = statusBar;
    this.swipe = swipe;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params can be made; attachToRoot stays false,
    // so the returned view is the layout's own root, which is what bind needs, and attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.activity_follow_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this labeled
    // block; e.g. if follow_back is found but follow_empty is not, id is left as R.id.follow_empty
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.follow_back;
      // findViewById searches rootView and its descendants; a view found under this ID whose class
      // is not an ImageView fails here with ClassCastException, not with the missing-ID message.
      ImageView followBack = rootView.findViewById(id);
      if (followBack == null) {
        break missingId;
      }

      id = R.id.follow_empty;
      LinearLayout followEmpty = rootView.findViewById(id);
      if (followEmpty == null) {
        break missingId;
      }

      id = R.id.follow_empty_btn;
      TextView followEmptyBtn = rootView.findViewById(id);
      if (followEmptyBtn == null) {
        break missingId;
      }

      id = R.id.follow_empty_text;
      TextView followEmptyText = rootView.findViewById(id);
      if (followEmptyText == null) {
        break missingId;
      }

      id = R.id.follow_title;
      TextView followTitle = rootView.findViewById(id);
      if (followTitle == null) {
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

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityFollowListBinding((RelativeLayout) rootView, followBack, followEmpty,
          followEmptyBtn, followEmptyText, followTitle, recycler, statusBar, swipe, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:id/entry name, such as one ending in id/follow_empty, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
