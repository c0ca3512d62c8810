/*
 * Binds the required views of the activity_record layout to typed final fields. inflate builds the
 * view tree from that layout and passes its root to bind, and bind can also be called on a tree
 * built elsewhere. bind looks up each id under the root and passes the results to the private
 * constructor, which only stores them. The first id that is not found ends binding with a
 * NullPointerException that names it.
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

public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recordBackBtn;

  @NonNull
  public final SwipeRecyclerView recordRecycler;

  @NonNull
  public final TextView songsTitle;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView recordBackBtn,
      @NonNull SwipeRecyclerView recordRecycler, @NonNull TextView songsTitle,
      @NonNull StatusBarView statusBar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.recordBackBtn = recordBackBtn;
    this.recordRecycler = recordRecycler;
    this.songsTitle = songsTitle;
    this.statusBar = statusBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no layout params, and the caller must add
    // the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies the root's layout params, and attaching happens below.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id at the first view not found. For example, if songs_title and tv_empty are
    // both absent, the message names only songs_title.
    missingId: {
      id = R.id.record_back_btn;
      ImageView recordBackBtn = rootView.findViewById(id);
      if (recordBackBtn == null) {
        break missingId;
      }

      id = R.id.record_recycler;
      SwipeRecyclerView recordRecycler = rootView.findViewById(id);
      if (recordRecycler == null) {
        break missingId;
      }

      id = R.id.songs_title;
      TextView songsTitle = rootView.findViewById(id);
      if (songsTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRecordBinding((LinearLayout) rootView, recordBackBtn, recordRecycler,
          songsTitle, statusBar, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
