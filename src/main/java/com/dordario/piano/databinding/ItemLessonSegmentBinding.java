/*
 * Provides typed access to the item_lesson_segment row: five TextViews for best, description,
 * index, stars and title, a lock ImageView, and the LinearLayout root. The static inflate methods
 * create the row and funnel into bind. bind resolves the children by ID in a fixed order and
 * throws on the first one not found, so all fields of a returned binding are set.
 * lessonSegmentRoot and getRoot return the same LinearLayout.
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

public final class ItemLessonSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lessonSegmentBest;

  @NonNull
  public final TextView lessonSegmentDesc;

  @NonNull
  public final TextView lessonSegmentIndex;

  @NonNull
  public final ImageView lessonSegmentLock;

  /**
   * Not a separate child: bind assigns the root view itself to this field.
   */
  @NonNull
  public final LinearLayout lessonSegmentRoot;

  @NonNull
  public final TextView lessonSegmentStars;

  @NonNull
  public final TextView lessonSegmentTitle;

  private ItemLessonSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lessonSegmentBest, @NonNull TextView lessonSegmentDesc,
      @NonNull TextView lessonSegmentIndex, @NonNull ImageView lessonSegmentLock,
      @NonNull LinearLayout lessonSegmentRoot, @NonNull TextView lessonSegmentStars,
      @NonNull TextView lessonSegmentTitle) {
    this.rootView = rootView;
    this.lessonSegmentBest = lessonSegmentBest;
    this.lessonSegmentDesc = lessonSegmentDesc;
    this.lessonSegmentIndex = lessonSegmentIndex;
    this.lessonSegmentLock = lessonSegmentLock;
    this.lessonSegmentRoot = lessonSegmentRoot;
    this.lessonSegmentStars = lessonSegmentStars;
    this.lessonSegmentTitle = lessonSegmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag handed to the inflater is always false; attaching happens only through addView
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lesson_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonSegmentBinding bind(@NonNull View rootView) {
    int id;
    // Sets id before every search so the failure path after this block can report which view was
    // absent; if lesson_segment_best and lesson_segment_desc are found but lesson_segment_index is
    // not, the remaining lookups are skipped and id is R.id.lesson_segment_index.
    missingId: {
      id = R.id.lesson_segment_best;
      TextView lessonSegmentBest = (TextView) rootView.findViewById(id);
      if (lessonSegmentBest == null) {
        break missingId;
      }

      id = R.id.lesson_segment_desc;
      TextView lessonSegmentDesc = (TextView) rootView.findViewById(id);
      if (lessonSegmentDesc == null) {
        break missingId;
      }

      id = R.id.lesson_segment_index;
      TextView lessonSegmentIndex = (TextView) rootView.findViewById(id);
      if (lessonSegmentIndex == null) {
        break missingId;
      }

      id = R.id.lesson_segment_lock;
      ImageView lessonSegmentLock = (ImageView) rootView.findViewById(id);
      if (lessonSegmentLock == null) {
        break missingId;
      }

      // No ID is searched for the root, so id still holds the lock ID here; the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout lessonSegmentRoot = (LinearLayout) rootView;

      id = R.id.lesson_segment_stars;
      TextView lessonSegmentStars = (TextView) rootView.findViewById(id);
      if (lessonSegmentStars == null) {
        break missingId;
      }

      id = R.id.lesson_segment_title;
      TextView lessonSegmentTitle = (TextView) rootView.findViewById(id);
      if (lessonSegmentTitle == null) {
        break missingId;
      }

      return new ItemLessonSegmentBinding((LinearLayout) rootView, lessonSegmentBest,
          lessonSegmentDesc, lessonSegmentIndex, lessonSegmentLock, lessonSegmentRoot,
          lessonSegmentStars, lessonSegmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
