/*
 * Wraps the local_adapt_item layout, whose CardView root holds a RelativeLayout and two TextViews.
 * bind looks up these three children in order and throws a NullPointerException naming the first
 * id it cannot find. inflate always ends in bind.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class LocalAdaptItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout play;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private LocalAdaptItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout play,
      @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.play = play;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAdaptItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; the caller places getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAdaptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the card root; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.local_adapt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAdaptItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.play;
      // A view under this id must be a RelativeLayout or a subclass, or this assignment throws
      // ClassCastException.
      RelativeLayout play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; the CardView cast fails on any other
      // root class.
      return new LocalAdaptItemBinding((CardView) rootView, play, tvNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
