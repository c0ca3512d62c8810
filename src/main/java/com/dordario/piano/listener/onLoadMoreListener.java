package com.dordario.piano.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoading when a scroll comes to rest with the last item of a LinearLayoutManager list in
 * view.
 */
public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof LinearLayoutManager)) return;
        int lastItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int countItem = manager.getItemCount();
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }

    protected abstract void onLoading(int countItem, int lastItem);
}
