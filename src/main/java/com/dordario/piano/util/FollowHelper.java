/*
 * Connects a follow button to follow state on the server. bind decides whether the button shows
 * and how it first renders, then a per-button Holder keeps the isFollowed and in-flight flags and
 * makes the checkFollowStatus and toggleFollow cloud calls. The static pendingTargetId is the only
 * state shared between bindings. A click that fails the login check stores its target there, and
 * the next focus gain of a button with that target, once logged in, clears it, re-queries and
 * follows if not yet followed. render only records and repaints, while setFollowed also moves the
 * current user's followee count and notifies the listener.
 */
package com.dordario.piano.util;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import org.json.JSONObject;

/**
 * 关注按钮公共辅助类：把「查询关注状态 / 点击切换 / 登录后继续执行挂起的关注」
 * 这一套逻辑在任意页面一行接入完成。
 *
 * 使用方式（在一个 Context 页面里）：
 *   FollowHelper.bind(context, followBtn, targetUserId);
 *
 * 内部做的事：
 *   - targetUserId == 自己     → 隐藏按钮
 *   - targetUserId 为空         → 隐藏按钮
 *   - 未登录                    → 显示「关注」，点击触发登录，同时记下 pendingTargetId
 *   - 登录后回到本页面           → 页面获焦时自动取一次状态；若未关注，再自动触发 toggle
 *   - 已登录                    → 调 checkFollowStatus 取实时状态
 *   - toggle                   → 乐观更新 UI，request 在飞期间禁重入，失败回滚
 *
 * 状态变化时把当前用户的 followeeNum ±1，并回调 OnFollowChanged。
 */
public class FollowHelper {

    /** 状态变化回调（可空）。 */
    public interface OnFollowChanged {
        /**
         * Called only from setFollowed, so only when the flag really changes during a toggle,
         * never for the initial render or a query result.
         */
        void onChanged(boolean followed);
    }

    /** 等待登录后继续执行关注的目标用户 Id，页面重新获焦时由对应按钮读取。 */
    private static String pendingTargetId = "";

    /**
     * 绑定关注按钮（同时可见 / 不可见都 OK，内部负责设 visibility）。
     * 不预填状态，运行时查一次服务端。
     *
     * @param context 按钮所在的页面（用于 MyUtil.showLoginDialog）
     * @param btn     关注按钮，可为 null
     * @param targetUserId 目标用户 Id，为空时按钮会隐藏
     */
    public static void bind(Context context, Button btn, String targetUserId) {
        // A hint of -1 means a logged-in user's initial state comes from a server query.
        bind(context, btn, targetUserId, -1, null);
    }

