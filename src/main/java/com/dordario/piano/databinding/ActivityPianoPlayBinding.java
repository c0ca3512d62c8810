/*
 * Binds the piano play layout, whose root is a RelativeLayout, to 32 typed fields. These cover
 * image buttons, three keyboard views, a Keyboard group, two horizontal scroll views, text views
 * and containers. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up every id in turn and returns a binding only when all of them are present; otherwise it
 * throws a NullPointerException naming the first id not found. All 32 views are required at once,
 * so the layout must contain the chord, double-row and duet keyboard views together.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.Keyboard;
import com.dordario.piano.R;
import com.dordario.piano.view.ComboRingView;
import com.dordario.piano.view.keyboard.ChordKeyboardView;
import com.dordario.piano.view.keyboard.DoubleRowKeyboardView;
import com.dordario.piano.view.keyboard.DuetKeyboardView;

public final class ActivityPianoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMetronome;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final ImageView btnMode;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ImageView btnSetting;

  /**
   * This and the other two keyboard fields use distinct app view classes, so each id must resolve
   * to its own class. A view of another class under one of these ids fails at the assignment in
   * bind with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ChordKeyboardView chordKeyboard;

  @NonNull
  public final ComboRingView comboRing;

  @NonNull
  public final RelativeLayout cubeContainer;

  @NonNull
  public final HorizontalScrollView cubeScrollView;

  @NonNull
  public final DoubleRowKeyboardView doubleRowKeyboard;

  @NonNull
  public final DuetKeyboardView duetKeyboard;

  @NonNull
  public final LinearLayout examHud;

  @NonNull
  public final LinearLayout judgeLayer;

  /**
   * Typed as the app's own Keyboard class rather than a framework widget. The element under
   * keyboard_group must be a Keyboard or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Keyboard keyboardGroup;

  @NonNull
  public final HorizontalScrollView keyboardScrollView;

  /**
   * Despite the plain name, this field is a ProgressBar. The layout element with this id must stay
   * a ProgressBar or a subclass for bind to succeed.
   */
  @NonNull
  public final ProgressBar line;

  @NonNull
  public final ImageView miniPiano;

  @NonNull
  public final FrameLayout multiBadge;

  @NonNull
  public final RelativeLayout overviewContainer;

  @NonNull
  public final ImageView pianoSlider;

  @NonNull
  public final TextView songName;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvHudMulti;

  @NonNull
  public final TextView tvHudScore;

  @NonNull
  public final TextView tvJudgeGain;

  @NonNull
  public final TextView tvJudgeLabel;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order must match the argument order in bind's return statement. There are nine
   * ImageView and six TextView parameters, so a swap among them would still compile but wire
   * fields to the wrong views.
   */
  private ActivityPianoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout banner, @NonNull RelativeLayout bannerContainer,
      @NonNull ImageView btnAdd, @NonNull ImageView btnBack, @NonNull ImageView btnMetronome,
      @NonNull ImageView btnMinus, @NonNull ImageView btnMode, @NonNull ImageView btnRecord,
      @NonNull ImageView btnSetting, @NonNull ChordKeyboardView chordKeyboard,
      @NonNull ComboRingView comboRing, @NonNull RelativeLayout cubeContainer,
      @NonNull HorizontalScrollView cubeScrollView,
      @NonNull DoubleRowKeyboardView doubleRowKeyboard, @NonNull DuetKeyboardView duetKeyboard,
      @NonNull LinearLayout examHud, @NonNull LinearLayout judgeLayer,
      @NonNull Keyboard keyboardGroup, @NonNull HorizontalScrollView keyboardScrollView,
      @NonNull ProgressBar line, @NonNull ImageView miniPiano, @NonNull FrameLayout multiBadge,
      @NonNull RelativeLayout overviewContainer, @NonNull ImageView pianoSlider,
      @NonNull TextView songName, @NonNull LinearLayout toolBar, @NonNull RelativeLayout topBar,
      @NonNull TextView tvHudMulti, @NonNull TextView tvHudScore, @NonNull TextView tvJudgeGain,
      @NonNull TextView tvJudgeLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnMetronome = btnMetronome;
    this.btnMinus = btnMinus;
    this.btnMode = btnMode;
    this.btnRecord = btnRecord;
    this.btnSetting = btnSetting;
    this.chordKeyboard = chordKeyboard;
    this.comboRing = comboRing;
    this.cubeContainer = cubeContainer;
    this.cubeScrollView = cubeScrollView;
    this.doubleRowKeyboard = doubleRowKeyboard;
    this.duetKeyboard = duetKeyboard;
    this.examHud = examHud;
    this.judgeLayer = judgeLayer;
    this.keyboardGroup = keyboardGroup;
    this.keyboardScrollView = keyboardScrollView;
    this.line = line;
    this.miniPiano = miniPiano;
    this.multiBadge = multiBadge;
    this.overviewContainer = overviewContainer;
    this.pianoSlider = pianoSlider;
    this.songName = songName;
    this.toolBar = toolBar;
    this.topBar = topBar;
    this.tvHudMulti = tvHudMulti;
    this.tvHudScore = tvHudScore;
    this.tvJudgeGain = tvJudgeGain;
    this.tvJudgeLabel = tvJudgeLabel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPianoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPianoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step instead
    // of inside the inflater.
    View root = inflater.inflate(R.layout.activity_piano_play, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPianoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      RelativeLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      RelativeLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_add;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_metronome;
      ImageView btnMetronome = rootView.findViewById(id);
      if (btnMetronome == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_mode;
      ImageView btnMode = rootView.findViewById(id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      // The three keyboard lookups sit together in the sequence. If any one is absent, the later
      // lookups such as combo_ring never run.
      id = R.id.chord_keyboard;
      ChordKeyboardView chordKeyboard = rootView.findViewById(id);
      if (chordKeyboard == null) {
        break missingId;
      }

      id = R.id.combo_ring;
      ComboRingView comboRing = rootView.findViewById(id);
      if (comboRing == null) {
        break missingId;
      }

      id = R.id.cube_container;
      RelativeLayout cubeContainer = rootView.findViewById(id);
      if (cubeContainer == null) {
        break missingId;
      }

      // cube_scroll_view and keyboard_scroll_view are both HorizontalScrollView. Mixing up the two
      // ids would pass every check and silently bind the wrong scroll view.
      id = R.id.cube_scroll_view;
      HorizontalScrollView cubeScrollView = rootView.findViewById(id);
      if (cubeScrollView == null) {
        break missingId;
      }

      id = R.id.double_row_keyboard;
      DoubleRowKeyboardView doubleRowKeyboard = rootView.findViewById(id);
      if (doubleRowKeyboard == null) {
        break missingId;
      }

      id = R.id.duet_keyboard;
      DuetKeyboardView duetKeyboard = rootView.findViewById(id);
      if (duetKeyboard == null) {
        break missingId;
      }

      id = R.id.exam_hud;
      LinearLayout examHud = rootView.findViewById(id);
      if (examHud == null) {
        break missingId;
      }

      id = R.id.judge_layer;
      LinearLayout judgeLayer = rootView.findViewById(id);
      if (judgeLayer == null) {
        break missingId;
      }

      id = R.id.keyboard_group;
      Keyboard keyboardGroup = rootView.findViewById(id);
      if (keyboardGroup == null) {
        break missingId;
      }

      id = R.id.keyboard_scroll_view;
      HorizontalScrollView keyboardScrollView = rootView.findViewById(id);
      if (keyboardScrollView == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so these steps need not follow the
      // nesting of the layout.
      id = R.id.line;
      ProgressBar line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mini_piano;
      ImageView miniPiano = rootView.findViewById(id);
      if (miniPiano == null) {
        break missingId;
      }

      id = R.id.multi_badge;
      FrameLayout multiBadge = rootView.findViewById(id);
      if (multiBadge == null) {
        break missingId;
      }

      id = R.id.overview_container;
      RelativeLayout overviewContainer = rootView.findViewById(id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = R.id.piano_slider;
      ImageView pianoSlider = rootView.findViewById(id);
      if (pianoSlider == null) {
        break missingId;
      }

      id = R.id.song_name;
      TextView songName = rootView.findViewById(id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_hud_multi;
      TextView tvHudMulti = rootView.findViewById(id);
      if (tvHudMulti == null) {
        break missingId;
      }

      id = R.id.tv_hud_score;
      TextView tvHudScore = rootView.findViewById(id);
      if (tvHudScore == null) {
        break missingId;
      }

      id = R.id.tv_judge_gain;
      TextView tvJudgeGain = rootView.findViewById(id);
      if (tvJudgeGain == null) {
        break missingId;
      }

      id = R.id.tv_judge_label;
      TextView tvJudgeLabel = rootView.findViewById(id);
      if (tvJudgeLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all 32 lookups succeed. A root of another
      // type passes every check and then fails here with ClassCastException rather than the
      // missing-view message.
      return new ActivityPianoPlayBinding((RelativeLayout) rootView, banner, bannerContainer,
          btnAdd, btnBack, btnMetronome, btnMinus, btnMode, btnRecord, btnSetting, chordKeyboard,
          comboRing, cubeContainer, cubeScrollView, doubleRowKeyboard, duetKeyboard, examHud,
          judgeLayer, keyboardGroup, keyboardScrollView, line, miniPiano, multiBadge,
          overviewContainer, pianoSlider, songName, toolBar, topBar, tvHudMulti, tvHudScore,
          tvJudgeGain, tvJudgeLabel, tvTime);
    }
    // For example, if banner and banner_container are found but btn_add is not, id still holds
    // R.id.btn_add. The message then reads "Missing required view with ID: " followed by a
    // resource name ending in "id/btn_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
