/*
 * Fills a RecyclerView with comment rows followed by one footer row, so the item count is one more
 * than the comment list and the footer sits at index commentInfos.size(). Each comment row shows
 * the author's avatar and nickname taken from UserData, a review-status label, the text, the like
 * count and the posting time. In delete mode each row also shows a selection mark, read by
 * position from the selected list. Both lists are held by reference from the constructor, so the
 * owner's changes appear once the adapter is notified. Row taps go to the OnItemClickListener
 * together with the row's position.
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

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.CommentInfo;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.CommentItemBinding;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class CommentAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int FOOTER = 0;
    private int NORMAL = 1;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<CommentInfo> commentInfos;
    /**
     * One flag per comment, in the same order as commentInfos; while isDelete is true it must be
     * at least as long as commentInfos, or setImg fails with an index error.
     */
    private List<Boolean> selected;
    private boolean isDelete;

    public CommentAdapt(Context context, List<Boolean> selected, List<CommentInfo> commentInfos) {
        this.context = context;
        this.selected= selected;
        this.commentInfos = commentInfos;
    }

    /**
     * Only stores the flag; rows already on screen keep their look until the adapter is notified
     * and binds them again.
     */
    public void setDelete(boolean isDelete){
        this.isDelete= isDelete;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last comment is the footer; for an empty list that is position
        // 0, so the footer is the only row.
        if (position == commentInfos.size())
            return FOOTER;
        return NORMAL;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than NORMAL gets the footer layout.
        if (viewType == NORMAL)
            return new CommentAdapt.ItemViewHolder(CommentItemBinding.inflate(LayoutInflater.from(context),parent,false));
        return new CommentAdapt.FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            UserData userData = new UserData(commentInfos.get(position).getUser());
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);

            setImg(itemViewHolder,isDelete,position);
            GetURLImg.setBitmap(userData.getUserImg(),itemViewHolder.userImg);
            itemViewHolder.userName.setText(userData.getNickName());
            // Every branch sets the status visibility, because a recycled holder keeps whatever
            // the previous row left; INREVIEW and REJECTED each show their own label and any other
            // status hides it.
            int status  = commentInfos.get(position).getStatus();
            if (status== CommentInfo.INREVIEW){
                itemViewHolder.status.setVisibility(View.VISIBLE);
                itemViewHolder.status.setText("审核中");
            }
            else if (status== CommentInfo.REJECTED){
                itemViewHolder.status.setVisibility(View.VISIBLE);
                itemViewHolder.status.setText("未通过");
            }
            else
                itemViewHolder.status.setVisibility(View.GONE);
            itemViewHolder.content.setText(MyUtil.getDeText(commentInfos.get(position).getCommentContent()));
            itemViewHolder.praise.setText(String.valueOf(commentInfos.get(position).getLikesNum()));
            // createdAt is parsed from an ISO string into a Date, which TimeUtil then turns into
            // the displayed time text.
            Date oldDate = TimeUtil.isoStringToDate(commentInfos.get(position).getCreatedAt());
            itemViewHolder.time.setText(TimeUtil.getTimeFormatText(oldDate));

            // position is captured when the row is bound, so the listener receives the index from
            // the most recent bind.
            itemViewHolder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemViewHolder.itemView, position);
                }
            });
        } else {
            ((CommentAdapt.FootViewHolder) holder).progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * In delete mode a selected row shows the check icon tinted with main_color, and an unselected
     * row shows a plain circle with no tint. Clearing the filter in the other branches stops a
     * recycled row from keeping an earlier tint.
     */
    private void setImg(ItemViewHolder itemViewHolder,boolean isDelete ,int pos) {
        if (isDelete){
            itemViewHolder.selected.setVisibility(View.VISIBLE);
            itemViewHolder.selected.setImageResource(selected.get(pos) ? R.drawable.icon_signed : R.drawable.circle);
            if (selected.get(pos))
                itemViewHolder.selected.setColorFilter(context.getResources().getColor(R.color.main_color));
            else
                itemViewHolder.selected.clearColorFilter();
        }
        else {
            itemViewHolder.selected.clearColorFilter();
            itemViewHolder.selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so even an empty comment list yields one item.
        return commentInfos.size() + 1;
    }

    /**
     * Caches the views from the CommentItemBinding once per holder, so binding does not look them
     * up again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView userImg;
        TextView  userName;
        TextView  status;
        TextView  time;
        TextView  content;
        TextView  praise;
        TextView  replyUser;
        TextView  replyTxt;

        ImageView selected;

        public ItemViewHolder(CommentItemBinding bindingList) {
            super(bindingList.getRoot());
            userImg = bindingList.commentItemUserImg;
            userName = bindingList.commentItemUserName;
            status = bindingList.commentItemStatus;
            time = bindingList.commentItemTime;
            content = bindingList.commentItemContent;
            praise = bindingList.commentItemPraise;
            replyUser = bindingList.contentItemReplyUser;
            replyTxt = bindingList.contentItemReplyTxt;

            selected = bindingList.manageItemSelect;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding bindingFoot) {
            super(bindingFoot.getRoot());
            progressBar = bindingFoot.progressBar;
        }
    }
}
