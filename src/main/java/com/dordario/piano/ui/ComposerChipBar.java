/*
 * Fills the ll_composers container of a given root view with one tappable text chip per name, and
 * writes the name count into tv_composer_count. setSelected restyles every chip so that only the
 * chip at the given index looks selected. The constructor selects index 0. A tap on another chip
 * selects it and then reports its index to OnSelect.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Tools;

/**
 * 作曲家快捷选择栏组件
 */
public class ComposerChipBar {

    private final Context context;
    private final LinearLayout container;
    private final TextView[] chips;
    /**
     * Stays -1 only until the constructor's setSelected(0).
     */
    private int selected = -1;

    public interface OnSelect {
        void onSelect(int index);
    }

    public ComposerChipBar(Context context, View root, String[] names, OnSelect listener) {
        this.context = context;
        container = (LinearLayout) root.findViewById(R.id.ll_composers);
        chips = new TextView[names.length];

        TextView tvCount = (TextView) root.findViewById(R.id.tv_composer_count);
        tvCount.setText(names.length + " 位大师");

        // Clears earlier children, so building a bar again on the same root does not duplicate
        // chips.
        container.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            TextView chip = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) Tools.dpTOpx(context, 34));
            params.setMarginEnd((int) Tools.dpTOpx(context, 8));
            chip.setLayoutParams(params);
            chip.setText(names[i]);
            chip.setTextSize(13);
            chip.setGravity(android.view.Gravity.CENTER);
            int ph = (int) Tools.dpTOpx(context, 15);
            chip.setPadding(ph, 0, ph, 0);

            // A final copy of i, because the lambda cannot capture the changing loop variable.
            final int index = i;
            chip.setOnClickListener(v -> {
                // A repeat tap on the current chip neither restyles nor notifies.
                if (selected == index) return;
                setSelected(index);
                listener.onSelect(index);
            });

            container.addView(chip);
            chips[i] = chip;
        }

        // With an empty names array this loops over no chips, so nothing is highlighted although
        // selected becomes 0.
        setSelected(0);
    }

    /**
     * Does not call the listener; only a tap does. An index outside 0..length-1 is still stored
     * and leaves every chip unselected.
     */
    public void setSelected(int index) {
        this.selected = index;
        for (int i = 0; i < chips.length; i++) {
            boolean isSelected = (i == index);
            chips[i].setBackgroundResource(
                    isSelected ? R.drawable.bg_chip_selected : R.drawable.bg_chip_normal);
            chips[i].setTextColor(context.getResources().getColor(
                    isSelected ? R.color.white : R.color.main_color));
            chips[i].getPaint().setFakeBoldText(isSelected);
            // Padding is set again because setBackgroundResource can replace view padding with the
            // drawable's own padding.
            int ph = (int) Tools.dpTOpx(context, 15);
            chips[i].setPadding(ph, 0, ph, 0);
            chips[i].invalidate();
        }
    }
}
