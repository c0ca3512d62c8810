/*
 * Binds the four child views of the item_lesson_course_locked layout (a cover, hint, index and
 * title) to final fields behind a LinearLayout root. The inflate overloads inflate the layout and
 * delegate to bind, which resolves every child by ID before constructing an instance, so a partly
 * bound object is never returned.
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

public final class ItemLessonCourseLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lessonCourseCover;

  @NonNull
  public final TextView lessonCourseHint;

  @NonNull
  public final TextView lessonCourseIndex;

  @NonNull
  public final TextView lessonCourseTitle;

  private ItemLessonCourseLockedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lessonCourseCover, @NonNull TextView lessonCourseHint,
      @NonNull TextView lessonCourseIndex, @NonNull TextView lessonCourseTitle) {
    this.rootView = rootView;
    this.lessonCourseCover = lessonCourseCover;
    this.lessonCourseHint = lessonCourseHint;
    this.lessonCourseIndex = lessonCourseIndex;
    this.lessonCourseTitle = lessonCourseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonCourseLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonCourseLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes a null parent and false, so its root comes back
    // unattached; passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_lesson_course_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonCourseLockedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, hint, index, title, and the first one returning null breaks
    // out with id still holding that view's ID, skipping the remaining searches.
    missingId: {
      id = R.id.lesson_course_cover;
      ImageView lessonCourseCover = (ImageView) rootView.findViewById(id);
      if (lessonCourseCover == null) {
        break missingId;
      }

      id = R.id.lesson_course_hint;
      TextView lessonCourseHint = (TextView) rootView.findViewById(id);
      if (lessonCourseHint == null) {
        break missingId;
      }

      id = R.id.lesson_course_index;
      TextView lessonCourseIndex = (TextView) rootView.findViewById(id);
      if (lessonCourseIndex == null) {
        break missingId;
      }

      id = R.id.lesson_course_title;
      TextView lessonCourseTitle = (TextView) rootView.findViewById(id);
      if (lessonCourseTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException even after all four children were found.
      return new ItemLessonCourseLockedBinding((LinearLayout) rootView, lessonCourseCover,
          lessonCourseHint, lessonCourseIndex, lessonCourseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
