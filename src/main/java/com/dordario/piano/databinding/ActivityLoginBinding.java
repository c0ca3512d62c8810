/*
 * Keeps direct references to the views of the activity_login layout so callers don't have to
 * repeat lookups. An instance comes from inflate, which builds the layout and hands its root to
 * bind, or from bind on a root the caller already has. bind resolves nine child IDs in
 * alphabetical order of their names and throws at the first one it cannot find. Once built, every
 * public field is final and non-null, and getRoot returns the RelativeLayout the lookups ran
 * against.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, whose return type is narrowed from
   * View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ImageView loginCancel;

  @NonNull
  public final Button privacy;

  @NonNull
  public final ImageView privacySelected;

  @NonNull
  public final Button protocol;

  @NonNull
  public final RelativeLayout qqLogin;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final RelativeLayout wxLogin;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field can hold
   * null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconApp,
      @NonNull ImageView loginCancel, @NonNull Button privacy,
      @NonNull ImageView privacySelected, @NonNull Button protocol,
      @NonNull RelativeLayout qqLogin, @NonNull StatusBarView statusBar,
      @NonNull RelativeLayout tabLayout, @NonNull RelativeLayout wxLogin) {
    this.rootView = rootView;
    this.iconApp = iconApp;
    this.loginCancel = loginCancel;
    this.privacy = privacy;
    this.privacySelected = privacySelected;
    this.protocol = protocol;
    this.qqLogin = qqLogin;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false still applies the parent's layout params to
    // the root, and leaves attaching to the next step. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks a required
    // ID fails here either way.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step sets id before it searches, so after a break id holds the ID that failed. If
    // privacy and wx_login were both absent, only privacy would be reported, because it is checked
    // first.
    missingId: {
      id = R.id.icon_app;
      ImageView iconApp = rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.login_cancel;
      ImageView loginCancel = rootView.findViewById(id);
      if (loginCancel == null) {
        break missingId;
      }

      id = R.id.privacy;
      Button privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_selected;
      ImageView privacySelected = rootView.findViewById(id);
      if (privacySelected == null) {
        break missingId;
      }

      id = R.id.protocol;
      Button protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.qq_login;
      RelativeLayout qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      RelativeLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.wx_login;
      RelativeLayout wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityLoginBinding((RelativeLayout) rootView, iconApp, loginCancel, privacy,
          privacySelected, protocol, qqLogin, statusBar, tabLayout, wxLogin);
    }
    // Runs only on the failure path and turns the numeric ID into its full package:type/entry
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
