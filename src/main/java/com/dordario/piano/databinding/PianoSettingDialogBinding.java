/*
 * Binds the piano_setting_dialog layout, a LinearLayout root, to typed fields for its fifteen
 * controls: seek bars, app-defined SegmentedControl and MaxHeightScrollView views, SwitchCompat
 * toggles and text views. Whether it starts from inflate or from an existing view, construction
 * goes through bind. bind looks up each id in alphabetical field order and builds the object only
 * when all are found. A missing view raises a NullPointerException that names it, so a layout edit
 * that drops or renames an id shows up at bind time instead of later.
 */
package com.dordario.piano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dordario.piano.R;
import com.dordario.piano.ui.MaxHeightScrollView;
import com.dordario.piano.ui.SegmentedControl;

public final class PianoSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClose is typed TextView, not Button, so the btn_close view must be a TextView or subclass.
   * A Button also passes, since it extends TextView.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout rowLabelNote;

  /**
   * Both SeekBar fields are bound as found; this class sets no range, progress or listener on
   * them.
   */
  @NonNull
  public final SeekBar sbBpm;

  @NonNull
  public final SeekBar sbVolume;

  /**
   * The four SegmentedControl fields share one type, which makes them the easiest constructor
   * arguments to swap by mistake. Their order follows the field names.
   */
  @NonNull
  public final SegmentedControl segLabelNote;

  @NonNull
  public final SegmentedControl segLabelShow;

  @NonNull
  public final SegmentedControl segSignature;

  @NonNull
  public final SegmentedControl segSongSpeed;

  @NonNull
  public final MaxHeightScrollView svContent;

  /**
   * The three SwitchCompat fields use the androidx AppCompat class. A platform Switch at these ids
   * would fail the assignment in bind.
   */
  @NonNull
  public final SwitchCompat switchAutoCenter;

  @NonNull
  public final SwitchCompat switchVibration;

  @NonNull
  public final SwitchCompat switchYanyin;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvMoreHint;

  @NonNull
  public final TextView tvVolume;

  private PianoSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout rowLabelNote, @NonNull SeekBar sbBpm, @NonNull SeekBar sbVolume,
      @NonNull SegmentedControl segLabelNote, @NonNull SegmentedControl segLabelShow,
      @NonNull SegmentedControl segSignature, @NonNull SegmentedControl segSongSpeed,
      @NonNull MaxHeightScrollView svContent, @NonNull SwitchCompat switchAutoCenter,
      @NonNull SwitchCompat switchVibration, @NonNull SwitchCompat switchYanyin,
      @NonNull TextView tvBpm, @NonNull TextView tvMoreHint, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rowLabelNote = rowLabelNote;
    this.sbBpm = sbBpm;
    this.sbVolume = sbVolume;
    this.segLabelNote = segLabelNote;
    this.segLabelShow = segLabelShow;
    this.segSignature = segSignature;
    this.segSongSpeed = segSongSpeed;
    this.svContent = svContent;
    this.switchAutoCenter = switchAutoCenter;
    this.switchVibration = switchVibration;
    this.switchYanyin = switchYanyin;
    this.tvBpm = tvBpm;
    this.tvMoreHint = tvMoreHint;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PianoSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PianoSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root reaches bind. The parent, if any,
    // only provides layout params before addView attaches the root.
    View root = inflater.inflate(R.layout.piano_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PianoSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each search, a break leaves it on the first absent view. For
    // example, a layout lacking seg_signature exits with id equal to R.id.seg_signature, and
    // seg_song_speed onward are not searched.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.row_label_note;
      LinearLayout rowLabelNote = rootView.findViewById(id);
      if (rowLabelNote == null) {
        break missingId;
      }

      id = R.id.sb_bpm;
      SeekBar sbBpm = rootView.findViewById(id);
      if (sbBpm == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      SeekBar sbVolume = rootView.findViewById(id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.seg_label_note;
      SegmentedControl segLabelNote = rootView.findViewById(id);
      if (segLabelNote == null) {
        break missingId;
      }

      id = R.id.seg_label_show;
      SegmentedControl segLabelShow = rootView.findViewById(id);
      if (segLabelShow == null) {
        break missingId;
      }

      id = R.id.seg_signature;
      SegmentedControl segSignature = rootView.findViewById(id);
      if (segSignature == null) {
        break missingId;
      }

      id = R.id.seg_song_speed;
      SegmentedControl segSongSpeed = rootView.findViewById(id);
      if (segSongSpeed == null) {
        break missingId;
      }

      id = R.id.sv_content;
      MaxHeightScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.switch_auto_center;
      SwitchCompat switchAutoCenter = rootView.findViewById(id);
      if (switchAutoCenter == null) {
        break missingId;
      }

      id = R.id.switch_vibration;
      SwitchCompat switchVibration = rootView.findViewById(id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.switch_yanyin;
      SwitchCompat switchYanyin = rootView.findViewById(id);
      if (switchYanyin == null) {
        break missingId;
      }

      id = R.id.tv_bpm;
      TextView tvBpm = rootView.findViewById(id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tv_more_hint;
      TextView tvMoreHint = rootView.findViewById(id);
      if (tvMoreHint == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the cast requires the root itself to be a LinearLayout.
      return new PianoSettingDialogBinding((LinearLayout) rootView, btnClose, rowLabelNote, sbBpm,
          sbVolume, segLabelNote, segLabelShow, segSignature, segSongSpeed, svContent,
          switchAutoCenter, switchVibration, switchYanyin, tvBpm, tvMoreHint, tvVolume);
    }
    // Converts the id into its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
