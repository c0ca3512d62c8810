/*
 * Dialog for choosing which piano keys carry labels and which note-naming style they use. It
 * starts from the values stored in State and writes every user choice straight back to State. It
 * then calls apply to refresh the preview and the description texts. The listener hears only
 * user-driven changes, never the initial render.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.KeyLabel;
import com.dordario.piano.Tool.State;

public class KeyLabelDialog extends Dialog {

    public interface OnChangedListener {
        void onChanged(int show, int note);
    }

    private final OnChangedListener listener;

    /**
     * Current selections, mirrored into State on each change and read by apply.
     */
    private int show;
    private int note;

    private KeyLabelPreviewView preview;
    private SegmentedControl segNote;
    private TextView tvShowDesc;
    private TextView tvNoteDesc;

    public KeyLabelDialog(Context context, OnChangedListener listener) {
        super(context, R.style.piano_setting_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_label_dialog);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.84f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Loaded before the controls are built so each segment opens on the stored selection.
        show = State.getInstance().getLabelShow();
        note = State.getInstance().getLabelNote();

        preview = findViewById(R.id.preview_key_label);
        tvShowDesc = findViewById(R.id.tv_show_desc);
        tvNoteDesc = findViewById(R.id.tv_note_desc);

        SegmentedControl segShow = findViewById(R.id.seg_label_show);
        segShow.setItems(KeyLabel.SHOW_ITEMS, show);
        segShow.setOnSelectListener(index -> {
            show = index;
            State.getInstance().setLabelShow(index);
            apply(true);
        });

        // 标签关闭时选择音名方式会自动打开标签
        segNote = findViewById(R.id.seg_label_note);
        segNote.setItems(KeyLabel.NOTE_ITEMS, note);
        segNote.setOnSelectListener(index -> {
            note = index;
            State.getInstance().setLabelNote(index);
            // Picking a naming style while labels are off switches show to SHOW_ALL, saves it and
            // moves the show control to match, so the preview displays the chosen style.
            if (show == KeyLabel.SHOW_NONE) {
                show = KeyLabel.SHOW_ALL;
                State.getInstance().setLabelShow(show);
                segShow.select(show, false);
            }
            apply(true);
        });

        findViewById(R.id.btn_done).setOnClickListener(v -> dismiss());

        // Renders the initial state without calling the listener.
        apply(false);
    }

    private void apply(boolean notify) {
        preview.setLabel(show, note);
        tvShowDesc.setText(KeyLabel.SHOW_DESC[KeyLabel.clamp(show, KeyLabel.SHOW_DESC.length)]);

        boolean showOff = show == KeyLabel.SHOW_NONE;
        // The note control is only dimmed to 45% while labels are off; it stays tappable, and the
        // text explains that a tap turns labels back on.
        segNote.setAlpha(showOff ? 0.45f : 1f);
        tvNoteDesc.setText(showOff
                ? "标签已关闭，点这一行会自动打开"
                : KeyLabel.NOTE_DESC[KeyLabel.clamp(note, KeyLabel.NOTE_DESC.length)]);

        // 仅在用户修改选项时通知外部
        if (notify && listener != null) {
            listener.onChanged(show, note);
        }
    }
}
