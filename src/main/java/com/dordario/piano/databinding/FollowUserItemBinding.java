/*
 * Gives typed access to the follow button, avatar, name and sex image of the follow_user_item
 * layout, whose root is a RelativeLayout. inflate builds the layout and hands it to bind. bind can
 * also take a root from elsewhere, such as a list item view. bind looks up the four children in a
 * fixed order and throws on the first one it cannot find, so a returned binding always has every
 * field filled.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.CircleImageView;

public final class FollowUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button followBtn;

  /**
   * Typed as the app's own CircleImageView; the follow_userImg view in the layout must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView followUserImg;

  @NonNull
  public final TextView followUserName;

  @NonNull
  public final ImageView followUserSex;

  private FollowUserItemBinding(@NonNull RelativeLayout rootView, @NonNull Button followBtn,
      @NonNull CircleImageView followUserImg, @NonNull TextView followUserName,
      @NonNull ImageView followUserSex) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.followUserImg = followUserImg;
    this.followUserName = followUserName;
    this.followUserSex = followUserSex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root rather than any of the four children.
    return rootView;
  }

  @NonNull
  public static FollowUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and adding the view is handled by the check below.
    View root = inflater.inflate(R.layout.follow_user_item, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is follow_btn, follow_userImg, follow_userName, then follow_userSex; an
      // exception always names the earliest failure in that order.
      id = R.id.follow_btn;
      Button followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_userImg;
      // findViewById is generic, so the cast to CircleImageView happens at this assignment; a
      // plain ImageView under this id fails here rather than returning null.
      CircleImageView followUserImg = rootView.findViewById(id);
      if (followUserImg == null) {
        break missingId;
      }

      id = R.id.follow_userName;
      TextView followUserName = rootView.findViewById(id);
      if (followUserName == null) {
        break missingId;
      }

      id = R.id.follow_userSex;
      ImageView followUserSex = rootView.findViewById(id);
      if (followUserSex == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new FollowUserItemBinding((RelativeLayout) rootView, followBtn, followUserImg,
          followUserName, followUserSex);
    }
    // id still holds the failed lookup; with both follow_userName and follow_userSex absent, the
    // message names follow_userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
