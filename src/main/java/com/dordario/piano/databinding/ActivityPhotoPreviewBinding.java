/*
 * Binds the photo preview layout to typed fields. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up eight views by id in a fixed order and builds the binding
 * only once every one of them is found. The first id that is absent stops the lookup and is
 * reported by resource name in a NullPointerException, so a half-filled binding is never returned.
 * The root must be a FrameLayout, because bind casts it to one.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.imageselector.view.BezierBannerView;
import com.donkingliang.imageselector.view.PhotoViewPager;
import com.dordario.piano.R;

/**
 * Holds final references to the root and the eight views. They are set once, in the private
 * constructor, so callers can only get an instance through inflate or bind.
 */
public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BezierBannerView bezierBannerView;

  @NonNull
  public final TextView ltAddDot;

  @NonNull
  public final RelativeLayout momentBannerView;

  @NonNull
  public final TextView previewClose;

  @NonNull
  public final TextView previewCount;

  @NonNull
  public final TextView previewSave;

  @NonNull
  public final LinearLayout previewTopBar;

  @NonNull
  public final PhotoViewPager viewPager;

  private ActivityPhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull BezierBannerView bezierBannerView, @NonNull TextView ltAddDot,
      @NonNull RelativeLayout momentBannerView, @NonNull TextView previewClose,
      @NonNull TextView previewCount, @NonNull TextView previewSave,
      @NonNull LinearLayout previewTopBar, @NonNull PhotoViewPager viewPager) {
    this.rootView = rootView;
    this.bezierBannerView = bezierBannerView;
    this.ltAddDot = ltAddDot;
    this.momentBannerView = momentBannerView;
    this.previewClose = previewClose;
    this.previewCount = previewCount;
    this.previewSave = previewSave;
    this.previewTopBar = previewTopBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout params from parent
    // without attaching it. Attaching is done separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bezierBannerView;
      BezierBannerView bezierBannerView = rootView.findViewById(id);
      if (bezierBannerView == null) {
        break missingId;
      }

      id = R.id.ltAddDot;
      TextView ltAddDot = rootView.findViewById(id);
      if (ltAddDot == null) {
        break missingId;
      }

      id = R.id.moment_banner_view;
      RelativeLayout momentBannerView = rootView.findViewById(id);
      if (momentBannerView == null) {
        break missingId;
      }

      id = R.id.preview_close;
      TextView previewClose = rootView.findViewById(id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.preview_count;
      TextView previewCount = rootView.findViewById(id);
      if (previewCount == null) {
        break missingId;
      }

      id = R.id.preview_save;
      TextView previewSave = rootView.findViewById(id);
      if (previewSave == null) {
        break missingId;
      }

      id = R.id.preview_top_bar;
      LinearLayout previewTopBar = rootView.findViewById(id);
      if (previewTopBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PhotoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPhotoPreviewBinding((FrameLayout) rootView, bezierBannerView, ltAddDot,
          momentBannerView, previewClose, previewCount, previewSave, previewTopBar, viewPager);
    }
    // getResourceName returns the "package:type/entry" form, so a missing viewPager gives a
    // message ending in "id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
