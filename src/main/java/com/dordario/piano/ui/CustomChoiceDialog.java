/*
 * A dialog with a title and a single-choice list, configured through the nested Builder. The
 * builder collects the title, the items with a preselected index, a click listener and window
 * placement. create() inflates the layout, wires the list and applies gravity, offsets and width
 * to the window. Picking a row marks it in the adapter, forwards the click to the caller and
 * dismisses the dialog.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.adapt.SingleChoiceAdapter;

public class CustomChoiceDialog extends Dialog {


    public CustomChoiceDialog(Context context) {
        super(context);
    }

    public CustomChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return the builder for chaining. Nothing is built until create(), which reads the
     * values set by then.
     */
    public static class Builder {

        private String title;
        private Context context;
        private String[] mItems;
        private AdapterView.OnItemClickListener onItemClickListener;
        private SingleChoiceAdapter adapter;
        private int currIndex;
        /**
         * A value of 0 or less means the screen width minus 180 px, both for the minimum layout
         * width and for the window width.
         */
        private int widthPx = 0;
        /**
         * The offsets x and y are in pixels and are applied relative to this gravity by the window
         * manager.
         */
        private int gravity = Gravity.CENTER;
        private int xOffsetPx = 0;
        private int yOffsetPx = 0;
        /**
         * Assigned only inside create(), and only when items were set.
         */
        protected ListView mListView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The adapter is built here with the preselected index. A second call replaces both the
         * items and the adapter.
         */
        public Builder setItems(String[] mItems, int defaultIndex) {
            this.mItems = mItems;
            this.currIndex = defaultIndex;
            this.adapter = new SingleChoiceAdapter(context, mItems, defaultIndex);
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * For example, widthPx 0 on a 1080 px wide screen gives a 900 px window. A positive
         * widthPx is used as is.
         */
        public Builder setWindowLayout(int widthPx, int gravity, int xOffsetPx, int yOffsetPx) {
            this.widthPx = widthPx;
            this.gravity = gravity;
            this.xOffsetPx = xOffsetPx;
            this.yOffsetPx = yOffsetPx;
            return this;
        }

        public CustomChoiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomChoiceDialog dialog = new CustomChoiceDialog(context);
            // Unlike the other dialogs here, a tap outside closes this one without any selection.
            dialog.setCanceledOnTouchOutside(true);
            // 获取样式view
            View layout = inflater.inflate(R.layout.custom_choice_dialog_layout, null);
            DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

            // Uses the same width rule as the window width below, so the content fills the window.
            layout.setMinimumWidth(widthPx <= 0 ? displayMetrics.widthPixels - 180 : widthPx);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置样式的各种属性值
            ((TextView) layout.findViewById(R.id.custom_choice_dialog_title)).setText(title);

            // Without setItems the list gets no adapter or click handler, and only the title is
            // shown.
            if (mItems != null) {
                mListView = (ListView) layout.findViewById(R.id.listView_choice);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The order is: record the index, update the adapter's checked row, notify
                        // the caller, then dismiss.
                        currIndex = position;
                        adapter.setSelectItem(position);
                        onItemClickListener.onItemClick(parent, view, position, id);
                        dialog.dismiss();
                    }
                });
            }

            // dialog 设置内容view
            dialog.setContentView(layout);

            // 设置window属性
            Window window = dialog.getWindow();
            // The gravity, offsets and width are applied only when the dialog has a window.
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = gravity;
                params.x = xOffsetPx;
                params.y = yOffsetPx;

                params.width = widthPx <= 0 ? displayMetrics.widthPixels - 180 : widthPx;
                // The height always wraps the content, whatever the list length.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
