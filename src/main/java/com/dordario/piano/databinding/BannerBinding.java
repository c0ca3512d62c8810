/*
 * Wraps the banner layout, whose single required child is a CarouselBanner from the carouselbanner
 * library, found by the banner_view ID. With only one view to check, bind needs no labeled block:
 * it tests the lookup directly and throws a NullPointerException naming the resource when the view
 * is absent.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.hacknife.carouselbanner.CarouselBanner;
import com.dordario.piano.R;

/** Wrapper class for XML layout for more type-safe access to views. */
public final class BannerBinding implements ViewBinding {

  public final CarouselBanner bannerView;

  private final LinearLayout rootView;

  private BannerBinding(LinearLayout rootView, CarouselBanner bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and then added only when attachToParent is true, so a non-null
    // parent is required in that case.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BannerBinding bind(View rootView) {
    CarouselBanner bannerView = (CarouselBanner) rootView.findViewById(R.id.banner_view);
    if (bannerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.banner_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
    return new BannerBinding((LinearLayout) rootView, bannerView);
  }
}
