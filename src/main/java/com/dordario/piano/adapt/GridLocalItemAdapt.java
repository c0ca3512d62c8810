/*
 * Builds a grid of local songs for a RecyclerView. Each entry of names becomes a card whose title
 * comes from names and whose lock icon and click behaviour come from MyUtil.isSongLock for the
 * same position. Tapping a card's play area does one of two things. If the song is locked, it
 * hands a SongData built for that position to MyUtil.onSongClick; otherwise it opens
 * MyUtil.showModeSelect with the matching State.fileName entry. The item count equals
 * names.length, and names and State.fileName are read with the same index, so both arrays must
 * line up by position.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.SongData;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.GridItemBinding;
import com.dordario.piano.util.MyUtil;

public class GridLocalItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private String[] names;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any type
     * other than NORMAL builds a footer holder.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;

    public GridLocalItemAdapt(Activity context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a position equal to names.length maps to FOOTER; every index inside the array is a
        // song row.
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
            GridItemBinding binding = GridItemBinding.inflate(LayoutInflater.from(context), parent, false);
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
            // Author and difficulty are the same fixed values for every local song; setting them
            // on each bind overwrites text left in a recycled holder.
            itemViewHolder.author.setText("");
            itemViewHolder.lock.setVisibility(View.GONE);
            itemViewHolder.btn_diff.setText("简单");
            itemViewHolder.btn_diff.setBackgroundResource(R.drawable.round_coner_easy);
            // Built on each bind for the locked-click path; objectId is localSong plus the index,
            // so position 3 gives localSong3.
            SongData data = new SongData();
            data.setObjectId("localSong" + position);
            data.setSongName(State.fileName[position]);
            data.setLock(MyUtil.isSongLock(position));
            // Overrides the GONE set earlier, so a recycled card shows the lock only when
            // MyUtil.isSongLock is true for this position.
            itemViewHolder.lock.setVisibility(MyUtil.isSongLock(position) ? View.VISIBLE : View.GONE);
            itemViewHolder.ll_play.setOnClickListener(view -> {
                // The lock state is read again at click time rather than reused from binding, so a
                // song unlocked after the card was bound opens mode selection directly.
                if (MyUtil.isSongLock(position)) {
                    MyUtil.onSongClick(context, data, itemViewHolder.lock);
                } else {
                    MyUtil.showModeSelect(context, null, State.fileName[position]);
                }

            });

        } else {
            FootViewHolder utVH = (FootViewHolder) holder;
            // The footer's progress bar is always hidden when bound.
            utVH.progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return names.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        ImageView lock;
        TextView btn_diff;
        LinearLayout ll_play;

        public ItemViewHolder(GridItemBinding binding) {
            super(binding.getRoot());
            title = binding.tvTitle;
            author = binding.tvAuthor;
            lock = binding.ivLock;
            btn_diff = binding.btnDiff;
            ll_play = binding.llPlay;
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
