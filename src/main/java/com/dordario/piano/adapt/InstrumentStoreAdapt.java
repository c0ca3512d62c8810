/*
 * Shows instruments as store cards, each with a gradient preview, an ownership or unlock badge, an
 * audition chip and a footer line. Ownership, the equipped instrument and which unlock paths are
 * open come from static `Instruments` queries on every bind; only the highlighted id is held here,
 * in `selectedId`. The badge and footer check the same cases in the same order: owned, then video,
 * then coins, then VIP. A tap only hands the item to the listener; the caller must call
 * `setSelected` to move the highlight.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Instruments;
import com.dordario.piano.databinding.ItemStoreInstrumentBinding;
import com.perfectgames.mysdk.Util;

import java.util.List;

/**
 * 乐器商城列表。拥有时显示状态徽章(已拥有/使用中)，
 * 未拥有时显示开通入口徽章(视频图标 / 金币+金币图标 / VIP)。
 * 金额来自 Instruments.InstrumentItem.price。
 */
public class InstrumentStoreAdapt extends RecyclerView.Adapter< InstrumentStoreAdapt.ItemViewHolder> {

    /**
     * Receives the bound item on tap; the adapter does not change its own selection in response.
     */
    public interface OnInstrumentTap { void onTap(Instruments.InstrumentItem instrument); }

    private final Activity context;
    private final List<Instruments.InstrumentItem> data;
    private final OnInstrumentTap listener;
    /**
     * Id of the highlighted card; if it matches no item, no card is highlighted.
     */
    private String selectedId;

    public InstrumentStoreAdapt(Activity context, List<Instruments.InstrumentItem> data, String selectedId, OnInstrumentTap listener) {
        this.context = context; this.data = data; this.selectedId = selectedId; this.listener = listener;
    }

    /**
     * Both indices are looked up before `selectedId` is overwritten so the old row can still be
     * found; moving from index 2 to 5 rebinds only those two rows, and null or an unchanged id is
     * ignored.
     */
    public void setSelected(String id) {
        if (id == null || id.equals(selectedId)) return;
        int oldIdx = indexOf(selectedId), newIdx = indexOf(id);
        selectedId = id;
        if (oldIdx >= 0) notifyItemChanged(oldIdx);
        if (newIdx >= 0) notifyItemChanged(newIdx);
    }

    private int indexOf(String id) {
        // Linear scan returning the first match, or -1 when no item has this id, including a null
        // id.
        for (int i = 0; i < data.size(); i++) if (data.get(i).id.equals(id)) return i;
        return -1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ItemStoreInstrumentBinding b;
        ItemViewHolder(ItemStoreInstrumentBinding b) { super(b.getRoot()); this.b = b; }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemStoreInstrumentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Instruments.InstrumentItem it = data.get(position);
        boolean selected = it.id.equals(selectedId);
        boolean owned = Instruments.isOwned(it.id);
        // "In use" requires both ownership and a match with the saved instrument id, so an unowned
        // saved id never shows as in use.
        boolean using = owned && Instruments.savedId().equals(it.id);

        // 预览区渐变 + 乐器图
        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{it.gradStart, it.gradEnd});
        grad.setCornerRadius(Util.dpToPx(14));
        holder.b.insPreview.setBackground(grad);
        holder.b.insIcon.setImageResource(it.icon);

        // 身份徽章：拥有用状态徽章，没拥有依次看视频、金币开通，最后才是会员专享
        if (owned) {
            // Owned badges pass icon 0, which hides the badge icon; white text on the in-use
            // badge, a resource colour on the owned badge.
            setBadge(holder, using ? R.drawable.store_badge_using : R.drawable.store_badge_owned,
                    using ? "使用中" : "已拥有", using ? 0xFFFFFFFF : ContextCompat.getColor(context, R.color.store_badge_owned_tx), 0);
        } else if (Instruments.adPathOpen(it.id)) {
            setBadge(holder, R.drawable.store_badge_video, "视频", 0xFFFFFFFF, R.drawable.icon_video);
        } else if (Instruments.coinPathOpen(it.id)) {
            // The coin badge shows the numeric price next to a coin icon.
            setBadge(holder, R.drawable.store_badge_coin, String.valueOf(it.price),
                    ContextCompat.getColor(context, R.color.store_coin_plus_tx), R.drawable.coin_note);
        } else {
            setBadge(holder, R.drawable.store_badge_vip, "VIP", 0xFFFFFFFF, 0);
        }

        holder.b.insName.setText(it.name);
        holder.b.insName.getPaint().setFakeBoldText(selected);

        // Chip 与底部文案
        holder.b.insAudition.setText(selected ? "已试听" : "试听");
        holder.b.insAudition.setBackgroundResource(selected ? R.drawable.store_chip_on : R.drawable.store_chip_off);
        holder.b.insAudition.setTextColor(ContextCompat.getColor(context, selected ? R.color.store_chip_on_tx : R.color.store_chip_off_tx));
        holder.b.insFoot.setText(footText(it, owned, using));
        holder.b.insFoot.setTextColor(ContextCompat.getColor(context, selected ? R.color.store_accent : R.color.store_card_foot));

        // Card background and its selected state come from the skin store adapter, so both stores'
        // cards look the same.
        SkinStoreAdapt.setCardBackground(holder.itemView, selected);

        // The lambda captures this bind's item; rebinding a recycled holder replaces it.
        holder.itemView.setOnClickListener(v -> listener.onTap(it));
    }

    /**
     * An `iconRes` of 0 means no icon; visibility is set in both branches because recycled holders
     * may carry the previous state.
     */
    private void setBadge(ItemViewHolder h, int bgRes, String text, int color, int iconRes) {
        h.b.insBadge.setBackgroundResource(bgRes);
        h.b.insBadgeText.setText(text);
        h.b.insBadgeText.setTextColor(color);
        ImageView icon = h.b.insBadgeIcon;
        if (iconRes == 0) icon.setVisibility(View.GONE);
        else { icon.setVisibility(View.VISIBLE); icon.setImageResource(iconRes); }
    }

    private String footText(Instruments.InstrumentItem it, boolean owned, boolean using) {
        // Checks the same cases in the same order as the badge chain in `onBindViewHolder`, so the
        // footer always matches the badge.
        if (using) return "正在使用";
        if (owned) return "已拥有 · 可立即使用";
        if (Instruments.adPathOpen(it.id)) return "视频解锁或会员";
        if (Instruments.coinPathOpen(it.id)) return it.price + " 金币或会员";
        return "会员专享";
    }

    @Override public int getItemCount() { return data.size(); }
}
