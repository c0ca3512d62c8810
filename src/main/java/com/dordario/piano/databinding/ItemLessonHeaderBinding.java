/*
 * Wraps the item_lesson_header layout: a LinearLayout root holding four TextViews and a
 * RingProgressView. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or from bind on a root they already have. bind confirms that all five children
 * exist and casts each to its field's type before the fields are set.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.RingProgressView;

public final class ItemLessonHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lessonHeaderHook;

  @NonNull
  public final TextView lessonHeaderMax;

  @NonNull
  public final TextView lessonHeaderPercent;

  /**
   * Declared as the app's own RingProgressView, so the view with this ID in the layout must be
   * that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final RingProgressView lessonHeaderRing;

  @NonNull
  public final TextView lessonHeaderStars;

  private ItemLessonHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lessonHeaderHook, @NonNull TextView lessonHeaderMax,
      @NonNull TextView lessonHeaderPercent, @NonNull RingProgressView lessonHeaderRing,
      @NonNull TextView lessonHeaderStars) {
    this.rootView = rootView;
    this.lessonHeaderHook = lessonHeaderHook;
    this.lessonHeaderMax = lessonHeaderMax;
    this.lessonHeaderPercent = lessonHeaderPercent;
    this.lessonHeaderRing = lessonHeaderRing;
    this.lessonHeaderStars = lessonHeaderStars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attaching off lets the root take layout params suited to
    // the parent while the caller decides whether it is added; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_lesson_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block instead of returning; the code after it
    // reads id, which the failed step set just before its search.
    missingId: {
      id = R.id.lesson_header_hook;
      TextView lessonHeaderHook = (TextView) rootView.findViewById(id);
      if (lessonHeaderHook == null) {
        break missingId;
      }

      id = R.id.lesson_header_max;
      TextView lessonHeaderMax = (TextView) rootView.findViewById(id);
      if (lessonHeaderMax == null) {
        break missingId;
      }

      id = R.id.lesson_header_percent;
      TextView lessonHeaderPercent = (TextView) rootView.findViewById(id);
      if (lessonHeaderPercent == null) {
        break missingId;
      }

      id = R.id.lesson_header_ring;
      RingProgressView lessonHeaderRing = (RingProgressView) rootView.findViewById(id);
      if (lessonHeaderRing == null) {
        break missingId;
      }

      id = R.id.lesson_header_stars;
      TextView lessonHeaderStars = (TextView) rootView.findViewById(id);
      if (lessonHeaderStars == null) {
        break missingId;
      }

      return new ItemLessonHeaderBinding((LinearLayout) rootView, lessonHeaderHook, lessonHeaderMax,
          lessonHeaderPercent, lessonHeaderRing, lessonHeaderStars);
    }
    // Reached only through a break, so id always names a view that was not found; the exception
    // gives that ID in readable form rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
