/*
 * Binds a caller-owned list of SongData into song rows showing the title, cover, optional author,
 * difficulty tag and lock icon. The constructor keeps the list reference it is given, and
 * getItemCount reads that list's size, so the caller's own edits to the list set what is shown.
 * Tapping a row's play area hands the Activity, the song and the row's lock icon to
 * MyUtil.onSongClick. A footer holder type with a progress bar also exists, and its bind step
 * hides the bar.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.SongData;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.ListItemBinding;
import com.dordario.piano.util.MyUtil;

import java.util.List;

public class ListItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private List<SongData> songDataList;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose
     * which binding to inflate.
     */
    private int FOOTER = 0, NORMAL = 1;
    private OnItemClickListener onItemClickListener;

    public ListItemAdapt(Activity activity, List<SongData> filterDataList) {
        this.context = activity;
        songDataList = filterDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns FOOTER only for a position equal to the list size, one past the last song; every
        // other position is NORMAL.
        if (position == songDataList.size()) {
            return FOOTER;
        }
        return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        //接口的赋值
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            // Uses the Activity's inflater with attachToRoot false; RecyclerView adds the row to
            // the parent itself.
            ItemViewHolder holder = new ItemViewHolder(ListItemBinding.inflate(LayoutInflater.from(context), parent, false));
            return holder;
        } else {
            FootViewHolder holder = new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, picks the branch, so the bind always matches the
        // layout that was inflated.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            SongData s = songDataList.get(position);
            itemHolder.title.setText(s.getSongName());
            GetURLImg.setCover(s.getCoverFile(), itemHolder.cover, 48);
            // Both visibility branches are set because holders are recycled, and a hidden author
            // view would otherwise stay hidden for a later song that has an author.
            if (s.getAuthor() == null) {
                itemHolder.author.setVisibility(View.GONE);
            } else {
                itemHolder.author.setVisibility(View.VISIBLE);
                itemHolder.author.setText(s.getAuthor());
            }
            MyUtil.applyDiffTag(itemHolder.btn_diff, s);
            // Sets the lock icon in both directions for the same recycling reason.
            itemHolder.lock.setVisibility(MyUtil.isSongLock(s) ? View.VISIBLE : View.GONE);

            //添加事件
            itemHolder.ll_play.setOnClickListener(view ->
                    MyUtil.onSongClick(context, s, itemHolder.lock));

        } else {
            FootViewHolder footerHolder = (FootViewHolder) holder;
            // The footer only hides its progress bar and binds no data from the list.
            footerHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return songDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        ImageView lock;
        ImageView cover;
        TextView btn_diff;
        LinearLayout ll_play;

        public ItemViewHolder(ListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            title = itemBinding.tvTitle;
            author = itemBinding.tvAuthor;
            lock = itemBinding.ivLock;
            cover = itemBinding.ivCover;
            btn_diff = itemBinding.btnDiff;
            ll_play = itemBinding.llPlay;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding footerBinding) {
            super(footerBinding.getRoot());
            progressBar = footerBinding.progressBar;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
