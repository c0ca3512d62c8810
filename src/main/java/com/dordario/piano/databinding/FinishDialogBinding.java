/*
 * Gives typed access to the 21 child views of the finish_dialog layout, whose root is a
 * FrameLayout: images, text views for score, stars, stats and titles, and the LinearLayouts that
 * group them. inflate builds the layout and hands the root to bind, and bind can also be called
 * directly on an inflated root. bind looks up every child by id in alphabetical order of the id
 * names, and the first failed lookup ends binding with an exception naming that id. The
 * constructor receives only views that bind has already found, which is what the @NonNull fields
 * rely on.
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
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class FinishDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView finishClose;

  @NonNull
  public final ImageView finishCover;

  @NonNull
  public final TextView finishHint;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final TextView finishLeft;

  @NonNull
  public final TextView finishRate;

  @NonNull
  public final TextView finishRight;

  @NonNull
  public final TextView finishScore;

  @NonNull
  public final LinearLayout finishScoreRow;

  /**
   * The three star text views are looked up under separate ids, finish_star_1 to finish_star_3, so
   * removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView finishStar1;

  @NonNull
  public final TextView finishStar2;

  @NonNull
  public final TextView finishStar3;

  /**
   * A LinearLayout found by its own id; it is a separate object from the three star text views
   * above.
   */
  @NonNull
  public final LinearLayout finishStars;

  /**
   * Labels and values come in pairs numbered 1 and 2; each of the four has its own id and its own
   * required lookup.
   */
  @NonNull
  public final TextView finishStatLabel1;

  @NonNull
  public final TextView finishStatLabel2;

  @NonNull
  public final TextView finishStatValue1;

  @NonNull
  public final TextView finishStatValue2;

  /**
   * A LinearLayout distinct from the label and value text views; bind checks it after all four of
   * them.
   */
  @NonNull
  public final LinearLayout finishStats;

  @NonNull
  public final TextView finishSubtitle;

  @NonNull
  public final TextView finishTitle;

  @NonNull
  public final LinearLayout finishTitleGroup;

  /**
   * The parameter order matches the order in which bind checks ids, from finish_close through
   * finish_title_group.
   */
  private FinishDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView finishClose,
      @NonNull ImageView finishCover, @NonNull TextView finishHint, @NonNull ImageView finishIcon,
      @NonNull TextView finishLeft, @NonNull TextView finishRate, @NonNull TextView finishRight,
      @NonNull TextView finishScore, @NonNull LinearLayout finishScoreRow,
      @NonNull TextView finishStar1, @NonNull TextView finishStar2, @NonNull TextView finishStar3,
      @NonNull LinearLayout finishStars, @NonNull TextView finishStatLabel1,
      @NonNull TextView finishStatLabel2, @NonNull TextView finishStatValue1,
      @NonNull TextView finishStatValue2, @NonNull LinearLayout finishStats,
      @NonNull TextView finishSubtitle, @NonNull TextView finishTitle,
      @NonNull LinearLayout finishTitleGroup) {
    this.rootView = rootView;
    this.finishClose = finishClose;
    this.finishCover = finishCover;
    this.finishHint = finishHint;
    this.finishIcon = finishIcon;
    this.finishLeft = finishLeft;
    this.finishRate = finishRate;
    this.finishRight = finishRight;
    this.finishScore = finishScore;
    this.finishScoreRow = finishScoreRow;
    this.finishStar1 = finishStar1;
    this.finishStar2 = finishStar2;
    this.finishStar3 = finishStar3;
    this.finishStars = finishStars;
    this.finishStatLabel1 = finishStatLabel1;
    this.finishStatLabel2 = finishStatLabel2;
    this.finishStatValue1 = finishStatValue1;
    this.finishStatValue2 = finishStatValue2;
    this.finishStats = finishStats;
    this.finishSubtitle = finishSubtitle;
    this.finishTitle = finishTitle;
    this.finishTitleGroup = finishTitleGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, the view to set as the dialog's content.
    return rootView;
  }

  @NonNull
  public static FinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, while adding the root depends on attachToParent below.
    View root = inflater.inflate(R.layout.finish_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checking starts with finish_close; each later step runs only if every earlier lookup
      // succeeded.
      id = R.id.finish_close;
      ImageView finishClose = rootView.findViewById(id);
      if (finishClose == null) {
        break missingId;
      }

      id = R.id.finish_cover;
      ImageView finishCover = rootView.findViewById(id);
      if (finishCover == null) {
        break missingId;
      }

      id = R.id.finish_hint;
      // If both finish_hint (third of 21) and finish_stats (eighteenth) are absent, only
      // finish_hint is reported, because the block is left at the first failure.
      TextView finishHint = rootView.findViewById(id);
      if (finishHint == null) {
        break missingId;
      }

      id = R.id.finish_icon;
      ImageView finishIcon = rootView.findViewById(id);
      if (finishIcon == null) {
        break missingId;
      }

      id = R.id.finish_left;
      TextView finishLeft = rootView.findViewById(id);
      if (finishLeft == null) {
        break missingId;
      }

      id = R.id.finish_rate;
      TextView finishRate = rootView.findViewById(id);
      if (finishRate == null) {
        break missingId;
      }

      id = R.id.finish_right;
      TextView finishRight = rootView.findViewById(id);
      if (finishRight == null) {
        break missingId;
      }

      id = R.id.finish_score;
      TextView finishScore = rootView.findViewById(id);
      if (finishScore == null) {
        break missingId;
      }

      id = R.id.finish_score_row;
      // finish_score_row is checked right after finish_score, following the alphabetical order of
      // the id names.
      LinearLayout finishScoreRow = rootView.findViewById(id);
      if (finishScoreRow == null) {
        break missingId;
      }

      id = R.id.finish_star_1;
      TextView finishStar1 = rootView.findViewById(id);
      if (finishStar1 == null) {
        break missingId;
      }

      id = R.id.finish_star_2;
      TextView finishStar2 = rootView.findViewById(id);
      if (finishStar2 == null) {
        break missingId;
      }

      id = R.id.finish_star_3;
      TextView finishStar3 = rootView.findViewById(id);
      if (finishStar3 == null) {
        break missingId;
      }

      id = R.id.finish_stars;
      // finish_stars is checked after the three star text views, so a layout missing only this
      // container fails here.
      LinearLayout finishStars = rootView.findViewById(id);
      if (finishStars == null) {
        break missingId;
      }

      id = R.id.finish_stat_label_1;
      TextView finishStatLabel1 = rootView.findViewById(id);
      if (finishStatLabel1 == null) {
        break missingId;
      }

      id = R.id.finish_stat_label_2;
      TextView finishStatLabel2 = rootView.findViewById(id);
      if (finishStatLabel2 == null) {
        break missingId;
      }

      id = R.id.finish_stat_value_1;
      TextView finishStatValue1 = rootView.findViewById(id);
      if (finishStatValue1 == null) {
        break missingId;
      }

      id = R.id.finish_stat_value_2;
      TextView finishStatValue2 = rootView.findViewById(id);
      if (finishStatValue2 == null) {
        break missingId;
      }

      id = R.id.finish_stats;
      LinearLayout finishStats = rootView.findViewById(id);
      if (finishStats == null) {
        break missingId;
      }

      id = R.id.finish_subtitle;
      TextView finishSubtitle = rootView.findViewById(id);
      if (finishSubtitle == null) {
        break missingId;
      }

      id = R.id.finish_title;
      TextView finishTitle = rootView.findViewById(id);
      if (finishTitle == null) {
        break missingId;
      }

      id = R.id.finish_title_group;
      // Last lookup; passing it means all 21 views were found and the constructor below gets no
      // nulls.
      LinearLayout finishTitleGroup = rootView.findViewById(id);
      if (finishTitleGroup == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException at this
      // cast.
      return new FinishDialogBinding((FrameLayout) rootView, finishClose, finishCover, finishHint,
          finishIcon, finishLeft, finishRate, finishRight, finishScore, finishScoreRow, finishStar1,
          finishStar2, finishStar3, finishStars, finishStatLabel1, finishStatLabel2,
          finishStatValue1, finishStatValue2, finishStats, finishSubtitle, finishTitle,
          finishTitleGroup);
    }
    // id still holds the lookup that failed, so the exception names the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
