/*
 * Exposes the item_lesson_stage layout as a LinearLayout root plus a locked row, its text, a
 * progress TextView and a title TextView. Instances come only from bind, reached directly or
 * through inflate, and bind fails with a NullPointerException naming the first child it cannot
 * find.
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

public final class ItemLessonStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by ID in bind, not the root itself.
   */
  @NonNull
  public final LinearLayout stageLockedRow;

  @NonNull
  public final TextView stageLockedText;

  @NonNull
  public final TextView stageProgress;

  @NonNull
  public final TextView stageTitle;

  private ItemLessonStageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stageLockedRow, @NonNull TextView stageLockedText,
      @NonNull TextView stageProgress, @NonNull TextView stageTitle) {
    this.rootView = rootView;
    this.stageLockedRow = stageLockedRow;
    this.stageLockedText = stageLockedText;
    this.stageProgress = stageProgress;
    this.stageTitle = stageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building the root with the parent but without attaching leaves attachment to the explicit
    // addView; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_lesson_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonStageBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order locked row, locked text, progress, title; for example, a
    // layout lacking only stage_title passes three lookups and breaks with id equal to
    // R.id.stage_title.
    missingId: {
      id = R.id.stage_locked_row;
      LinearLayout stageLockedRow = (LinearLayout) rootView.findViewById(id);
      if (stageLockedRow == null) {
        break missingId;
      }

      id = R.id.stage_locked_text;
      TextView stageLockedText = (TextView) rootView.findViewById(id);
      if (stageLockedText == null) {
        break missingId;
      }

      id = R.id.stage_progress;
      TextView stageProgress = (TextView) rootView.findViewById(id);
      if (stageProgress == null) {
        break missingId;
      }

      id = R.id.stage_title;
      TextView stageTitle = (TextView) rootView.findViewById(id);
      if (stageTitle == null) {
        break missingId;
      }

      return new ItemLessonStageBinding((LinearLayout) rootView, stageLockedRow, stageLockedText,
          stageProgress, stageTitle);
    }
    // getResourceName converts the held ID to its package:id/name string so the exception message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
