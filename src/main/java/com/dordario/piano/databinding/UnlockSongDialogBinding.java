/*
 * Binds the unlock_song_dialog layout, rooted at a LinearLayout, to ten child views: three
 * ImageViews, two LinearLayouts and five TextViews. Both inflate overloads end in bind, which
 * resolves every child by ID in a fixed order before any instance exists. A returned binding
 * therefore never holds a null field.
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

public final class UnlockSongDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as LinearLayout, so the view found at btn_vip must be a LinearLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnVip;

  @NonNull
  public final LinearLayout btnWatchVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBg;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSongSinger;

  @NonNull
  public final TextView tvUnlockDesc;

  @NonNull
  public final TextView tvVipButtonDesc;

  @NonNull
  public final TextView tvVipTitle;

  private UnlockSongDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout btnVip, @NonNull LinearLayout btnWatchVideo, @NonNull ImageView ivCover,
      @NonNull ImageView ivCoverBg, @NonNull TextView tvSongName, @NonNull TextView tvSongSinger,
      @NonNull TextView tvUnlockDesc, @NonNull TextView tvVipButtonDesc,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnVip = btnVip;
    this.btnWatchVideo = btnWatchVideo;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.tvSongName = tvSongName;
    this.tvSongSinger = tvSongSinger;
    this.tvUnlockDesc = tvUnlockDesc;
    this.tvVipButtonDesc = tvVipButtonDesc;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockSongDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockSongDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the call returns the inflated root; parent, when given, only decides
    // the root's layout params.
    View root = inflater.inflate(R.layout.unlock_song_dialog, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockSongDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so the shared id names the view that failed; with
    // ten steps, a missing tv_vip_title is reported only after the nine before it were found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      LinearLayout btnVip = rootView.findViewById(id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.btn_watch_video;
      LinearLayout btnWatchVideo = rootView.findViewById(id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      ImageView ivCoverBg = rootView.findViewById(id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_song_singer;
      TextView tvSongSinger = rootView.findViewById(id);
      if (tvSongSinger == null) {
        break missingId;
      }

      id = R.id.tv_unlock_desc;
      TextView tvUnlockDesc = rootView.findViewById(id);
      if (tvUnlockDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_button_desc;
      TextView tvVipButtonDesc = rootView.findViewById(id);
      if (tvVipButtonDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = rootView.findViewById(id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // All ten views exist at this point; casting the root to LinearLayout throws
      // ClassCastException for any other root type.
      return new UnlockSongDialogBinding((LinearLayout) rootView, btnClose, btnVip, btnWatchVideo,
          ivCover, ivCoverBg, tvSongName, tvSongSinger, tvUnlockDesc, tvVipButtonDesc, tvVipTitle);
    }
    // Turns the failing int ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
