/*
 * Binds the mine_item layout, a LinearLayout holding thirteen RelativeLayout rows, three Switch
 * views and three TextViews. inflate creates the tree and passes its root to bind, which resolves
 * all nineteen ids one after another and builds the binding only when every lookup succeeds.
 * Callers then read the views from the public final fields; the binding adds no state or behaviour
 * beyond holding these references.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;

public final class MineItemBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot with that narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout blockList;

  @NonNull
  public final RelativeLayout joinVIP;

  @NonNull
  public final RelativeLayout moreIcp;

  @NonNull
  public final RelativeLayout moreSetting;

  @NonNull
  public final TextView moreSettingSignOut;

  @NonNull
  public final RelativeLayout myWorks;

  @NonNull
  public final RelativeLayout rlSwitchPerson;

  @NonNull
  public final RelativeLayout rlWithdraw;

  @NonNull
  public final RelativeLayout settingDelete;

  @NonNull
  public final RelativeLayout settingFeedback;

  @NonNull
  public final RelativeLayout settingLabelType;

  @NonNull
  public final RelativeLayout settingTeenMode;

  @NonNull
  public final RelativeLayout settingVibration;

  @NonNull
  public final RelativeLayout settingYanyin;

  /**
   * Typed as android.widget.Switch, so the views under these ids must be that class or a subclass;
   * otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchPerson;

  @NonNull
  public final Switch switchVibration;

  @NonNull
  public final Switch switchYanyin;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvLabelType;

  /**
   * The argument order must match the call in bind. Most arguments share a type, so swapping two
   * of them, such as two RelativeLayouts, still compiles but stores each view in the wrong field.
   */
  private MineItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout blockList,
      @NonNull RelativeLayout joinVIP, @NonNull RelativeLayout moreIcp,
      @NonNull RelativeLayout moreSetting, @NonNull TextView moreSettingSignOut,
      @NonNull RelativeLayout myWorks, @NonNull RelativeLayout rlSwitchPerson,
      @NonNull RelativeLayout rlWithdraw, @NonNull RelativeLayout settingDelete,
      @NonNull RelativeLayout settingFeedback, @NonNull RelativeLayout settingLabelType,
      @NonNull RelativeLayout settingTeenMode, @NonNull RelativeLayout settingVibration,
      @NonNull RelativeLayout settingYanyin, @NonNull Switch switchPerson,
      @NonNull Switch switchVibration, @NonNull Switch switchYanyin, @NonNull TextView tvIcp,
      @NonNull TextView tvLabelType) {
    this.rootView = rootView;
    this.blockList = blockList;
    this.joinVIP = joinVIP;
    this.moreIcp = moreIcp;
    this.moreSetting = moreSetting;
    this.moreSettingSignOut = moreSettingSignOut;
    this.myWorks = myWorks;
    this.rlSwitchPerson = rlSwitchPerson;
    this.rlWithdraw = rlWithdraw;
    this.settingDelete = settingDelete;
    this.settingFeedback = settingFeedback;
    this.settingLabelType = settingLabelType;
    this.settingTeenMode = settingTeenMode;
    this.settingVibration = settingVibration;
    this.settingYanyin = settingYanyin;
    this.switchPerson = switchPerson;
    this.switchVibration = switchVibration;
    this.switchYanyin = switchYanyin;
    this.tvIcp = tvIcp;
    this.tvLabelType = tvLabelType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root the parent's LayoutParams and
    // returns the root itself, which bind requires. The manual addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in this fixed order and the first null ends the block, so when several views are
    // absent, only the earliest of them is reported.
    missingId: {
      id = R.id.blockList;
      RelativeLayout blockList = rootView.findViewById(id);
      if (blockList == null) {
        break missingId;
      }

      id = R.id.joinVIP;
      RelativeLayout joinVIP = rootView.findViewById(id);
      if (joinVIP == null) {
        break missingId;
      }

      id = R.id.more_icp;
      RelativeLayout moreIcp = rootView.findViewById(id);
      if (moreIcp == null) {
        break missingId;
      }

      id = R.id.more_setting;
      RelativeLayout moreSetting = rootView.findViewById(id);
      if (moreSetting == null) {
        break missingId;
      }

      id = R.id.more_setting_signOut;
      TextView moreSettingSignOut = rootView.findViewById(id);
      if (moreSettingSignOut == null) {
        break missingId;
      }

      id = R.id.myWorks;
      RelativeLayout myWorks = rootView.findViewById(id);
      if (myWorks == null) {
        break missingId;
      }

      id = R.id.rl_switch_person;
      RelativeLayout rlSwitchPerson = rootView.findViewById(id);
      if (rlSwitchPerson == null) {
        break missingId;
      }

      id = R.id.rl_withdraw;
      RelativeLayout rlWithdraw = rootView.findViewById(id);
      if (rlWithdraw == null) {
        break missingId;
      }

      id = R.id.setting_delete;
      RelativeLayout settingDelete = rootView.findViewById(id);
      if (settingDelete == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      RelativeLayout settingFeedback = rootView.findViewById(id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_label_type;
      RelativeLayout settingLabelType = rootView.findViewById(id);
      if (settingLabelType == null) {
        break missingId;
      }

      id = R.id.setting_teen_mode;
      RelativeLayout settingTeenMode = rootView.findViewById(id);
      if (settingTeenMode == null) {
        break missingId;
      }

      id = R.id.setting_vibration;
      RelativeLayout settingVibration = rootView.findViewById(id);
      if (settingVibration == null) {
        break missingId;
      }

      id = R.id.setting_yanyin;
      RelativeLayout settingYanyin = rootView.findViewById(id);
      if (settingYanyin == null) {
        break missingId;
      }

      id = R.id.switch_person;
      // The Switch lookups cast silently through the inferred generic type; a view of another
      // class with this id throws ClassCastException here.
      Switch switchPerson = rootView.findViewById(id);
      if (switchPerson == null) {
        break missingId;
      }

      id = R.id.switch_vibration;
      Switch switchVibration = rootView.findViewById(id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.switch_yanyin;
      Switch switchYanyin = rootView.findViewById(id);
      if (switchYanyin == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = rootView.findViewById(id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_label_type;
      TextView tvLabelType = rootView.findViewById(id);
      if (tvLabelType == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast requires the inflated root to be a
      // LinearLayout.
      return new MineItemBinding((LinearLayout) rootView, blockList, joinVIP, moreIcp, moreSetting,
          moreSettingSignOut, myWorks, rlSwitchPerson, rlWithdraw, settingDelete, settingFeedback,
          settingLabelType, settingTeenMode, settingVibration, settingYanyin, switchPerson,
          switchVibration, switchYanyin, tvIcp, tvLabelType);
    }
    // For example, if setting_teen_mode is absent, eleven lookups succeed, the twelfth breaks out
    // with id still set to it, the last seven are skipped, and the message ends in
    // id/setting_teen_mode.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a layout that does not match fails when bind runs, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
