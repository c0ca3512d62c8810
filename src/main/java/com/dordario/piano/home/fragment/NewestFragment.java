/*
 * Shows one social feed as a scrolling list, chosen by the type passed in its arguments: newest,
 * promoted, MIDI or posts from followed users, optionally narrowed to one tag. getCircleData
 * builds the query for the "getFeedList" cloud function, pages by a createdAt cursor or a skip
 * count, drops posts from blocked users and inserts null placeholder rows. Pull-to-refresh and
 * load-more both end in that method. The fragment also lends CirclePlayer a lookup for the next
 * playable post while it is resumed, and writes an edited post back into the list when the detail
 * screen returns it.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.NewestItemAdapt;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.home.activity.CircleDetailActivity;
import com.dordario.piano.home.activity.LoginActivity;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.ui.DividerItemDecoration;
import com.dordario.piano.util.BlockManager;
import com.dordario.piano.util.CirclePlayer;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewestFragment extends Fragment {
    /**
     * Feed kinds, stored under the "id" argument; getCircleData turns each into its own query
     * fields, and the attention kind also needs a logged-in user.
     */
    public static int NewestMoment = 0;
    public static int PromotionMoment = 1;
    public static int MidiMoment = 2;
    public static int AttentionMoment = 3;

    private int type;
    private String tag;
    private List<CircleData> circleDataList = new ArrayList<>();
    private NewestItemAdapt adapt;
    private SwipeRecyclerView recyclerView;
    private View rootView;
    private Activity mContext;
    private SwipeRefreshLayout swipe;
    /**
     * Page size sent as "limit"; a reply of exactly this many rows is taken to mean more may
     * follow.
     */
    private final int limit = 10;
    /**
     * Count of raw rows received since the last refresh, blocked ones included, so a skip-based
     * request continues after everything the server has already sent.
     */
    private int skip = 0;
    /**
     * createdAt of the last row received; empty until the first non-empty reply and reset on
     * refresh.
     */
    private String cursor = "";
    /**
     * Login state when the feed was last requested; onResume compares it with the current state to
     * decide whether the attention feed must be reloaded.
     */
    private boolean lastLoginState;
    /**
     * Finds the post with the given objectId, then returns the first playable post after it,
     * skipping null placeholder rows; returns null when the id is not in the list or nothing
     * playable follows.
     */
    private final CirclePlayer.NextProvider nextProvider = currentObjectId -> {
        int currentIndex = -1;
        for (int i = 0; i < circleDataList.size(); i++) {
            CircleData data = circleDataList.get(i);
            if (data != null && data.getObjectId().equals(currentObjectId)) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex < 0) return null;
        for (int i = currentIndex + 1; i < circleDataList.size(); i++) {
            CircleData data = circleDataList.get(i);
            if (CirclePlayer.playable(data)) return data;
        }
        return null;
    };
    private ActivityResultLauncher<Intent> detailLauncher;

    public static Fragment newInstance(int type) {
        return newInstance(type, null);
    }

    /**
     * An empty tag is treated like no tag, so the argument is left out and the feed is unfiltered.
     */
    public static Fragment newInstance(int type, String tag) {
        NewestFragment mFragment = new NewestFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", type);
        if (tag != null && !tag.isEmpty()) {
            mBundle.putString("tag", tag);
        }
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * The launcher is registered in the constructor because the Activity Result API requires
     * registration before the fragment is created; a later call throws.
     */
    public NewestFragment() {
        detailLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        // The detail screen sends back the list index it was opened with, so the
                        // edited post replaces the row at that same index, placeholders included.
                        int position = result.getData().getIntExtra("position", -1);
                        CircleData updated = result.getData().getParcelableExtra("updated_circle");
                        if (position != -1 && updated != null) {
                            circleDataList.set(position, updated);
                            adapt.notifyItemChanged(position);
                        }
                    }
                }
        );

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per fragment instance; later calls return the cached
        // rootView, so the list, adapter and paging state survive view recreation.
        if (mContext == null) {
            mContext = this.getActivity();
            type = getArguments().getInt("id");
            tag = getArguments().getString("tag");
            rootView = inflater.inflate(R.layout.fragment_tab, container, false);
            // SwipeRefreshLayout
            swipe = rootView.findViewById(R.id.swipe);
            swipe.setRefreshing(false);
            swipe.setColorSchemeResources(R.color.main_color);
            swipe.setProgressBackgroundColorSchemeResource(R.color.white);

            // RecyclerView
            recyclerView = rootView.findViewById(R.id.recycler);

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.getActivity());
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            // 设置数据源
            setAdapt();
            // 设置附加
            CommonLoadMoreView loadMoreView = new CommonLoadMoreView(getContext());
            loadMoreView.setBackgroundColor(Color.WHITE);
            loadMoreView.use(recyclerView);

            // Scrolling to the bottom loads the next page without clearing; the swipe gesture
            // reloads from the start.
            recyclerView.setLoadMoreListener(() -> getCircleData(false));
            swipe.setOnRefreshListener(this::refresh);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                    RecyclerView.VERTICAL, R.drawable.item_divider));
            refresh();
            MyUtil.setGoUp(rootView, recyclerView);
        }
        return rootView;
    }

    private void refresh() {
        getCircleData(true);
    }

    /**
     * The promoted feed always pages by skip count; every other feed pages by the createdAt cursor
     * once one is known.
     */
    private boolean useCursor() {
        return type != PromotionMoment;
    }

    /**
     * Shared by refresh and load-more; the list is only replaced when the reply arrives, so old
     * rows stay visible during a refresh.
     */
    private void getCircleData(boolean isRefresh) {
        boolean isLogin = State.getInstance().isLogin;
        lastLoginState = isLogin;
        // Without a login the attention feed sends no request; it empties the list and offers a
        // button that opens the login screen.
        if (type == AttentionMoment && !isLogin) {
            circleDataList.clear();
            adapt.notifyDataSetChanged();
            swipe.setRefreshing(false);
            showTip("登录后就能看到关注的人发的动态", "去登录", view -> {
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivity(loginIntent);
            });
            return;
        }
        JSONObject callJson = new JSONObject();
        MyUtil.safePut(callJson, "limit", limit);
        MyUtil.safePut(callJson, "includeUser", true);
        // Example: load-more on the newest feed with cursor set sends beforeCreatedAt=cursor; the
        // same call on the promoted feed with skip=20 sends skip=20; any refresh sends skip=0.
        if (isRefresh || !useCursor() || cursor.isEmpty()) {
            MyUtil.safePut(callJson, "skip", isRefresh ? 0 : skip);
        } else {
            MyUtil.safePut(callJson, "beforeCreatedAt", cursor);
        }
        if (tag != null && !tag.isEmpty()) {
            MyUtil.safePut(callJson, "tag", tag);
        }
        // orderBy, type and feedType values are passed through as they stand; the server gives
        // them their meaning.
        if (type == NewestMoment) {
            MyUtil.safePut(callJson, "orderBy", 0);
        } else if (type == PromotionMoment) {
            MyUtil.safePut(callJson, "orderBy", 1);
        } else if (type == MidiMoment) {
            MyUtil.safePut(callJson, "orderBy", 0);
            MyUtil.safePut(callJson, "type", 2);
        } else if (type == AttentionMoment) {
            MyUtil.safePut(callJson, "orderBy", 0);
            MyUtil.safePut(callJson, "feedType", "attention");
        }
        ParseCloud.requestFuc("getFeedList", callJson.toString(), result -> {
            JSONArray array = (JSONArray) result;
            // Paging state is reset here, in the reply, so the skip and cursor sent with the
            // refresh request itself were not affected.
            if (isRefresh) {
                circleDataList.clear();
                skip = 0;
                cursor = "";
            }
            // Example: 10 rows arrive and 2 are from blocked users; skip still grows by 10 while
            // only 8 rows are added.
            skip += array.length();
            if (array.length() > 0) {
                JSONObject last = array.optJSONObject(array.length() - 1);
                // If the last row has no createdAt, the previous cursor is kept.
                if (last != null) cursor = last.optString("createdAt", cursor);
            }
            for (int i = 0; i < array.length(); i++) {
                CircleData tmp = new CircleData(array.optJSONObject(i));
                if (!BlockManager.getInstance().isBlocked(tmp.getUserObjectId())) {
                    circleDataList.add(tmp);
                }
            }
            // Placeholders go in after the new rows; addAdAtPosition skips a slot that already
            // holds one, so load-more does not stack them.
            addAdAtPosition(1);
            addAdAtPosition(7);
            swipe.setRefreshing(false);
            adapt.notifyDataSetChanged();
            // First flag: nothing to show; second: a full page of 10 came back, so load-more stays
            // enabled, while 7 rows would end it.
            recyclerView.loadMoreFinish(circleDataList.size() == 0, array.length() == limit);
            // The attention feed offers a jump to the newest tab when it is empty, a tag feed
            // shows a text-only tip, and any non-empty result hides the tip.
            if (circleDataList.isEmpty() && type == AttentionMoment) {
                showTip("还没有关注的人发动态", "去最新看看", view -> switchToNewest());
            } else if (circleDataList.isEmpty() && tag != null && !tag.isEmpty()) {
                showTip("这个话题下还没有动态", "", null);
            } else {
                hideTip();
            }
        }, error -> {
            Util.showRedToast("获取数据失败");
            swipe.setRefreshing(false);
            recyclerView.loadMoreError(0, "获取数据失败");
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onResume, removing this fragment's lookup from the player.
        CirclePlayer.getInstance().popNextProvider(nextProvider);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this fragment is resumed, the player asks its list for the post that follows the
        // one playing.
        CirclePlayer.getInstance().pushNextProvider(nextProvider);
        // Reloads the attention feed when the user logged in or out since it was last requested.
        if (type == AttentionMoment && lastLoginState != State.getInstance().isLogin) {
            refresh();
        }
        // Rows from users blocked elsewhere are removed from the current list; the adapter is
        // redrawn only when that call returns a positive count.
        if (BlockManager.getInstance().filterFeed(circleDataList) > 0) {
            adapt.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null button text hides the button, so the listener is used only when a label is
     * given.
     */
    private void showTip(String text, String buttonText, View.OnClickListener listener) {
        View emptyView = rootView.findViewById(R.id.tab_empty);
        TextView emptyText = rootView.findViewById(R.id.tab_empty_text);
        TextView actionButton = rootView.findViewById(R.id.tab_empty_btn);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(text);
        if (buttonText != null && !buttonText.isEmpty()) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonText);
            actionButton.setOnClickListener(listener);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    private void hideTip() {
        rootView.findViewById(R.id.tab_empty).setVisibility(View.GONE);
    }

    /**
     * Works only when this fragment sits inside SocialFragment; under any other parent the button
     * does nothing.
     */
    private void switchToNewest() {
        Fragment parent = getParentFragment();
        if (parent instanceof SocialFragment) {
            ((SocialFragment) parent).selectTab(SocialFragment.TAB_NEWEST);
        }
    }

    /**
     * Inserts a null row at the index when the row before it is a post and the index is past the
     * end or also holds a post. Example with 10 posts: index 1 gets a null (size 11), then index 7
     * holds a post, so it gets one too.
     */
    private void addAdAtPosition(int position) {
        if (position < 0) return;
        if (circleDataList.size() >= position && circleDataList.get(position - 1) != null
                && (circleDataList.size() < position + 1 || circleDataList.get(position) != null)) {
            circleDataList.add(position, null);
        }
    }

    /**
     * Item clicks open the detail screen through detailLauncher with the row index, which comes
     * back to the constructor callback.
     */
    private void setAdapt() {
        adapt = new NewestItemAdapt(mContext, circleDataList, false, true,
                (data, position) -> CircleDetailActivity.startWithResult(getContext(), detailLauncher, data, position, true));
        recyclerView.setAdapter(adapt);
    }
}
