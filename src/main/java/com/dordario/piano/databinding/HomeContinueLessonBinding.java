/*
 * Binds the home_continue_lesson layout to 23 typed view references under a FrameLayout root. For
 * one field no search is made: continueCard is the root cast to FrameLayout, so continueCard and
 * getRoot() return the same object. Both inflate overloads end in bind, which checks the other 22
 * ids in a fixed order and throws on the first that is missing. An instance exists only when all
 * of them resolve.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.RingProgressView;

public final class HomeContinueLessonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView continueAction;

  @NonNull
  public final TextView continueBadge;

  /**
   * Same instance as the private root, so changes made through either reference affect one view.
   */
  @NonNull
  public final FrameLayout continueCard;

  @NonNull
  public final TextView continueHint;

  /**
   * The view under continue_ring must be a RingProgressView; any other class makes the assignment
   * in bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final RingProgressView continueRing;

  @NonNull
  public final TextView continueRingNote;

  @NonNull
  public final ProgressBar continueSegProgress;

  @NonNull
  public final LinearLayout continueSegRow;

  @NonNull
  public final TextView continueSegText;

  @NonNull
  public final ImageView continueStarIcon;

  @NonNull
  public final TextView continueStars;

  @NonNull
  public final TextView continueStarsMax;

  @NonNull
  public final TextView continueSubtitle;

  @NonNull
  public final TextView continueTitle;

  @NonNull
  public final ImageView continueWatermark;

  /**
   * The step views are numbered from 0, with three dots, three labels and two lines, and each
   * field is bound to its own id rather than found by index.
   */
  @NonNull
  public final TextView stepDot0;

  @NonNull
  public final TextView stepDot1;

  @NonNull
  public final TextView stepDot2;

  @NonNull
  public final TextView stepLabel0;

  @NonNull
  public final TextView stepLabel1;

  @NonNull
  public final TextView stepLabel2;

  /**
   * Typed as plain View, so any view class can carry step_line_0 and step_line_1.
   */
  @NonNull
  public final View stepLine0;

  @NonNull
  public final View stepLine1;

  /**
   * Takes rootView and continueCard as separate parameters even though bind passes the same view
   * for both.
   */
  private HomeContinueLessonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView continueAction, @NonNull TextView continueBadge,
      @NonNull FrameLayout continueCard, @NonNull TextView continueHint,
      @NonNull RingProgressView continueRing, @NonNull TextView continueRingNote,
      @NonNull ProgressBar continueSegProgress, @NonNull LinearLayout continueSegRow,
      @NonNull TextView continueSegText, @NonNull ImageView continueStarIcon,
      @NonNull TextView continueStars, @NonNull TextView continueStarsMax,
      @NonNull TextView continueSubtitle, @NonNull TextView continueTitle,
      @NonNull ImageView continueWatermark, @NonNull TextView stepDot0, @NonNull TextView stepDot1,
      @NonNull TextView stepDot2, @NonNull TextView stepLabel0, @NonNull TextView stepLabel1,
      @NonNull TextView stepLabel2, @NonNull View stepLine0, @NonNull View stepLine1) {
    this.rootView = rootView;
    this.continueAction = continueAction;
    this.continueBadge = continueBadge;
    this.continueCard = continueCard;
    this.continueHint = continueHint;
    this.continueRing = continueRing;
    this.continueRingNote = continueRingNote;
    this.continueSegProgress = continueSegProgress;
    this.continueSegRow = continueSegRow;
    this.continueSegText = continueSegText;
    this.continueStarIcon = continueStarIcon;
    this.continueStars = continueStars;
    this.continueStarsMax = continueStarsMax;
    this.continueSubtitle = continueSubtitle;
    this.continueTitle = continueTitle;
    this.continueWatermark = continueWatermark;
    this.stepDot0 = stepDot0;
    this.stepDot1 = stepDot1;
    this.stepDot2 = stepDot2;
    this.stepLabel0 = stepLabel0;
    this.stepLabel1 = stepLabel1;
    this.stepLabel2 = stepLabel2;
    this.stepLine0 = stepLine0;
    this.stepLine1 = stepLine1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContinueLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate leaves the root unattached and drops its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeContinueLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated FrameLayout itself; with true it would
    // return parent and the cast in bind would fail, so addView attaches instead and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.home_continue_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContinueLessonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is written before its lookup so that a break reports that view; a layout lacking
    // both continue_ring_note and step_dot_2 reports continue_ring_note, the earlier of the two.
    missingId: {
      id = R.id.continue_action;
      TextView continueAction = rootView.findViewById(id);
      if (continueAction == null) {
        break missingId;
      }

      id = R.id.continue_badge;
      TextView continueBadge = rootView.findViewById(id);
      if (continueBadge == null) {
        break missingId;
      }

      // No lookup is made for continue_card; the root itself is taken as the card, so a root that
      // is not a FrameLayout throws ClassCastException here, before the remaining ids are checked.
      FrameLayout continueCard = (FrameLayout) rootView;

      id = R.id.continue_hint;
      TextView continueHint = rootView.findViewById(id);
      if (continueHint == null) {
        break missingId;
      }

      id = R.id.continue_ring;
      RingProgressView continueRing = rootView.findViewById(id);
      if (continueRing == null) {
        break missingId;
      }

      id = R.id.continue_ring_note;
      TextView continueRingNote = rootView.findViewById(id);
      if (continueRingNote == null) {
        break missingId;
      }

      id = R.id.continue_seg_progress;
      ProgressBar continueSegProgress = rootView.findViewById(id);
      if (continueSegProgress == null) {
        break missingId;
      }

      id = R.id.continue_seg_row;
      LinearLayout continueSegRow = rootView.findViewById(id);
      if (continueSegRow == null) {
        break missingId;
      }

      id = R.id.continue_seg_text;
      TextView continueSegText = rootView.findViewById(id);
      if (continueSegText == null) {
        break missingId;
      }

      id = R.id.continue_star_icon;
      ImageView continueStarIcon = rootView.findViewById(id);
      if (continueStarIcon == null) {
        break missingId;
      }

      id = R.id.continue_stars;
      TextView continueStars = rootView.findViewById(id);
      if (continueStars == null) {
        break missingId;
      }

      id = R.id.continue_stars_max;
      TextView continueStarsMax = rootView.findViewById(id);
      if (continueStarsMax == null) {
        break missingId;
      }

      id = R.id.continue_subtitle;
      TextView continueSubtitle = rootView.findViewById(id);
      if (continueSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_title;
      TextView continueTitle = rootView.findViewById(id);
      if (continueTitle == null) {
        break missingId;
      }

      id = R.id.continue_watermark;
      ImageView continueWatermark = rootView.findViewById(id);
      if (continueWatermark == null) {
        break missingId;
      }

      // The step ids come after all continue_ ids, so a missing step view is only reported once
      // every continue_ view was found.
      id = R.id.step_dot_0;
      TextView stepDot0 = rootView.findViewById(id);
      if (stepDot0 == null) {
        break missingId;
      }

      id = R.id.step_dot_1;
      TextView stepDot1 = rootView.findViewById(id);
      if (stepDot1 == null) {
        break missingId;
      }

      id = R.id.step_dot_2;
      TextView stepDot2 = rootView.findViewById(id);
      if (stepDot2 == null) {
        break missingId;
      }

      id = R.id.step_label_0;
      TextView stepLabel0 = rootView.findViewById(id);
      if (stepLabel0 == null) {
        break missingId;
      }

      id = R.id.step_label_1;
      TextView stepLabel1 = rootView.findViewById(id);
      if (stepLabel1 == null) {
        break missingId;
      }

      id = R.id.step_label_2;
      TextView stepLabel2 = rootView.findViewById(id);
      if (stepLabel2 == null) {
        break missingId;
      }

      id = R.id.step_line_0;
      View stepLine0 = rootView.findViewById(id);
      if (stepLine0 == null) {
        break missingId;
      }

      id = R.id.step_line_1;
      View stepLine1 = rootView.findViewById(id);
      if (stepLine1 == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as continueCard; this cast cannot fail, since the
      // same cast already succeeded above.
      return new HomeContinueLessonBinding((FrameLayout) rootView, continueAction, continueBadge,
          continueCard, continueHint, continueRing, continueRingNote, continueSegProgress,
          continueSegRow, continueSegText, continueStarIcon, continueStars, continueStarsMax,
          continueSubtitle, continueTitle, continueWatermark, stepDot0, stepDot1, stepDot2,
          stepLabel0, stepLabel1, stepLabel2, stepLine0, stepLine1);
    }
    // Resolves the id held at the break into a name such as package:id/step_line_1 for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
