/*
 * Holds typed references to the views of the item_lesson_course layout so callers can reach them
 * without repeated lookups. Either inflate creates the layout and hands the root to bind, or a
 * caller passes an already inflated root straight to bind. bind looks up each required child by ID
 * and only then calls the private constructor, so every public field is non-null once an instance
 * exists. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * lessonCourseRoot.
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
import com.dordario.piano.ui.RingProgressView;

public final class ItemLessonCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lessonCourseCover;

  @NonNull
  public final ImageView lessonCourseCrown;

  @NonNull
  public final TextView lessonCourseIndex;

  @NonNull
  public final RingProgressView lessonCourseRing;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root view itself rather
   * than by an ID lookup.
   */
  @NonNull
  public final LinearLayout lessonCourseRoot;

  @NonNull
  public final LinearLayout lessonCourseSegs;

  @NonNull
  public final TextView lessonCourseStars;

  @NonNull
  public final TextView lessonCourseState;

  @NonNull
  public final TextView lessonCourseTitle;

  private ItemLessonCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lessonCourseCover, @NonNull ImageView lessonCourseCrown,
      @NonNull TextView lessonCourseIndex, @NonNull RingProgressView lessonCourseRing,
      @NonNull LinearLayout lessonCourseRoot, @NonNull LinearLayout lessonCourseSegs,
      @NonNull TextView lessonCourseStars, @NonNull TextView lessonCourseState,
      @NonNull TextView lessonCourseTitle) {
    this.rootView = rootView;
    this.lessonCourseCover = lessonCourseCover;
    this.lessonCourseCrown = lessonCourseCrown;
    this.lessonCourseIndex = lessonCourseIndex;
    this.lessonCourseRing = lessonCourseRing;
    this.lessonCourseRoot = lessonCourseRoot;
    this.lessonCourseSegs = lessonCourseSegs;
    this.lessonCourseStars = lessonCourseStars;
    this.lessonCourseState = lessonCourseState;
    this.lessonCourseTitle = lessonCourseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // to the next step; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_lesson_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first absent view; for example, with the cover found but no crown, id is
    // R.id.lesson_course_crown when the block exits and later lookups are skipped.
    missingId: {
      id = R.id.lesson_course_cover;
      ImageView lessonCourseCover = (ImageView) rootView.findViewById(id);
      if (lessonCourseCover == null) {
        break missingId;
      }

      id = R.id.lesson_course_crown;
      ImageView lessonCourseCrown = (ImageView) rootView.findViewById(id);
      if (lessonCourseCrown == null) {
        break missingId;
      }

      id = R.id.lesson_course_index;
      TextView lessonCourseIndex = (TextView) rootView.findViewById(id);
      if (lessonCourseIndex == null) {
        break missingId;
      }

      id = R.id.lesson_course_ring;
      RingProgressView lessonCourseRing = (RingProgressView) rootView.findViewById(id);
      if (lessonCourseRing == null) {
        break missingId;
      }

      // The root view serves as lessonCourseRoot directly, with no search; if the root is not a
      // LinearLayout this cast throws ClassCastException.
      LinearLayout lessonCourseRoot = (LinearLayout) rootView;

      id = R.id.lesson_course_segs;
      LinearLayout lessonCourseSegs = (LinearLayout) rootView.findViewById(id);
      if (lessonCourseSegs == null) {
        break missingId;
      }

      id = R.id.lesson_course_stars;
      TextView lessonCourseStars = (TextView) rootView.findViewById(id);
      if (lessonCourseStars == null) {
        break missingId;
      }

      id = R.id.lesson_course_state;
      TextView lessonCourseState = (TextView) rootView.findViewById(id);
      if (lessonCourseState == null) {
        break missingId;
      }

      id = R.id.lesson_course_title;
      TextView lessonCourseTitle = (TextView) rootView.findViewById(id);
      if (lessonCourseTitle == null) {
        break missingId;
      }

      return new ItemLessonCourseBinding((LinearLayout) rootView, lessonCourseCover,
          lessonCourseCrown, lessonCourseIndex, lessonCourseRing, lessonCourseRoot,
          lessonCourseSegs, lessonCourseStars, lessonCourseState, lessonCourseTitle);
    }
    // getResourceName turns the int ID into its package:id/name form, so in the crown example the
    // message ends in id/lesson_course_crown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