    /**
     * 绑定关注按钮 + 初始状态 + 状态变化快路径。
     *
     * @param followeeStateHint 关注状态提示：1=已关注 / 0=未关注 / -1=不确定（走 API 查询）
     * @param listener          状态变化回调（可空）
     */
    public static void bind(Context context,
                            final Button btn,
                            final String targetUserId,
                            int followeeStateHint,
                            final OnFollowChanged listener) {
        // A null button is a no-op: nothing is hidden and no listener is registered.
        if (btn == null) return;
        if (targetUserId == null || targetUserId.isEmpty()) {
            btn.setVisibility(View.GONE);
            return;
        }

        // 自己 → 隐藏
        if (State.getInstance().isLogin && State.getInstance().currUserData != null
                && targetUserId.equals(State.getInstance().currUserData.getObjectId())) {
            btn.setVisibility(View.GONE);
            return;
        }

        // One Holder per bind call. The click and focus lambdas below share it, so isFollowed and
        // requesting are kept per binding.
        final Holder h = new Holder(context, btn, targetUserId, listener);

        btn.setOnClickListener(v -> h.onClick());
        // The focus listener is how a follow resumes once the window regains focus after a login
        // prompt; see onWindowFocused.
        btn.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (hasFocus) h.onWindowFocused();
        });

        // 初始渲染：已登录优先用快路径，不确定再走 API；未登录显示「关注」
        if (!State.getInstance().isLogin) {
            // Logged out: shown as not followed, and a click goes through the login check first.
            h.render(false);
        } else if (followeeStateHint >= 0) {
            // Hint 1 renders followed and 0 renders not followed; negative hints fall through to
            // query.
            h.render(followeeStateHint == 1);
        } else {
            h.query();
        }
    }

    private static class Holder {
        private final Context context;
        private final Button btn;
        private final String targetUserId;
        private final OnFollowChanged listener;

        private boolean isFollowed = false;
        private boolean requesting = false;

        Holder(Context context, Button btn, String targetUserId, OnFollowChanged listener) {
            this.context = context;
            this.btn = btn;
            this.targetUserId = targetUserId;
            this.listener = listener;
        }

        /**
         * A response with isSelf hides the button, covering self cases the local check in bind
         * could not see. A failed request renders as not followed.
         */
        void query() {
            JSONObject json = new JSONObject();
            MyUtil.safePut(json, "targetUserId", targetUserId);
            ParseCloud.requestFuc("checkFollowStatus", json.toString(),
                    data -> {
                        JSONObject d = (JSONObject) data;
                        if (d != null && d.optBoolean("isSelf", false)) {
                            btn.setVisibility(View.GONE);
                            return;
                        }
                        render(d != null && d.optBoolean("isFollowed", false));
                    },
                    err -> render(false));
        }

        void onClick() {
            // When showLoginDialog returns false the toggle is skipped and this target is parked
            // in the static pendingTargetId for onWindowFocused.
            if (!MyUtil.showLoginDialog(context, "关注")) {
                pendingTargetId = targetUserId;
                return;
            }
            doToggle();
        }

        void onWindowFocused() {
            // Runs on every focus gain but does nothing unless this button's target was parked and
            // the user is now logged in. Clearing pendingTargetId before the request makes the
            // resumed follow happen once.
            if (!targetUserId.equals(pendingTargetId)) return;
            if (!State.getInstance().isLogin) return;
            pendingTargetId = "";

            JSONObject json = new JSONObject();
            MyUtil.safePut(json, "targetUserId", targetUserId);
            ParseCloud.requestFuc("checkFollowStatus", json.toString(),
                    data -> {
                        JSONObject d = (JSONObject) data;
                        if (d != null && d.optBoolean("isSelf", false)) {
                            btn.setVisibility(View.GONE);
                            return;
                        }
                        boolean followed = d != null && d.optBoolean("isFollowed", false);
                        render(followed);
                        // Only ever follows. If the server already reports followed, no toggle
                        // runs, so resuming never unfollows.
                        if (!followed) doToggle();
                    },
                    err -> {});
        }

        private void doToggle() {
            // Clicks while a toggle is in flight are dropped; both callbacks clear the flag.
            if (requesting) return;
            requesting = true;

            // Optimistic flip: with isFollowed false, optimistic is true, and the UI, count and
            // listener update before the server replies.
            boolean optimistic = !isFollowed;
            setFollowed(optimistic);

            JSONObject json = new JSONObject();
            MyUtil.safePut(json, "targetUserId", targetUserId);
            ParseCloud.requestFuc("toggleFollow", json.toString(),
                    data -> {
                        requesting = false;
                        JSONObject d = (JSONObject) data;
                        // The server's isFollowed wins. If it disagrees with optimistic,
                        // setFollowed flips back, so the count moves +1 and then -1.
                        boolean follow = d != null ? d.optBoolean("isFollowed", optimistic) : optimistic;
                        setFollowed(follow);
                        Util.showGreenToast(follow ? "关注成功" : "已取消关注");
                    },
                    err -> {
                        requesting = false;
                        // isFollowed equals optimistic here, so passing !optimistic reverts the
                        // UI, count and listener.
                        setFollowed(!optimistic);
                        Util.showRedToast(err == null || err.isEmpty() ? "操作失败" : err);
                    });
        }

        private void setFollowed(boolean follow) {
            // Unchanged state is a no-op, which keeps followeeNum from drifting when identical
            // results repeat.
            if (isFollowed == follow) return;
            render(follow);
            // 全局当前用户的 followeeNum ±1
            if (State.getInstance().currUserData != null) {
                State.getInstance().currUserData.updateFolloweeNum(follow ? 1 : -1);
            }
            if (listener != null) listener.onChanged(follow);
        }

        /**
         * Repaints and sets the flag without touching the count or listener; used for initial and
         * queried state.
         */
        void render(boolean followed) {
            isFollowed = followed;
            btn.setVisibility(View.VISIBLE);
            btn.setText(followed ? "已关注" : "关注");
            btn.setBackgroundResource(followed ? R.drawable.btn_press : R.drawable.btn_tab);
        }
    }
}
