/*
 * Renders a list of users, each with avatar, nickname, gender icon, level and honour badges, and a
 * follow button. The level styling comes from MyUtil.initUserLevelInfo. The follow button is
 * rebound on every bind through FollowHelper.bind with the user's objectId and a presetFollowed
 * value shared by all rows. Tapping a whole row passes the UserData to the optional listener.
 */
package com.dordario.piano.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.UserData;
import com.dordario.piano.util.FollowHelper;
import com.dordario.piano.util.MyUtil;

import java.util.List;

public class FollowUserAdapt extends RecyclerView.Adapter<FollowUserAdapt.ItemHolder> {
    private final Context context;
    private final List<UserData> userList;
    /**
     * One value for every row, passed unchanged to FollowHelper.bind.
     */
    private final int presetFollowed;
    private final OnItemClickListener listener;

    /**
     * listener may be null; the click handler checks for that before calling it.
     */
    public FollowUserAdapt(Context context, List<UserData> userList, int presetFollowed, OnItemClickListener listener) {
        this.context = context;
        this.userList = userList;
        this.presetFollowed = presetFollowed;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FollowUserAdapt.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is only used for FollowHelper.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.follow_user_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUserAdapt.ItemHolder holder, int position) {
        UserData user = userList.get(position);
        // 头像、昵称、性别
        GetURLImg.setBitmap(user.getUserImg(), holder.userImg);
        holder.userName.setText(user.getNickName());
        holder.userSex.setImageResource(user.getGenderIcon());

        // 等级、勋章样式
        MyUtil.initUserLevelInfo(user, holder.levelBg, holder.level, holder.honorBg, holder.honor);

        // 关注按钮状态
        FollowHelper.bind(context, holder.followBtn, user.getObjectId(), presetFollowed, null);

        // 整项点击
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(user);
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks each view up by id once per holder instead of once per bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView userImg, userSex, levelBg, honorBg;
        TextView userName, level, honor;
        Button followBtn;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.userImg = itemView.findViewById(R.id.follow_userImg);
            this.userName = itemView.findViewById(R.id.follow_userName);
            this.userSex = itemView.findViewById(R.id.follow_userSex);
            this.levelBg = itemView.findViewById(R.id.info_userLevelBg);
            this.level = itemView.findViewById(R.id.info_userLevel);
            this.honorBg = itemView.findViewById(R.id.honour_img);
            this.honor = itemView.findViewById(R.id.info_userHonour);
            this.followBtn = itemView.findViewById(R.id.follow_btn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserData user);
    }
}
