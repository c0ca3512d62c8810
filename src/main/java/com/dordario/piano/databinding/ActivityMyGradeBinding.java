/*
 * Binds the activity_my_grade layout: experience TextViews, a level TextView with its background
 * ImageView, a CircleImageView, a back ImageView, a StatusBarView and a RelativeLayout, all under
 * a LinearLayout root. inflate builds the tree and delegates to bind. bind looks up the eight IDs
 * in alphabetical order, including the mixed-case info_userLevel, info_userLevelBg and
 * mine_userImg, and throws on the first one absent. A returned instance therefore has all eight
 * public fields set.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityMyGradeBinding implements ViewBinding {
  /**
   * Reachable only via getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentExp;

  @NonNull
  public final ImageView gradeBack;

  @NonNull
  public final TextView infoUserLevel;

  @NonNull
  public final ImageView infoUserLevelBg;

  @NonNull
  public final CircleImageView mineUserImg;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView upExp;

  @NonNull
  public final RelativeLayout userInfoRl;

  /**
   * bind is the only caller, and it invokes this only after all eight lookups succeed.
   */
  private ActivityMyGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView currentExp,
      @NonNull ImageView gradeBack, @NonNull TextView infoUserLevel,
      @NonNull ImageView infoUserLevelBg, @NonNull CircleImageView mineUserImg,
      @NonNull StatusBarView statusBar, @NonNull TextView upExp,
      @NonNull RelativeLayout userInfoRl) {
    this.rootView = rootView;
    this.currentExp = currentExp;
    this.gradeBack = gradeBack;
    this.infoUserLevel = infoUserLevel;
    this.infoUserLevelBg = infoUserLevelBg;
    this.mineUserImg = mineUserImg;
    this.statusBar = statusBar;
    this.upExp = upExp;
    this.userInfoRl = userInfoRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without attaching
    // it. The attach happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_my_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation through bind happens after any attach, so a missing ID throws even though the
    // root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMyGradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step writes id before searching, so a break leaves id on the failing view. If
    // info_userLevelBg and up_exp were both absent, info_userLevelBg is reported, being fourth of
    // eight, while up_exp is seventh.
    missingId: {
      id = R.id.current_exp;
      TextView currentExp = rootView.findViewById(id);
      if (currentExp == null) {
        break missingId;
      }

      id = R.id.grade_back;
      ImageView gradeBack = rootView.findViewById(id);
      if (gradeBack == null) {
        break missingId;
      }

      // ID names are case-sensitive, so the layout must use exactly info_userLevel. A differently
      // cased ID resolves to another constant or fails to compile.
      id = R.id.info_userLevel;
      TextView infoUserLevel = rootView.findViewById(id);
      if (infoUserLevel == null) {
        break missingId;
      }

      id = R.id.info_userLevelBg;
      ImageView infoUserLevelBg = rootView.findViewById(id);
      if (infoUserLevelBg == null) {
        break missingId;
      }

      id = R.id.mine_userImg;
      CircleImageView mineUserImg = rootView.findViewById(id);
      if (mineUserImg == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.up_exp;
      TextView upExp = rootView.findViewById(id);
      if (upExp == null) {
        break missingId;
      }

      id = R.id.user_info_rl;
      RelativeLayout userInfoRl = rootView.findViewById(id);
      if (userInfoRl == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root. Any other root element throws ClassCastException
      // before the constructor runs.
      return new ActivityMyGradeBinding((LinearLayout) rootView, currentExp, gradeBack,
          infoUserLevel, infoUserLevelBg, mineUserImg, statusBar, upExp, userInfoRl);
    }
    // The readable package:type/entry form is produced only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
