/*
 * Lists the users held by BlockManager and lets each one be restored after a confirm dialog.
 * reload copies the manager's current list into the activity's own list, which the inner adapter
 * reads for both count and binding. It then toggles between the empty view and the content view.
 * Restoring unblocks the id in BlockManager and calls reload again, so the rows and the empty
 * state are rebuilt from the manager rather than by removing a single row.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.BlockManager;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends BaseActivity {

    private View empty;
    private View content;
    private final List<BlockManager.BlockedUser> list = new ArrayList<>();
    private BlockAdapt adapt;

    @Override
    protected int getLayout() {
        return R.layout.activity_block_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a use_module analytics event each time the screen is created.
        MyApplication.mSdk.onEvent(BlockListActivity.this, "use_module", "不看的人");
        findViewById(R.id.block_back).setOnClickListener(v -> finish());
        empty = findViewById(R.id.block_empty);
        content = findViewById(R.id.block_content);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapt = new BlockAdapt();
        recyclerView.setAdapter(adapt);

        reload();
    }

    private void reload() {
        // Clearing before addAll keeps the list a copy of the manager's state instead of piling up
        // entries across reloads.
        list.clear();
        list.addAll(BlockManager.getInstance().list());
        // The whole list is replaced, so the adapter is told everything changed. With an empty
        // result no rows show and only the empty view is visible.
        adapt.notifyDataSetChanged();
        boolean isEmpty = list.isEmpty();
        empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        content.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void confirmUnblock(BlockManager.BlockedUser user) {
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("恢复").setContentText("恢复后会重新看到「" + user.nick + "」的动态和评论。")
                .setDetermineText("确定").setCancelText("取消").setDetermineOnClickListener(() -> {
                    // Unblocking happens only from the confirm button; the back handler just
                    // dismisses the dialog.
                    dialog.dismiss();
                    BlockManager.getInstance().unblock(user.id);
                    reload();
                    Util.showYellowToast("已恢复");
                })
                .setBackOnClickListener(dialog::dismiss)
                .show();
    }

    private class BlockAdapt extends RecyclerView.Adapter<BlockHolder> {
        @NonNull
        @Override
        public BlockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_user_item, parent, false);
            return new BlockHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BlockHolder holder, int position) {
            final BlockManager.BlockedUser user = list.get(position);
            holder.nick.setText(user.nick);
            // Each bind captures its own user, so a recycled holder's button acts on the row it
            // currently shows.
            holder.restore.setOnClickListener(v -> confirmUnblock(user));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        TextView nick;
        TextView restore;

        BlockHolder(@NonNull View view) {
            super(view);
            nick = view.findViewById(R.id.block_nick);
            restore = view.findViewById(R.id.block_restore);
        }
    }
}
