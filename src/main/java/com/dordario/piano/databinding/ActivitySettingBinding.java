/*
 * Binds the ten required views of the activity_setting layout, under a LinearLayout root, to typed
 * final fields. inflate builds the view tree from that layout and passes its root to bind. bind
 * looks up each id in a fixed order and, once all ten are found, passes them to the private
 * constructor, which only stores them. The first id not found ends binding with a
 * NullPointerException that names it.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only ImageView among the eight btn fields; the other seven are RelativeLayout. Each id
   * must keep its type in the layout for the lookups in bind to succeed.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout btnExport;

  @NonNull
  public final RelativeLayout btnInfo;

  @NonNull
  public final RelativeLayout btnPerm;

  @NonNull
  public final RelativeLayout btnPrivacy;

  @NonNull
  public final RelativeLayout btnRevoke;

  @NonNull
  public final RelativeLayout btnSdk;

  @NonNull
  public final RelativeLayout btnUser;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout btnExport, @NonNull RelativeLayout btnInfo,
      @NonNull RelativeLayout btnPerm, @NonNull RelativeLayout btnPrivacy,
      @NonNull RelativeLayout btnRevoke, @NonNull RelativeLayout btnSdk,
      @NonNull RelativeLayout btnUser, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExport = btnExport;
    this.btnInfo = btnInfo;
    this.btnPerm = btnPerm;
    this.btnPrivacy = btnPrivacy;
    this.btnRevoke = btnRevoke;
    this.btnSdk = btnSdk;
    this.btnUser = btnUser;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no container layout params, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the current lookup, so after a break it names the gap. For
    // example, a layout without btn_sdk reports btn_sdk, and btn_user, status_bar and title_bar
    // are never searched.
    missingId: {
      id = R.id.btn_back;
      // findViewById casts to ImageView at this assignment, so another view class at btn_back
      // throws ClassCastException instead of breaking out.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_export;
      RelativeLayout btnExport = rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_info;
      RelativeLayout btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_perm;
      RelativeLayout btnPerm = rootView.findViewById(id);
      if (btnPerm == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      RelativeLayout btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_revoke;
      RelativeLayout btnRevoke = rootView.findViewById(id);
      if (btnRevoke == null) {
        break missingId;
      }

      id = R.id.btn_sdk;
      RelativeLayout btnSdk = rootView.findViewById(id);
      if (btnSdk == null) {
        break missingId;
      }

      id = R.id.btn_user;
      RelativeLayout btnUser = rootView.findViewById(id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only once all ten lookups have returned a view. The argument order must match the
      // constructor, because eight of its parameters are RelativeLayout and a swap would still
      // compile.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, btnExport, btnInfo,
          btnPerm, btnPrivacy, btnRevoke, btnSdk, btnUser, statusBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
