/*
 * Gives typed access to the item_store_unlock_btn layout: an ImageView icon and two TextViews for
 * title and description under a LinearLayout root. inflate creates the layout and calls bind,
 * which requires all three children before returning an instance.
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

public final class ItemStoreUnlockBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDesc;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final TextView btnTitle;

  private ItemStoreUnlockBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDesc,
      @NonNull ImageView btnIcon, @NonNull TextView btnTitle) {
    this.rootView = rootView;
    this.btnDesc = btnDesc;
    this.btnIcon = btnIcon;
    this.btnTitle = btnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreUnlockBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreUnlockBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView only when attachToParent is true, so the single-argument
    // inflate returns an unattached root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_store_unlock_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreUnlockBtnBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go description, icon, title; a break leaves id at the first absent one, for example
    // R.id.btn_icon when only the icon is missing, which the code below turns into the exception
    // message.
    missingId: {
      id = R.id.btn_desc;
      TextView btnDesc = (TextView) rootView.findViewById(id);
      if (btnDesc == null) {
        break missingId;
      }

      id = R.id.btn_icon;
      ImageView btnIcon = (ImageView) rootView.findViewById(id);
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btn_title;
      TextView btnTitle = (TextView) rootView.findViewById(id);
      if (btnTitle == null) {
        break missingId;
      }

      return new ItemStoreUnlockBtnBinding((LinearLayout) rootView, btnDesc, btnIcon, btnTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
