/*
 * Holds the views of one item_store_instrument entry under a LinearLayout root: name, icon, footer
 * and audition text, a badge LinearLayout with its own icon and text, and a RelativeLayout
 * preview. inflate builds the entry and passes the root to bind. bind looks up the eight children
 * by ID one after another and constructs the binding only after all are found. Any absent child
 * stops the process with a NullPointerException that names it.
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

public final class ItemStoreInstrumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView insAudition;

  /**
   * Found by ID and cast to LinearLayout, so the layout's ins_badge element must be a LinearLayout
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout insBadge;

  @NonNull
  public final ImageView insBadgeIcon;

  @NonNull
  public final TextView insBadgeText;

  @NonNull
  public final TextView insFoot;

  @NonNull
  public final ImageView insIcon;

  @NonNull
  public final TextView insName;

  @NonNull
  public final RelativeLayout insPreview;

  private ItemStoreInstrumentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView insAudition, @NonNull LinearLayout insBadge,
      @NonNull ImageView insBadgeIcon, @NonNull TextView insBadgeText, @NonNull TextView insFoot,
      @NonNull ImageView insIcon, @NonNull TextView insName, @NonNull RelativeLayout insPreview) {
    this.rootView = rootView;
    this.insAudition = insAudition;
    this.insBadge = insBadge;
    this.insBadgeIcon = insBadgeIcon;
    this.insBadgeText = insBadgeText;
    this.insFoot = insFoot;
    this.insIcon = insIcon;
    this.insName = insName;
    this.insPreview = insPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the returned root has no parent and the caller must add it;
    // when true, parent must not be null for addView to work.
    View root = inflater.inflate(R.layout.item_store_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreInstrumentBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in declaration order from ins_audition to ins_preview; for example, if
    // only ins_foot is absent, the first four succeed, the fifth breaks out, and id is
    // R.id.ins_foot for the message.
    missingId: {
      id = R.id.ins_audition;
      TextView insAudition = (TextView) rootView.findViewById(id);
      if (insAudition == null) {
        break missingId;
      }

      id = R.id.ins_badge;
      LinearLayout insBadge = (LinearLayout) rootView.findViewById(id);
      if (insBadge == null) {
        break missingId;
      }

      id = R.id.ins_badge_icon;
      ImageView insBadgeIcon = (ImageView) rootView.findViewById(id);
      if (insBadgeIcon == null) {
        break missingId;
      }

      id = R.id.ins_badge_text;
      TextView insBadgeText = (TextView) rootView.findViewById(id);
      if (insBadgeText == null) {
        break missingId;
      }

      id = R.id.ins_foot;
      TextView insFoot = (TextView) rootView.findViewById(id);
      if (insFoot == null) {
        break missingId;
      }

      id = R.id.ins_icon;
      ImageView insIcon = (ImageView) rootView.findViewById(id);
      if (insIcon == null) {
        break missingId;
      }

      id = R.id.ins_name;
      TextView insName = (TextView) rootView.findViewById(id);
      if (insName == null) {
        break missingId;
      }

      id = R.id.ins_preview;
      RelativeLayout insPreview = (RelativeLayout) rootView.findViewById(id);
      if (insPreview == null) {
        break missingId;
      }

      // The root cast is unchecked, unlike the children, which were each tested for null: a root
      // that is not a LinearLayout throws ClassCastException even when every child was found.
      return new ItemStoreInstrumentBinding((LinearLayout) rootView, insAudition, insBadge,
          insBadgeIcon, insBadgeText, insFoot, insIcon, insName, insPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
