/*
 * Binds the item_store_skin layout: a LinearLayout root with a badge LinearLayout and its icon and
 * text, footer and name TextViews, and two RelativeLayouts for keys and preview. inflate creates
 * the layout and calls bind. bind searches for each child by ID, casts the result to the type of
 * its field, and builds the binding only when all seven are present.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class ItemStoreSkinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout skinBadge;

  @NonNull
  public final ImageView skinBadgeIcon;

  @NonNull
  public final TextView skinBadgeText;

  @NonNull
  public final TextView skinFoot;

  /**
   * Typed as RelativeLayout, the same type as skinPreview; the skin_keys element must be a
   * RelativeLayout or a subclass for bind's cast to pass.
   */
  @NonNull
  public final RelativeLayout skinKeys;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final RelativeLayout skinPreview;

  private ItemStoreSkinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout skinBadge,
      @NonNull ImageView skinBadgeIcon, @NonNull TextView skinBadgeText,
      @NonNull TextView skinFoot, @NonNull RelativeLayout skinKeys, @NonNull TextView skinName,
      @NonNull RelativeLayout skinPreview) {
    this.rootView = rootView;
    this.skinBadge = skinBadge;
    this.skinBadgeIcon = skinBadgeIcon;
    this.skinBadgeText = skinBadgeText;
    this.skinFoot = skinFoot;
    this.skinKeys = skinKeys;
    this.skinName = skinName;
    this.skinPreview = skinPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding the root to it is done
    // separately below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_store_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreSkinBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each search, so on a break it holds the first missing ID in the
    // order badge, badge icon, badge text, foot, keys, name, preview; with skin_keys absent, id is
    // R.id.skin_keys.
    missingId: {
      id = R.id.skin_badge;
      LinearLayout skinBadge = (LinearLayout) rootView.findViewById(id);
      if (skinBadge == null) {
        break missingId;
      }

      id = R.id.skin_badge_icon;
      ImageView skinBadgeIcon = (ImageView) rootView.findViewById(id);
      if (skinBadgeIcon == null) {
        break missingId;
      }

      id = R.id.skin_badge_text;
      TextView skinBadgeText = (TextView) rootView.findViewById(id);
      if (skinBadgeText == null) {
        break missingId;
      }

      id = R.id.skin_foot;
      TextView skinFoot = (TextView) rootView.findViewById(id);
      if (skinFoot == null) {
        break missingId;
      }

      id = R.id.skin_keys;
      RelativeLayout skinKeys = (RelativeLayout) rootView.findViewById(id);
      if (skinKeys == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = (TextView) rootView.findViewById(id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_preview;
      RelativeLayout skinPreview = (RelativeLayout) rootView.findViewById(id);
      if (skinPreview == null) {
        break missingId;
      }

      return new ItemStoreSkinBinding((LinearLayout) rootView, skinBadge, skinBadgeIcon,
          skinBadgeText, skinFoot, skinKeys, skinName, skinPreview);
    }
    // Runs only after a break; getResourceName maps the ID to package:id/name form, which in the
    // skin_keys example ends in id/skin_keys.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
