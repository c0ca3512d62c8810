/*
 * Binds the 28 required views of the activity_release_dynamics layout, under a RelativeLayout
 * root, to typed final fields. inflate builds the view tree from that layout and passes its root
 * to bind, which also accepts a tree built elsewhere. bind does one lookup per id in a fixed
 * order. It calls the private constructor only after every lookup has returned a view. Otherwise
 * it throws a NullPointerException with the name of the first id it could not find. The object
 * holds no other state, so one instance is tied to one tree.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.MyGridView;
import com.dordario.piano.ui.StatusBarView;

public final class ActivityReleaseDynamicsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a RelativeLayout
   * to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final ImageView privacySelected;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final ImageView rdBack;

  @NonNull
  public final LinearLayout rdChoose;

  @NonNull
  public final EditText rdEdit;

  @NonNull
  public final MyGridView rdGrid;

  @NonNull
  public final ImageView rdIcon;

  @NonNull
  public final TextView rdMidi;

  @NonNull
  public final TextView rdNum;

  @NonNull
  public final ImageView rdRecordImg;

  @NonNull
  public final LinearLayout rdRecordLayout;

  @NonNull
  public final TextView rdRelease;

  @NonNull
  public final RelativeLayout rdReplay;

  @NonNull
  public final RelativeLayout rdRight;

  @NonNull
  public final ImageView rdShowClose;

  @NonNull
  public final TextView rdShowTime;

  @NonNull
  public final ImageView rdStartRecord;

  @NonNull
  public final RelativeLayout rdTab;

  @NonNull
  public final TextView rdTime;

  @NonNull
  public final TextView rdTitle;

  @NonNull
  public final TextView rdTopic;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RelativeLayout rlVoice;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView tvSelectVoice;

  /**
   * Only bind calls this, after checking every view for null, so no field of a built instance is
   * null.
   */
  private ActivityReleaseDynamicsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTitle, @NonNull LinearLayout llRecord,
      @NonNull ImageView privacySelected, @NonNull TextView protocol, @NonNull ImageView rdBack,
      @NonNull LinearLayout rdChoose, @NonNull EditText rdEdit, @NonNull MyGridView rdGrid,
      @NonNull ImageView rdIcon, @NonNull TextView rdMidi, @NonNull TextView rdNum,
      @NonNull ImageView rdRecordImg, @NonNull LinearLayout rdRecordLayout,
      @NonNull TextView rdRelease, @NonNull RelativeLayout rdReplay,
      @NonNull RelativeLayout rdRight, @NonNull ImageView rdShowClose,
      @NonNull TextView rdShowTime, @NonNull ImageView rdStartRecord,
      @NonNull RelativeLayout rdTab, @NonNull TextView rdTime, @NonNull TextView rdTitle,
      @NonNull TextView rdTopic, @NonNull RelativeLayout rlRecord,
      @NonNull RelativeLayout rlVoice, @NonNull StatusBarView statusBar,
      @NonNull TextView topTitle, @NonNull TextView tvSelectVoice) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.llRecord = llRecord;
    this.privacySelected = privacySelected;
    this.protocol = protocol;
    this.rdBack = rdBack;
    this.rdChoose = rdChoose;
    this.rdEdit = rdEdit;
    this.rdGrid = rdGrid;
    this.rdIcon = rdIcon;
    this.rdMidi = rdMidi;
    this.rdNum = rdNum;
    this.rdRecordImg = rdRecordImg;
    this.rdRecordLayout = rdRecordLayout;
    this.rdRelease = rdRelease;
    this.rdReplay = rdReplay;
    this.rdRight = rdRight;
    this.rdShowClose = rdShowClose;
    this.rdShowTime = rdShowTime;
    this.rdStartRecord = rdStartRecord;
    this.rdTab = rdTab;
    this.rdTime = rdTime;
    this.rdTitle = rdTitle;
    this.rdTopic = rdTopic;
    this.rlRecord = rlRecord;
    this.rlVoice = rlVoice;
    this.statusBar = statusBar;
    this.topTitle = topTitle;
    this.tvSelectVoice = tvSelectVoice;
  }

  /**
   * Returns the same root that bind searched, so the fields always belong to the tree this
   * returns.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseDynamicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container, so the caller has to
    // add it to a hierarchy before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseDynamicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView below does. That needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_release_dynamics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseDynamicsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step writes its id before searching, so after a break, id holds the id that failed.
    // For example, with both rd_edit and rd_topic absent, the exception names rd_edit because it
    // is checked first and the search stops there.
    missingId: {
      id = R.id.et_title;
      // findViewById searches only rootView and its descendants, so a view with this id elsewhere
      // on screen cannot satisfy the check.
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.privacy_selected;
      ImageView privacySelected = rootView.findViewById(id);
      if (privacySelected == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.rd_back;
      ImageView rdBack = rootView.findViewById(id);
      if (rdBack == null) {
        break missingId;
      }

      id = R.id.rd_choose;
      LinearLayout rdChoose = rootView.findViewById(id);
      if (rdChoose == null) {
        break missingId;
      }

      id = R.id.rd_edit;
      EditText rdEdit = rootView.findViewById(id);
      if (rdEdit == null) {
        break missingId;
      }

      id = R.id.rd_grid;
      // findViewById casts to the declared variable type. A view of another class at rd_grid
      // therefore throws ClassCastException here instead of breaking out with the missing-view
      // message.
      MyGridView rdGrid = rootView.findViewById(id);
      if (rdGrid == null) {
        break missingId;
      }

      id = R.id.rd_icon;
      ImageView rdIcon = rootView.findViewById(id);
      if (rdIcon == null) {
        break missingId;
      }

      id = R.id.rd_midi;
      TextView rdMidi = rootView.findViewById(id);
      if (rdMidi == null) {
        break missingId;
      }

      id = R.id.rd_num;
      TextView rdNum = rootView.findViewById(id);
      if (rdNum == null) {
        break missingId;
      }

      // Resource names keep their mixed case here and in rd_startRecord, while the fields are
      // camel case. Renaming the id in the layout means renaming the R.id reference here.
      id = R.id.rd_recordImg;
      ImageView rdRecordImg = rootView.findViewById(id);
      if (rdRecordImg == null) {
        break missingId;
      }

      id = R.id.rd_record_layout;
      LinearLayout rdRecordLayout = rootView.findViewById(id);
      if (rdRecordLayout == null) {
        break missingId;
      }

      id = R.id.rd_release;
      TextView rdRelease = rootView.findViewById(id);
      if (rdRelease == null) {
        break missingId;
      }

      id = R.id.rd_replay;
      RelativeLayout rdReplay = rootView.findViewById(id);
      if (rdReplay == null) {
        break missingId;
      }

      id = R.id.rd_right;
      RelativeLayout rdRight = rootView.findViewById(id);
      if (rdRight == null) {
        break missingId;
      }

      id = R.id.rd_show_close;
      ImageView rdShowClose = rootView.findViewById(id);
      if (rdShowClose == null) {
        break missingId;
      }

      id = R.id.rd_show_time;
      TextView rdShowTime = rootView.findViewById(id);
      if (rdShowTime == null) {
        break missingId;
      }

      // Reaching this step means the 18 earlier lookups succeeded. If this one fails, the message
      // names rd_startRecord.
      id = R.id.rd_startRecord;
      ImageView rdStartRecord = rootView.findViewById(id);
      if (rdStartRecord == null) {
        break missingId;
      }

      id = R.id.rd_tab;
      RelativeLayout rdTab = rootView.findViewById(id);
      if (rdTab == null) {
        break missingId;
      }

      id = R.id.rd_time;
      TextView rdTime = rootView.findViewById(id);
      if (rdTime == null) {
        break missingId;
      }

      id = R.id.rd_title;
      TextView rdTitle = rootView.findViewById(id);
      if (rdTitle == null) {
        break missingId;
      }

      id = R.id.rd_topic;
      TextView rdTopic = rootView.findViewById(id);
      if (rdTopic == null) {
        break missingId;
      }

      id = R.id.rl_record;
      RelativeLayout rlRecord = rootView.findViewById(id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      RelativeLayout rlVoice = rootView.findViewById(id);
      if (rlVoice == null) {
        break missingId;
      }

      // status_bar is the same R.id constant the other bindings use. Because the search is limited
      // to this tree, those screens' views never match.
      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // Last check. If it fails, the 27 views already found are dropped and no object is returned.
      id = R.id.tv_select_voice;
      TextView tvSelectVoice = rootView.findViewById(id);
      if (tvSelectVoice == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, because many neighbouring
      // parameters share a type and a swap would still compile.
      return new ActivityReleaseDynamicsBinding((RelativeLayout) rootView, etTitle, llRecord,
          privacySelected, protocol, rdBack, rdChoose, rdEdit, rdGrid, rdIcon, rdMidi, rdNum,
          rdRecordImg, rdRecordLayout, rdRelease, rdReplay, rdRight, rdShowClose, rdShowTime,
          rdStartRecord, rdTab, rdTime, rdTitle, rdTopic, rlRecord, rlVoice, statusBar, topTitle,
          tvSelectVoice);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
