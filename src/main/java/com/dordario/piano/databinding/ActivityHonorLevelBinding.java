/*
 * Wraps the views of the activity_honor_level layout as typed, non-null fields. The inflate
 * overloads build the view tree and hand its root to bind, which looks up eight views by ID and
 * creates the binding only if all of them are found. On the first absent ID it throws a
 * NullPointerException naming that ID, so a binding never exists with part of its views unset.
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
import com.dordario.piano.ui.CircleImageView;

@SuppressWarnings("all")
public final class ActivityHonorLevelBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout, so only the root of a layout whose outermost view
   * is a LinearLayout can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentExp;

  @NonNull
  public final ImageView honorBack;

  @NonNull
  public final ImageView honorImg;

  @NonNull
  public final TextView infoUserHonor;

  @NonNull
  public final CircleImageView mineUserImg;

  @NonNull
  public final TextView upExp;

  @NonNull
  public final TextView upExpTx;

  @NonNull
  public final RelativeLayout userInfoRl;

  /**
   * Private, so bind is the only way in; the eight view arguments follow the order of the lookups,
   * and five of them are TextViews, so an out-of-order argument would compile silently.
   */
  private ActivityHonorLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView currentExp,
      @NonNull ImageView honorBack, @NonNull ImageView honorImg, @NonNull TextView infoUserHonor,
      @NonNull CircleImageView mineUserImg, @NonNull TextView upExp, @NonNull TextView upExpTx,
      @NonNull RelativeLayout userInfoRl) {
    this.rootView = rootView;
    this.currentExp = currentExp;
    this.honorBack = honorBack;
    this.honorImg = honorImg;
    this.infoUserHonor = infoUserHonor;
    this.mineUserImg = mineUserImg;
    this.upExp = upExp;
    this.upExpTx = upExpTx;
    this.userInfoRl = userInfoRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHonorLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes have nothing to build layout params from
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHonorLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_honor_level, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHonorLevelBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in this order and the first null result breaks out with id still holding
    // that ID; e.g. with current_exp present and honor_back absent, the error names honor_back
    // even if later views are also absent.
    missingId: {
      id = R.id.current_exp;
      TextView currentExp = rootView.findViewById(id);
      if (currentExp == null) {
        break missingId;
      }

      id = R.id.honor_back;
      ImageView honorBack = rootView.findViewById(id);
      if (honorBack == null) {
        break missingId;
      }

      id = R.id.honor_img;
      ImageView honorImg = rootView.findViewById(id);
      if (honorImg == null) {
        break missingId;
      }

      id = R.id.info_userHonor;
      TextView infoUserHonor = rootView.findViewById(id);
      if (infoUserHonor == null) {
        break missingId;
      }

      id = R.id.mine_userImg;
      // The lookup is typed as CircleImageView, so a view of another class under mine_userImg
      // throws ClassCastException at this assignment.
      CircleImageView mineUserImg = rootView.findViewById(id);
      if (mineUserImg == null) {
        break missingId;
      }

      id = R.id.up_exp;
      TextView upExp = rootView.findViewById(id);
      if (upExp == null) {
        break missingId;
      }

      id = R.id.up_exp_tx;
      TextView upExpTx = rootView.findViewById(id);
      if (upExpTx == null) {
        break missingId;
      }

      id = R.id.user_info_rl;
      RelativeLayout userInfoRl = rootView.findViewById(id);
      if (userInfoRl == null) {
        break missingId;
      }

      return new ActivityHonorLevelBinding((LinearLayout) rootView, currentExp, honorBack, honorImg,
          infoUserHonor, mineUserImg, upExp, upExpTx, userInfoRl);
    }
    // getResourceName converts the failing numeric ID into its package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
