/*
 * Wraps the views of the activity_lesson_detail layout as public, typed, non-null fields so the
 * screen's code can reach each view without its own lookups. Either inflate overload builds the
 * view tree from that layout and passes the root to bind. bind looks up every view by ID in a
 * fixed order, keeping the current ID in a local variable, and leaves a labeled block at the first
 * null result. Past that block it throws a NullPointerException naming the first missing ID;
 * otherwise it passes all views to the private constructor, so any instance holds every field
 * non-null. getRoot returns the LinearLayout that was bound.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.RingProgressView;

@SuppressWarnings("all")
public final class ActivityLessonDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to LinearLayout, so binding a view of
   * another class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class found under legend_dot_1; callers that
   * need subclass methods have to cast, and legendDot2 and legendDot3 work the same way.
   */
  @NonNull
  public final View legendDot1;

  @NonNull
  public final View legendDot2;

  @NonNull
  public final View legendDot3;

  @NonNull
  public final ImageView lessonDetailBack;

  @NonNull
  public final TextView lessonDetailBarTitle;

  @NonNull
  public final LinearLayout lessonDetailContent;

  @NonNull
  public final ImageView lessonDetailCover;

  @NonNull
  public final TextView lessonDetailEmpty;

  @NonNull
  public final TextView lessonDetailGot;

  @NonNull
  public final TextView lessonDetailLevel;

  @NonNull
  public final TextView lessonDetailMax;

  /**
   * Declared with the RingProgressView class, so the view under lesson_detail_ring must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RingProgressView lessonDetailRing;

  @NonNull
  public final TextView lessonDetailRingNote;

  @NonNull
  public final TextView lessonDetailScale;

  /**
   * Plain View like the legend dots, so any view class under lesson_detail_scrim passes the
   * lookup.
   */
  @NonNull
  public final View lessonDetailScrim;

  @NonNull
  public final TextView lessonDetailStage;

  @NonNull
  public final TextView lessonDetailTitle;

  @NonNull
  public final TextView lessonFullBest;

  @NonNull
  public final LinearLayout lessonFullChallenge;

  @NonNull
  public final ImageView lessonFullCrown;

  @NonNull
  public final TextView lessonFullDesc;

  @NonNull
  public final TextView lessonFullStars;

  @NonNull
  public final TextView lessonFullState;

  @NonNull
  public final TextView lessonModeExam;

  @NonNull
  public final FrameLayout lessonModeGroup;

  @NonNull
  public final TextView lessonModeHint;

  /**
   * Plain View as well; the lookup for lesson_mode_indicator only requires that some view with
   * that ID exists.
   */
  @NonNull
  public final View lessonModeIndicator;

  @NonNull
  public final TextView lessonModePractice;

  @NonNull
  public final LinearLayout lessonSegHeader;

  /**
   * A plain androidx RecyclerView, whereas the other binding classes in this package use
   * SwipeRecyclerView, so code written against those lists cannot be reused here unchanged.
   */
  @NonNull
  public final RecyclerView lessonSegmentRecycler;

  @NonNull
  public final CardView lessonSummaryCard;

  /**
   * Private, so only bind can create an instance, and only after every lookup succeeded. The
   * parameters follow the same order as the lookups in bind, and long runs of them share the
   * TextView type (for example lessonDetailEmpty, lessonDetailGot, lessonDetailLevel and
   * lessonDetailMax), so any reordering must change both lists together or views end up in the
   * wrong fields without a compile error.
   */
  private ActivityLessonDetailBinding(@NonNull LinearLayout rootView, @NonNull View legendDot1,
      @NonNull View legendDot2, @NonNull View legendDot3, @NonNull ImageView lessonDetailBack,
      @NonNull TextView lessonDetailBarTitle, @NonNull LinearLayout lessonDetailContent,
      @NonNull ImageView lessonDetailCover, @NonNull TextView lessonDetailEmpty,
      @NonNull TextView lessonDetailGot, @NonNull TextView lessonDetailLevel,
      @NonNull TextView lessonDetailMax, @NonNull RingProgressView lessonDetailRing,
      @NonNull TextView lessonDetailRingNote, @NonNull TextView lessonDetailScale,
      @NonNull View lessonDetailScrim, @NonNull TextView lessonDetailStage,
      @NonNull TextView lessonDetailTitle, @NonNull TextView lessonFullBest,
      @NonNull LinearLayout lessonFullChallenge, @NonNull ImageView lessonFullCrown,
      @NonNull TextView lessonFullDesc, @NonNull TextView lessonFullStars,
      @NonNull TextView lessonFullState, @NonNull TextView lessonModeExam,
      @NonNull FrameLayout lessonModeGroup, @NonNull TextView lessonModeHint,
      @NonNull View lessonModeIndicator, @NonNull TextView lessonModePractice,
      @NonNull LinearLayout lessonSegHeader, @NonNull RecyclerView lessonSegmentRecycler,
      @NonNull CardView lessonSummaryCard) {
    this.rootView = rootView;
    this.legendDot1 = legendDot1;
    this.legendDot2 = legendDot2;
    this.legendDot3 = legendDot3;
    this.lessonDetailBack = lessonDetailBack;
    this.lessonDetailBarTitle = lessonDetailBarTitle;
    this.lessonDetailContent = lessonDetailContent;
    this.lessonDetailCover = lessonDetailCover;
    this.lessonDetailEmpty = lessonDetailEmpty;
    this.lessonDetailGot = lessonDetailGot;
    this.lessonDetailLevel = lessonDetailLevel;
    this.lessonDetailMax = lessonDetailMax;
    this.lessonDetailRing = lessonDetailRing;
    this.lessonDetailRingNote = lessonDetailRingNote;
    this.lessonDetailScale = lessonDetailScale;
    this.lessonDetailScrim = lessonDetailScrim;
    this.lessonDetailStage = lessonDetailStage;
    this.lessonDetailTitle = lessonDetailTitle;
    this.lessonFullBest = lessonFullBest;
    this.lessonFullChallenge = lessonFullChallenge;
    this.lessonFullCrown = lessonFullCrown;
    this.lessonFullDesc = lessonFullDesc;
    this.lessonFullStars = lessonFullStars;
    this.lessonFullState = lessonFullState;
    this.lessonModeExam = lessonModeExam;
    this.lessonModeGroup = lessonModeGroup;
    this.lessonModeHint = lessonModeHint;
    this.lessonModeIndicator = lessonModeIndicator;
    this.lessonModePractice = lessonModePractice;
    this.lessonSegHeader = lessonSegHeader;
    this.lessonSegmentRecycler = lessonSegmentRecycler;
    this.lessonSummaryCard = lessonSummaryCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params
    // here; they take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout's own root view, which bind
    // requires; a non-null parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_lesson_detail, parent, false);
    // Adding is done by hand after inflating, so attachToParent true with a null parent fails on
    // this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonDetailBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in alphabetical order of their names, and the first null lookup breaks
    // out of this block with id still set. If both lesson_detail_cover and lesson_mode_hint were
    // absent, id would hold R.id.lesson_detail_cover and the error would name only that one,
    // because every lookup after the break is skipped.
    missingId: {
      id = R.id.legend_dot_1;
      // findViewById searches rootView itself and all its descendants, so a view with this ID
      // anywhere in the inflated tree satisfies the check.
      View legendDot1 = rootView.findViewById(id);
      if (legendDot1 == null) {
        break missingId;
      }

      id = R.id.legend_dot_2;
      View legendDot2 = rootView.findViewById(id);
      if (legendDot2 == null) {
        break missingId;
      }

      id = R.id.legend_dot_3;
      View legendDot3 = rootView.findViewById(id);
      if (legendDot3 == null) {
        break missingId;
      }

      id = R.id.lesson_detail_back;
      ImageView lessonDetailBack = rootView.findViewById(id);
      if (lessonDetailBack == null) {
        break missingId;
      }

      id = R.id.lesson_detail_bar_title;
      TextView lessonDetailBarTitle = rootView.findViewById(id);
      if (lessonDetailBarTitle == null) {
        break missingId;
      }

      id = R.id.lesson_detail_content;
      LinearLayout lessonDetailContent = rootView.findViewById(id);
      if (lessonDetailContent == null) {
        break missingId;
      }

      id = R.id.lesson_detail_cover;
      ImageView lessonDetailCover = rootView.findViewById(id);
      if (lessonDetailCover == null) {
        break missingId;
      }

      id = R.id.lesson_detail_empty;
      TextView lessonDetailEmpty = rootView.findViewById(id);
      if (lessonDetailEmpty == null) {
        break missingId;
      }

      id = R.id.lesson_detail_got;
      TextView lessonDetailGot = rootView.findViewById(id);
      if (lessonDetailGot == null) {
        break missingId;
      }

      id = R.id.lesson_detail_level;
      TextView lessonDetailLevel = rootView.findViewById(id);
      if (lessonDetailLevel == null) {
        break missingId;
      }

      id = R.id.lesson_detail_max;
      TextView lessonDetailMax = rootView.findViewById(id);
      if (lessonDetailMax == null) {
        break missingId;
      }

      id = R.id.lesson_detail_ring;
      // Unlike the plain View lookups, a view of the wrong class found here throws
      // ClassCastException at this assignment, which is reported differently from a missing ID.
      RingProgressView lessonDetailRing = rootView.findViewById(id);
      if (lessonDetailRing == null) {
        break missingId;
      }

      id = R.id.lesson_detail_ring_note;
      TextView lessonDetailRingNote = rootView.findViewById(id);
      if (lessonDetailRingNote == null) {
        break missingId;
      }

      id = R.id.lesson_detail_scale;
      TextView lessonDetailScale = rootView.findViewById(id);
      if (lessonDetailScale == null) {
        break missingId;
      }

      id = R.id.lesson_detail_scrim;
      View lessonDetailScrim = rootView.findViewById(id);
      if (lessonDetailScrim == null) {
        break missingId;
      }

      id = R.id.lesson_detail_stage;
      TextView lessonDetailStage = rootView.findViewById(id);
      if (lessonDetailStage == null) {
        break missingId;
      }

      id = R.id.lesson_detail_title;
      TextView lessonDetailTitle = rootView.findViewById(id);
      if (lessonDetailTitle == null) {
        break missingId;
      }

      id = R.id.lesson_full_best;
      TextView lessonFullBest = rootView.findViewById(id);
      if (lessonFullBest == null) {
        break missingId;
      }

      id = R.id.lesson_full_challenge;
      LinearLayout lessonFullChallenge = rootView.findViewById(id);
      if (lessonFullChallenge == null) {
        break missingId;
      }

      id = R.id.lesson_full_crown;
      ImageView lessonFullCrown = rootView.findViewById(id);
      if (lessonFullCrown == null) {
        break missingId;
      }

      id = R.id.lesson_full_desc;
      TextView lessonFullDesc = rootView.findViewById(id);
      if (lessonFullDesc == null) {
        break missingId;
      }

      id = R.id.lesson_full_stars;
      TextView lessonFullStars = rootView.findViewById(id);
      if (lessonFullStars == null) {
        break missingId;
      }

      id = R.id.lesson_full_state;
      TextView lessonFullState = rootView.findViewById(id);
      if (lessonFullState == null) {
        break missingId;
      }

      id = R.id.lesson_mode_exam;
      TextView lessonModeExam = rootView.findViewById(id);
      if (lessonModeExam == null) {
        break missingId;
      }

      id = R.id.lesson_mode_group;
      FrameLayout lessonModeGroup = rootView.findViewById(id);
      if (lessonModeGroup == null) {
        break missingId;
      }

      id = R.id.lesson_mode_hint;
      TextView lessonModeHint = rootView.findViewById(id);
      if (lessonModeHint == null) {
        break missingId;
      }

      id = R.id.lesson_mode_indicator;
      View lessonModeIndicator = rootView.findViewById(id);
      if (lessonModeIndicator == null) {
        break missingId;
      }

      id = R.id.lesson_mode_practice;
      TextView lessonModePractice = rootView.findViewById(id);
      if (lessonModePractice == null) {
        break missingId;
      }

      id = R.id.lesson_seg_header;
      LinearLayout lessonSegHeader = rootView.findViewById(id);
      if (lessonSegHeader == null) {
        break missingId;
      }

      id = R.id.lesson_segment_recycler;
      RecyclerView lessonSegmentRecycler = rootView.findViewById(id);
      if (lessonSegmentRecycler == null) {
        break missingId;
      }

      id = R.id.lesson_summary_card;
      CardView lessonSummaryCard = rootView.findViewById(id);
      if (lessonSummaryCard == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out of the block, so every argument is
      // non-null; the cast of rootView is where a non-LinearLayout root would fail.
      return new ActivityLessonDetailBinding((LinearLayout) rootView, legendDot1, legendDot2,
          legendDot3, lessonDetailBack, lessonDetailBarTitle, lessonDetailContent, lessonDetailCover,
          lessonDetailEmpty, lessonDetailGot, lessonDetailLevel, lessonDetailMax, lessonDetailRing,
          lessonDetailRingNote, lessonDetailScale, lessonDetailScrim, lessonDetailStage,
          lessonDetailTitle, lessonFullBest, lessonFullChallenge, lessonFullCrown, lessonFullDesc,
          lessonFullStars, lessonFullState, lessonModeExam, lessonModeGroup, lessonModeHint,
          lessonModeIndicator, lessonModePractice, lessonSegHeader, lessonSegmentRecycler,
          lessonSummaryCard);
    }
    // Reached only by a break; getResourceName maps the failing numeric ID to its package:id/entry
    // name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
