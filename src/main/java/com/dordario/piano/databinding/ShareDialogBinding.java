/*
 * Binds the share_dialog layout: a LinearLayout root holding the cancel Button, the name and
 * shareTitle texts, and the three RelativeLayout views qq, wechat and wxSocial. The inflate
 * methods create the view tree and pass it to bind. bind looks up all six children and, before any
 * instance is built, throws a NullPointerException that names the first ID it could not find.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout qq;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final RelativeLayout wechat;

  @NonNull
  public final RelativeLayout wxSocial;

  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView name, @NonNull RelativeLayout qq, @NonNull TextView shareTitle,
      @NonNull RelativeLayout wechat, @NonNull RelativeLayout wxSocial) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.name = name;
    this.qq = qq;
    this.shareTitle = shareTitle;
    this.wechat = wechat;
    this.wxSocial = wxSocial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. When attachment is asked
    // for, it happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Leaving the block at any break means a required view is absent, and id then holds that
    // view's ID for the message below. Reaching the return means all six views were found.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qq;
      RelativeLayout qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.wechat;
      RelativeLayout wechat = rootView.findViewById(id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wxSocial;
      RelativeLayout wxSocial = rootView.findViewById(id);
      if (wxSocial == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; getRoot later returns it with
      // that type.
      return new ShareDialogBinding((LinearLayout) rootView, cancel, name, qq, shareTitle, wechat,
          wxSocial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the raw integer, so it shows which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
