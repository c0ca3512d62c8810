/*
 * Holds references to the fourteen child views of the mini_player_bar layout, whose root is a
 * RelativeLayout. inflate creates the view tree and always hands the root to bind; bind can also
 * be called on an existing mini_player_bar view. bind resolves each id in a fixed order and
 * constructs the binding only when all of them exist, otherwise it throws with the first missing
 * id.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class MiniPlayerBarBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the remaining views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView miniBadge;

  @NonNull
  public final LinearLayout miniCard;

  @NonNull
  public final TextView miniClose;

  @NonNull
  public final ImageView miniCover;

  @NonNull
  public final LinearLayout miniInfo;

  @NonNull
  public final ProgressBar miniLoading;

  @NonNull
  public final LinearLayout miniMode;

  @NonNull
  public final ImageView miniModeIcon;

  @NonNull
  public final TextView miniModeText;

  @NonNull
  public final ImageView miniPlay;

  @NonNull
  public final ProgressBar miniProgress;

  @NonNull
  public final TextView miniStatus;

  @NonNull
  public final TextView miniTime;

  @NonNull
  public final TextView miniTitle;

  /**
   * The argument order must match the call in bind. Several arguments share a type (five
   * TextViews, three LinearLayouts, three ImageViews, two ProgressBars), so a swap would compile
   * and silently bind the wrong views.
   */
  private MiniPlayerBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView miniBadge,
      @NonNull LinearLayout miniCard, @NonNull TextView miniClose, @NonNull ImageView miniCover,
      @NonNull LinearLayout miniInfo, @NonNull ProgressBar miniLoading,
      @NonNull LinearLayout miniMode, @NonNull ImageView miniModeIcon,
      @NonNull TextView miniModeText, @NonNull ImageView miniPlay, @NonNull ProgressBar miniProgress,
      @NonNull TextView miniStatus, @NonNull TextView miniTime, @NonNull TextView miniTitle) {
    this.rootView = rootView;
    this.miniBadge = miniBadge;
    this.miniCard = miniCard;
    this.miniClose = miniClose;
    this.miniCover = miniCover;
    this.miniInfo = miniInfo;
    this.miniLoading = miniLoading;
    this.miniMode = miniMode;
    this.miniModeIcon = miniModeIcon;
    this.miniModeText = miniModeText;
    this.miniPlay = miniPlay;
    this.miniProgress = miniProgress;
    this.miniStatus = miniStatus;
    this.miniTime = miniTime;
    this.miniTitle = miniTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used: the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the bar root rather than the parent, and bind then
    // finds its children under that root. If attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.mini_player_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.mini_badge;
      TextView miniBadge = rootView.findViewById(id);
      if (miniBadge == null) {
        break missingId;
      }

      id = R.id.mini_card;
      LinearLayout miniCard = rootView.findViewById(id);
      if (miniCard == null) {
        break missingId;
      }

      id = R.id.mini_close;
      TextView miniClose = rootView.findViewById(id);
      if (miniClose == null) {
        break missingId;
      }

      id = R.id.mini_cover;
      ImageView miniCover = rootView.findViewById(id);
      if (miniCover == null) {
        break missingId;
      }

      id = R.id.mini_info;
      LinearLayout miniInfo = rootView.findViewById(id);
      if (miniInfo == null) {
        break missingId;
      }

      id = R.id.mini_loading;
      // miniLoading and miniProgress are both ProgressBars, so mixing up mini_loading and
      // mini_progress would raise no type error and would bind each bar to the other field.
      ProgressBar miniLoading = rootView.findViewById(id);
      if (miniLoading == null) {
        break missingId;
      }

      id = R.id.mini_mode;
      LinearLayout miniMode = rootView.findViewById(id);
      if (miniMode == null) {
        break missingId;
      }

      id = R.id.mini_mode_icon;
      ImageView miniModeIcon = rootView.findViewById(id);
      if (miniModeIcon == null) {
        break missingId;
      }

      id = R.id.mini_mode_text;
      TextView miniModeText = rootView.findViewById(id);
      if (miniModeText == null) {
        break missingId;
      }

      id = R.id.mini_play;
      ImageView miniPlay = rootView.findViewById(id);
      if (miniPlay == null) {
        break missingId;
      }

      id = R.id.mini_progress;
      ProgressBar miniProgress = rootView.findViewById(id);
      if (miniProgress == null) {
        break missingId;
      }

      id = R.id.mini_status;
      TextView miniStatus = rootView.findViewById(id);
      if (miniStatus == null) {
        break missingId;
      }

      id = R.id.mini_time;
      TextView miniTime = rootView.findViewById(id);
      if (miniTime == null) {
        break missingId;
      }

      id = R.id.mini_title;
      TextView miniTitle = rootView.findViewById(id);
      if (miniTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new MiniPlayerBarBinding((RelativeLayout) rootView, miniBadge, miniCard, miniClose,
          miniCover, miniInfo, miniLoading, miniMode, miniModeIcon, miniModeText, miniPlay,
          miniProgress, miniStatus, miniTime, miniTitle);
    }
    // For example, if mini_mode_icon is missing, seven lookups succeed, the eighth breaks out with
    // id still set to it, and the last six are never performed; the message then ends in
    // id/mini_mode_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
