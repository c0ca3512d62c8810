/*
 * Lists privilege entries, each showing the icon, title and detail of a PrivilegeData, and reports
 * taps to an optional listener. View types are chosen by position, with a footer type reserved for
 * the index equal to the list size, and the footer bind keeps its progress bar hidden.
 */
package com.dordario.piano.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.data.PrivilegeData;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.PrivilegeItemBinding;

import java.util.List;

public class PrivilegeAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Public view type codes; FOOTER is returned only for the position equal to the list size.
     */
    public static int FOOTER = 0;
    public static int NORMAL = 1;

    private Context context;
    private List<PrivilegeData> privilegeDataList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PrivilegeAdapt(Context context, List<PrivilegeData> privilegeDataList) {
        this.context = context;
        this.privilegeDataList = privilegeDataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == privilegeDataList.size()) {
            return FOOTER;
        } else {
            return NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL){
            return new ItemViewHolder(PrivilegeItemBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            return new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            PrivilegeData privilegeData = privilegeDataList.get(position);
            itemViewHolder.item_icon.setImageResource(privilegeData.getIcon_id());
            itemViewHolder.title.setText(privilegeData.getTitle());
            itemViewHolder.detail.setText(privilegeData.getDetail());
            // The position is read with getAdapterPosition at tap time, so it follows later
            // inserts and removals rather than the bound index; the listener is also checked for
            // null at tap time.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, itemViewHolder.getAdapterPosition());
                }
            });

        } else if(holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            // The footer row never shows a loading spinner.
            footViewHolder.progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // The count is just the number of entries, so an empty list yields no rows.
        return privilegeDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView item_icon;
        TextView title;
        TextView detail;

        public ItemViewHolder(PrivilegeItemBinding binding) {
            super(binding.getRoot());
            item_icon = binding.itemIcon;
            title = binding.itemTitle;
            detail = binding.itemDetail;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            progressBar = binding.progressBar;
        }
    }
}
