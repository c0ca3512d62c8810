/*
 * Gives typed access to the views of the fragment_lesson layout under a LinearLayout root. Both
 * inflate overloads end in bind, the only caller of the private constructor, so every instance
 * holds a non-null view for each field, all found under that one root.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FragmentLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lessonEmpty;

  @NonNull
  public final RecyclerView lessonRecycler;

  @NonNull
  public final SwipeRefreshLayout lessonSwipe;

  private FragmentLessonBinding(@NonNull LinearLayout rootView, @NonNull TextView lessonEmpty,
      @NonNull RecyclerView lessonRecycler, @NonNull SwipeRefreshLayout lessonSwipe) {
    this.rootView = rootView;
    this.lessonEmpty = lessonEmpty;
    this.lessonRecycler = lessonRecycler;
    this.lessonSwipe = lessonSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; attaching is done by hand below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup, so with lesson_empty present but lesson_recycler absent
    // the break leaves id at R.id.lesson_recycler and lesson_swipe is never checked.
    missingId: {
      id = R.id.lesson_empty;
      TextView lessonEmpty = rootView.findViewById(id);
      if (lessonEmpty == null) {
        break missingId;
      }

      id = R.id.lesson_recycler;
      RecyclerView lessonRecycler = rootView.findViewById(id);
      if (lessonRecycler == null) {
        break missingId;
      }

      id = R.id.lesson_swipe;
      SwipeRefreshLayout lessonSwipe = rootView.findViewById(id);
      if (lessonSwipe == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three ids
      // resolve.
      return new FragmentLessonBinding((LinearLayout) rootView, lessonEmpty, lessonRecycler,
          lessonSwipe);
    }
    // Yields a name such as package:id/lesson_recycler, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
