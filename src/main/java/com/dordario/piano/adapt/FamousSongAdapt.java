/*
 * Binds each SongData in the list to one row of a famous-songs list. Each row shows the name, a
 * two-digit index, the cover, the author and the difficulty tag, and the lock is shown or hidden.
 * Tapping a row goes to MyUtil.onSongClick together with the row's lock view. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.SongData;
import com.dordario.piano.databinding.FamousSongItemBinding;
import com.dordario.piano.util.MyUtil;

import java.util.List;

/** 名曲列表 RecyclerView 适配器 */
public class FamousSongAdapt extends RecyclerView.Adapter<FamousSongAdapt.ItemViewHolder> {

    private final Activity context;
    /**
     * Stored as given, not copied; getItemCount and binding read it live.
     */
    private final List<SongData> songDataList;

    public FamousSongAdapt(Activity context, List<SongData> songDataList) {
        this.context = context;
        this.songDataList = songDataList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FamousSongItemBinding binding = FamousSongItemBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SongData songData = songDataList.get(position);

        holder.title.setText(songData.getSongName());
        // 序号：01 / 02 / 10 ...
        holder.num.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
        // The cover loads with 200 as its size argument, against 150 in the grid adapter.
        GetURLImg.setCover(songData.getCoverFile(), holder.cover, 200);
        // 作者为空时显示「钢琴名曲」
        String author = songData.getAuthor();
        holder.author.setText(author == null || author.isEmpty() ? "钢琴名曲" : author);

        // 难度标签
        MyUtil.applyDiffTag(holder.diff, songData);

        // 锁标签
        holder.lockBox.setVisibility(MyUtil.isSongLock(songData) ? View.VISIBLE : View.GONE);

        // The lock view goes to the same shared handler that GridItemAdapt uses.
        holder.itemView.setOnClickListener(v -> MyUtil.onSongClick(context, songData, holder.lockBox));
    }

    @Override
    public int getItemCount() {
        return songDataList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, num, author, diff;
        ImageView cover;
        LinearLayout lockBox;

        ItemViewHolder(@NonNull FamousSongItemBinding binding) {
            super(binding.getRoot());
            this.title = binding.tvTitle;
            this.num = binding.tvNum;
            this.author = binding.tvAuthor;
            this.diff = binding.btnDiff;
            this.cover = binding.ivCover;
            this.lockBox = binding.llLock;
        }
    }
}
