/*
 * Binds the user_level layout, rooted at a LinearLayout, to six children: two ImageViews, two
 * TextViews and two RelativeLayouts. inflate creates the tree and passes its root to bind, which
 * finds each child once by ID and stores it in a final public field. A missing child ends binding
 * with a NullPointerException naming its ID.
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

public final class UserLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView honourImg;

  @NonNull
  public final TextView infoUserHonour;

  @NonNull
  public final TextView infoUserLevel;

  @NonNull
  public final ImageView infoUserLevelBg;

  @NonNull
  public final RelativeLayout userHonor;

  @NonNull
  public final RelativeLayout userLevel;

  private UserLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView honourImg,
      @NonNull TextView infoUserHonour, @NonNull TextView infoUserLevel,
      @NonNull ImageView infoUserLevelBg, @NonNull RelativeLayout userHonor,
      @NonNull RelativeLayout userLevel) {
    this.rootView = rootView;
    this.honourImg = honourImg;
    this.infoUserHonour = infoUserHonour;
    this.infoUserLevel = infoUserLevel;
    this.infoUserLevelBg = infoUserLevelBg;
    this.userHonor = userHonor;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root and not parent.
    View root = inflater.inflate(R.layout.user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLevelBinding bind(@NonNull View rootView) {
    int id;
    // Checks run honour_img, info_userHonour, info_userLevel, info_userLevelBg, userHonor,
    // userLevel; only the first absent one is reported, because the break skips the rest.
    missingId: {
      id = R.id.honour_img;
      ImageView honourImg = rootView.findViewById(id);
      if (honourImg == null) {
        break missingId;
      }

      id = R.id.info_userHonour;
      TextView infoUserHonour = rootView.findViewById(id);
      if (infoUserHonour == null) {
        break missingId;
      }

      id = R.id.info_userLevel;
      TextView infoUserLevel = rootView.findViewById(id);
      if (infoUserLevel == null) {
        break missingId;
      }

      id = R.id.info_userLevelBg;
      ImageView infoUserLevelBg = rootView.findViewById(id);
      if (infoUserLevelBg == null) {
        break missingId;
      }

      id = R.id.userHonor;
      RelativeLayout userHonor = rootView.findViewById(id);
      if (userHonor == null) {
        break missingId;
      }

      id = R.id.userLevel;
      RelativeLayout userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      // The cast fixes the root type to LinearLayout; a root of another type can pass every lookup
      // and still throw ClassCastException here.
      return new UserLevelBinding((LinearLayout) rootView, honourImg, infoUserHonour, infoUserLevel,
          infoUserLevelBg, userHonor, userLevel);
    }
    // Converts id to its resource name for the message; id always holds a real lookup ID here
    // because it was set before the failing search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
