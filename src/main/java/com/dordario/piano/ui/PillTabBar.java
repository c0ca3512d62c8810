/*
 * Builds one equal-width TextView per title inside ll_tabs and, as a ViewPager page listener,
 * keeps a bubble view under the current tab. Clicking a tab asks the pager for that page. The
 * pager's scroll callbacks then size and move the bubble, and selection recolors and bolds the tab
 * text. The constructor registers itself with the pager and places the bubble twice: once at once
 * and again after the first layout.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.R;
import com.dordario.piano.databinding.ViewPillTabsBinding;

/**
 * 胶囊式页签：一页一个等宽标签，点标签翻页；选中标签下的气泡随翻页滑动。
 * The bubble sits behind ll_tabs at its left edge and takes one tab's width.
 */
public class PillTabBar extends ViewPager.SimpleOnPageChangeListener {
    private final Context context;
    private final View bubble;
    private final TextView[] tabs;

    public PillTabBar(Context context, View root, String[] titles, ViewPager pager) {
        this.context = context;
        ViewPillTabsBinding binding = ViewPillTabsBinding.bind(root);
        bubble = binding.tabBubble;
        tabs = new TextView[titles.length];
        // Clears any existing children so each tab's position in ll_tabs matches its title's
        // index.
        binding.llTabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            // Width 0 with weight 1 splits the row evenly among the tabs.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            binding.llTabs.addView(tab);
            tabs[i] = tab;
        }
        pager.addOnPageChangeListener(this);
        // titles needs an entry for every page index the pager can report, since tabs is indexed
        // by page position.
        onPageSelected(pager.getCurrentItem());
        // Tab widths are known only after layout.
        binding.llTabs.post(() -> onPageSelected(pager.getCurrentItem()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // All tabs share one width, so the current tab's width is also the distance to the next
        // tab.
        int width = tabs[position].getWidth();
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        // Layout params are reassigned only when the width changes, so scroll frames do not each
        // trigger a relayout.
        if (params.width != width) {
            params.width = width;
            bubble.setLayoutParams(params);
        }
        // For example, with 200 px tabs and page 1 half-way to page 2, the bubble sits at left 200
        // + 0.5 * 200 = 300 px.
        bubble.setTranslationX(tabs[position].getLeft() + positionOffset * width);
    }

    /** Also places the bubble, as a jump from setCurrentItem may report no scroll. */
    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(context.getResources().getColor(i == position ? R.color.white : R.color.text_normal_color));
            tabs[i].getPaint().setFakeBoldText(i == position);
            // Fake bold is a change to the Paint, which does not redraw the view itself, so
            // invalidate forces the repaint.
            tabs[i].invalidate();
        }
    }
}
