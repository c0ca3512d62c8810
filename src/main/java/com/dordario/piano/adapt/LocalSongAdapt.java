/*
 * Builds a vertical list of local songs for a RecyclerView. Each entry of names becomes a numbered
 * row, and tapping the row's play area opens MyUtil.showModeSelect with State.fileName at the same
 * index. Unlike the grid adapter there is no lock check, so every row goes straight to mode
 * selection. Rows and footer use the same type codes and holder split as the grid version, and the
 * item count is names.length.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.Tool.State;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.LocalAdaptItemBinding;
import com.dordario.piano.util.MyUtil;

public class LocalSongAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private String[] names;
    private int FOOTER = 0;
    private int NORMAL = 1;

    public LocalSongAdapt(Activity context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to names.length is the footer slot; indices within names are song rows.
        if (position == names.length) {
            return FOOTER;
        }
        return NORMAL;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            LocalAdaptItemBinding binding = LocalAdaptItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ItemViewHolder(binding);
        } else {
            FooterBinding binding = FooterBinding.inflate(LayoutInflater.from(context), parent, false);
            return new FootViewHolder(binding);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.title.setText(names[position]);
            // Row numbers are one-based: position 0 shows 1, position 4 shows 5.
            itemViewHolder.num.setText(Integer.toString(position + 1));
            // An empty listener makes the whole row clickable while doing nothing on tap; only
            // rl_play starts the mode selection.
            itemViewHolder.itemView.setOnClickListener(view -> {
            });
            // State.fileName needs an entry for every index of names, because position indexes
            // both arrays.
            itemViewHolder.rl_play.setOnClickListener(view -> MyUtil.showModeSelect(context, null, State.fileName[position]));


        } else {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer's progress bar is always hidden when bound.
            footViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, num;
        RelativeLayout rl_play;

        public ItemViewHolder(LocalAdaptItemBinding binding) {
            super(binding.getRoot());
            title = binding.tvTitle;
            num = binding.tvNum;
            rl_play = binding.play;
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
