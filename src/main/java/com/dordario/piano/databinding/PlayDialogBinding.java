/*
 * Holds typed references to the root LinearLayout and the five TextViews of the play_dialog
 * layout, so callers avoid repeated lookups. Either inflate overload builds the layout and hands
 * it to bind. bind looks up every view and fails fast, naming the missing ID. bind can also wrap a
 * view tree that was inflated elsewhere. All references are final and are set once in the private
 * constructor.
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

public final class PlayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExam;

  @NonNull
  public final TextView btnListen;

  @NonNull
  public final TextView btnPractice;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView tvMode;

  private PlayDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExam,
      @NonNull TextView btnListen, @NonNull TextView btnPractice, @NonNull TextView songName,
      @NonNull TextView tvMode) {
    this.rootView = rootView;
    this.btnExam = btnExam;
    this.btnListen = btnListen;
    this.btnPractice = btnPractice;
    this.songName = songName;
    this.tvMode = tvMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater use the parent's layout parameters
    // without attaching the view. Attaching is done separately below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.play_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first one missing, report its resource name.
    int id;
    // The id variable always holds the ID tried last, so a break out of this block leaves it
    // naming the view that was not found.
    missingId: {
      id = R.id.btn_exam;
      TextView btnExam = (TextView) rootView.findViewById(id);
      if (btnExam == null) {
        break missingId;
      }

      id = R.id.btn_listen;
      TextView btnListen = (TextView) rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_practice;
      TextView btnPractice = (TextView) rootView.findViewById(id);
      if (btnPractice == null) {
        break missingId;
      }

      id = R.id.song_name;
      TextView songName = (TextView) rootView.findViewById(id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = (TextView) rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new PlayDialogBinding((LinearLayout) rootView, btnExam, btnListen, btnPractice,
          songName, tvMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
