/*
 * Shows the key-skin store as cards, each with a gradient preview, a five-key mini keyboard, a
 * status or price badge and a footer line. Ownership, the current skin and unlock routes are read
 * from SkinManager and MyUtil on every bind, so a refresh reflects their latest state. The adapter
 * itself keeps only the selected id. Taps go to OnSkinTap, and setSelected moves the highlight by
 * refreshing just the two affected cards.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.databinding.ItemStoreSkinBinding;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.Util;

import java.util.List;

/**
 * 琴键皮肤商店适配器
 *
 * - 每张卡片为一张"微琴键预览"：彩渐变底 + 真实的白/黑小键占位；
 * - 选中卡片换背景并抬高阴影，提升视觉存在感；
 * - badge 按拥有/金币/视频/VIP 分别以 drawable 呈现；
 */
public class SkinStoreAdapt extends RecyclerView.Adapter<SkinStoreAdapt.ItemViewHolder> {

    public interface OnSkinTap {
        void onTap(SkinManager.SkinItem item);
    }

    private final Activity context;
    private final List<SkinManager.SkinItem> data;
    /**
     * Id of the highlighted card. An id that matches no item leaves every card unhighlighted.
     */
    private String selectedId;
    private final OnSkinTap listener;

    public SkinStoreAdapt(Activity context, List<SkinManager.SkinItem> data,
                          String selectedId, OnSkinTap listener) {
        this.context = context;
        this.data = data;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    /** 切换选中项；只刷新新旧两张卡，避免整列 notifyDataSetChanged */
    public void setSelected(String id) {
        // A null id is ignored, so this method cannot clear the highlight, and an unchanged id
        // causes no refresh.
        if (id == null || id.equals(selectedId)) return;
        // The old position is looked up before selectedId is overwritten, since it needs the
        // previous id.
        int oldPos = indexOf(selectedId);
        int newPos = indexOf(id);
        selectedId = id;
        if (oldPos >= 0) notifyItemChanged(oldPos);
        if (newPos >= 0) notifyItemChanged(newPos);
    }

    private int indexOf(String id) {
        for (int i = 0; i < data.size(); i++) {
            // A null id never matches because equals(null) is false, so it yields -1.
            if (data.get(i).id.equals(id)) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                ItemStoreSkinBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder vh, int position) {
        SkinManager.SkinItem item = data.get(position);
        boolean isSelected = item.id.equals(selectedId);
        boolean owned = SkinManager.isOwned(item.id);
        // A skin counts as in use only if it is also owned.
        boolean isCurrent = owned && SkinManager.currentId().equals(item.id);

        // 1) 卡片背景：三色渐变 + 微边框圆角
        GradientDrawable grad = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{item.gradStart, item.gradMid, item.gradEnd});
        grad.setCornerRadius(Util.dpToPx(14));
        grad.setStroke(Util.dpToPx(1), item.gradBorder);
        vh.binding.skinPreview.setBackground(grad);

        // 2) 迷你键盘（按皮肤替换键图）
        buildMiniKeys(vh.binding.skinKeys, item);

        // 3) badge：按拥有/金币/视频/VIP 分别 drawable + 文案 + 前缀图标
        if (owned) {
            setBadge(vh,
                    isCurrent ? R.drawable.store_badge_using : R.drawable.store_badge_owned,
                    isCurrent ? "使用中" : "已拥有",
                    isCurrent ? Color.WHITE : ContextCompat.getColor(context, R.color.store_badge_owned_tx),
                    0);
        } else if (SkinManager.coinPathOpen(item.id)) {
            setBadge(vh, R.drawable.store_badge_coin, String.valueOf(item.price),
                    ContextCompat.getColor(context, R.color.store_coin_plus_tx), R.drawable.coin_note);
        } else if (MyUtil.isRewardAdOpen()) {
            setBadge(vh, R.drawable.store_badge_video, "视频", Color.WHITE, R.drawable.icon_video);
        } else {
            setBadge(vh, R.drawable.store_badge_vip, "VIP", Color.WHITE, 0);
        }

        // 4) 文字
        vh.binding.skinName.setText(item.name);
        // Set on every bind so a recycled card loses the bold when it is no longer selected.
        vh.binding.skinName.getPaint().setFakeBoldText(isSelected);
        vh.binding.skinFoot.setText(footText(item, owned, isCurrent));
        vh.binding.skinFoot.setTextColor(ContextCompat.getColor(context,
                isSelected ? R.color.store_accent : R.color.store_card_foot));

        // 5) 卡片背景 + 选中抬高阴影
        setCardBackground(vh.itemView, isSelected);

        // 6) 点击交给监听者处理
        vh.itemView.setOnClickListener(v -> listener.onTap(item));
    }

    /** 切换卡片背景：保留 padding（切换背景 drawable 会清掉原 padding） */
    static void setCardBackground(View card, boolean selected) {
        int pl = card.getPaddingLeft(), pt = card.getPaddingTop();
        int pr = card.getPaddingRight(), pb = card.getPaddingBottom();
        card.setBackgroundResource(selected ? R.drawable.store_card_bg_sel : R.drawable.store_card_bg);
        card.setPadding(pl, pt, pr, pb);
        // Selected cards are raised to 6 dp and others sit at 2 dp.
        card.setElevation(Util.dpToPx(selected ? 6 : 2));
    }

    /** 配置 badge：背景 drawable + 标签 + 可选前缀图标 */
    private void setBadge(ItemViewHolder vh, int bgRes, String text, int textColor, int iconRes) {
        vh.binding.skinBadge.setBackgroundResource(bgRes);
        vh.binding.skinBadgeText.setText(text);
        vh.binding.skinBadgeText.setTextColor(textColor);
        android.widget.ImageView icon = vh.binding.skinBadgeIcon;
        // An iconRes of 0 means no icon. The view is hidden rather than cleared, and shown again
        // when a later bind supplies one.
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
    }

    /** 卡片底部副文案 */
    private String footText(SkinManager.SkinItem item, boolean owned, boolean current) {
        // Checks run in the same order as the badge conditions in onBindViewHolder.
        if (current) return "正在使用";
        if (owned) return "已拥有 · 可立即使用";
        if (SkinManager.coinPathOpen(item.id)) return item.price + " 金币或会员";
        if (MyUtil.isRewardAdOpen()) return "视频解锁或会员";
        return "会员专享";
    }

    // 迷你键盘尺寸：三个白键 + 两个黑键
    private static final int CARD_KEY_W = 26;   // 白键宽(dp)
    private static final int CARD_KEY_H = 76;   // 白键高(dp)
    private static final int CARD_KEY_SP = 2;   // 间隙(dp)

    /** 用 RelativeLayout 写死大小，五个键各自绝对定位：三白两黑 */
    private void buildMiniKeys(RelativeLayout view, SkinManager.SkinItem item) {
        // At a density of 1 the box is 26*3+2*2 = 82 px wide and 76 px tall, and each black key is
        // 17 by 38 px.
        int wPx = Util.dpToPx(CARD_KEY_W), hPx = Util.dpToPx(CARD_KEY_H);
        int spPx = Util.dpToPx(CARD_KEY_SP);
        int blackW = (int) (wPx / 1.5f), blackH = hPx / 2;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = wPx * 3 + spPx * 2;
        lp.height = hPx;
        view.setLayoutParams(lp);

        // Keys are created only until there are five and then reused on rebind, so recycled cards
        // gain no extras. The two black keys are added last, so they draw on top of the white
        // keys.
        while (view.getChildCount() < 5) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            view.addView(iv);
        }
        // 三个白键：按 (wPx + spPx) 间隔顺序排列；同时绑定该皮肤的白键图
        for (int i = 0; i < 3; i++) {
            ImageView w = (ImageView) view.getChildAt(i);
            RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(wPx, hPx);
            // At a density of 1 the white keys start at 0, 28 and 56 px.
            wl.leftMargin = (wPx + spPx) * i;
            w.setLayoutParams(wl);
            w.setImageResource(item.whiteKey);
        }
        // 两个黑键：分别压在 0|1 与 1|2 的交界处，左移三分之一白键宽加半个间隙；同时绑定黑键图
        for (int i = 0; i < 2; i++) {
            ImageView blk = (ImageView) view.getChildAt(3 + i);
            RelativeLayout.LayoutParams bl = new RelativeLayout.LayoutParams(blackW, blackH);
            // At a density of 1 this gives 28-8.67-1 = 18 and 56-8.67-1 = 46 after truncation.
            // Each 17 px key therefore spans a 2 px gap between white keys.
            bl.leftMargin = (int) ((i + 1) * (wPx + spPx) - wPx / 3f - spPx / 2f);
            blk.setLayoutParams(bl);
            blk.setImageResource(item.blackKey);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ItemStoreSkinBinding binding;

        ItemViewHolder(ItemStoreSkinBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
