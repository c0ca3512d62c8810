/*
 * Wraps the play_mode_dialog layout: a LinearLayout root holding three LinearLayouts, three
 * ImageViews and three TextViews, exposed as final public fields. The inflate overloads build the
 * layout and route it to bind. bind resolves all nine children in a fixed order and stops at the
 * first absent one with a NullPointerException naming it. Callers that already hold an inflated
 * tree can call bind directly.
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

public final class PlayModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btn_exam, btn_listen and btn_practice IDs are also used in other layouts, as TextViews or
   * Buttons. Here they must resolve to LinearLayouts, or bind's casts fail.
   */
  @NonNull
  public final LinearLayout btnExam;

  @NonNull
  public final LinearLayout btnListen;

  @NonNull
  public final LinearLayout btnPractice;

  @NonNull
  public final ImageView playModeClose;

  @NonNull
  public final ImageView playModeCover;

  @NonNull
  public final ImageView playModeCoverBg;

  @NonNull
  public final TextView playModeMidiTag;

  @NonNull
  public final TextView playModeSubtitle;

  @NonNull
  public final TextView playModeTitle;

  private PlayModeDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnExam,
      @NonNull LinearLayout btnListen, @NonNull LinearLayout btnPractice,
      @NonNull ImageView playModeClose, @NonNull ImageView playModeCover,
      @NonNull ImageView playModeCoverBg, @NonNull TextView playModeMidiTag,
      @NonNull TextView playModeSubtitle, @NonNull TextView playModeTitle) {
    this.rootView = rootView;
    this.btnExam = btnExam;
    this.btnListen = btnListen;
    this.btnPractice = btnPractice;
    this.playModeClose = playModeClose;
    this.playModeCover = playModeCover;
    this.playModeCoverBg = playModeCoverBg;
    this.playModeMidiTag = playModeMidiTag;
    this.playModeSubtitle = playModeSubtitle;
    this.playModeTitle = playModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build matching layout parameters. The explicit addView
    // below does the attaching, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.play_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayModeDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. For example, if
    // play_mode_cover is absent, the first four lookups succeed and the message names
    // play_mode_cover.
    missingId: {
      id = R.id.btn_exam;
      LinearLayout btnExam = (LinearLayout) rootView.findViewById(id);
      if (btnExam == null) {
        break missingId;
      }

      id = R.id.btn_listen;
      LinearLayout btnListen = (LinearLayout) rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_practice;
      LinearLayout btnPractice = (LinearLayout) rootView.findViewById(id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.play_mode_close;
      ImageView playModeClose = (ImageView) rootView.findViewById(id);
      if (playModeClose == null) {
        break missingId;
      }

      id = R.id.play_mode_cover;
      ImageView playModeCover = (ImageView) rootView.findViewById(id);
      if (playModeCover == null) {
        break missingId;
      }

      id = R.id.play_mode_cover_bg;
      ImageView playModeCoverBg = (ImageView) rootView.findViewById(id);
      if (playModeCoverBg == null) {
        break missingId;
      }

      id = R.id.play_mode_midi_tag;
      TextView playModeMidiTag = (TextView) rootView.findViewById(id);
      if (playModeMidiTag == null) {
        break missingId;
      }

      id = R.id.play_mode_subtitle;
      TextView playModeSubtitle = (TextView) rootView.findViewById(id);
      if (playModeSubtitle == null) {
        break missingId;
      }

      id = R.id.play_mode_title;
      TextView playModeTitle = (TextView) rootView.findViewById(id);
      if (playModeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root itself must be a
      // LinearLayout for the cast to succeed.
      return new PlayModeDialogBinding((LinearLayout) rootView, btnExam, btnListen, btnPractice,
          playModeClose, playModeCover, playModeCoverBg, playModeMidiTag, playModeSubtitle,
          playModeTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message pinpoints which
    // layout ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
