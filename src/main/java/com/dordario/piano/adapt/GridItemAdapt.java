/*
 * Shows songs as grid cells with title, author, cover, difficulty tag and lock icon. Tapping a
 * cell goes to MyUtil.onSongClick, as in the famous-songs list. A footer view type exists for the
 * position equal to the list size; when such a holder is bound, its progress bar is hidden. The
 * song list is kept by reference, not copied.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.SongData;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.GridItemBinding;
import com.dordario.piano.util.MyUtil;

import java.util.List;

public class GridItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes, checked in onCreateViewHolder to choose between the song cell and the
     * footer layout.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;
    private List<SongData> songDataList;
    private Activity context;
    private OnItemClickListener onItemClickListener;

    public GridItemAdapt(Activity context, List<SongData> songDataList) {
        this.context = context;
        this.songDataList = songDataList;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last song maps to the footer.
        if (position == songDataList.size()) {
            // 当到达最后一个项的时候
            return FOOTER;
        }
        // 其他项
        return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL) {
            holder = new ItemViewHolder(GridItemBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            holder = new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final SongData songData = songDataList.get(position);
            itemHolder.title.setText(songData.getSongName());
            // author 可能为 null，需判空避免显示 "null"
            String author = songData.getAuthor();
            itemHolder.author.setText(author == null ? "" : author);
            GetURLImg.setCover(songData.getCoverFile(), itemHolder.cover, 150);
            // 难度标签
            MyUtil.applyDiffTag(itemHolder.btn_diff, songData);

            // The lock icon is shown only for songs that MyUtil.isSongLock reports as locked;
            // recycled cells are reset both ways.
            itemHolder.lock.setVisibility(MyUtil.isSongLock(songData) ? View.VISIBLE : View.GONE);

            itemHolder.itemView.setOnClickListener(view -> MyUtil.onSongClick(context, songData, itemHolder.lock));
        } else {
            FootViewHolder holder1 = (FootViewHolder) holder;
            holder1.progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Reports exactly the number of songs.
        return songDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;
        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            this.progressBar = binding.progressBar;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, author, btn_diff;
        ImageView lock, cover;

        public ItemViewHolder(GridItemBinding binding) {
            super(binding.getRoot());
            this.title = binding.tvTitle;
            this.author = binding.tvAuthor;
            this.lock = binding.ivLock;
            this.cover = binding.ivCover;
            this.btn_diff = binding.btnDiff;
        }
    }

}
