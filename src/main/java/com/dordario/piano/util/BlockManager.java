/*
 * Keeps a local block list of user ids, each stored as one entry in the "block_list" preferences
 * file with the nickname as its value, and uses it to drop blocked authors' posts from a feed.
 * Every call reopens the preferences through the application context, so the singleton holds no
 * copy of its own. block and unblock write with apply, so a change is seen by the next read at
 * once while the disk write happens later.
 */
package com.dordario.piano.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dordario.piano.MyApplication;
import com.dordario.piano.data.CircleData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 不看的人：只存在本机，对方不会收到通知。被屏蔽作者的动态和评论都不再显示。
 * Each blocked user is one preference entry, id -> nickname.
 */
public class BlockManager {
    private static BlockManager instance;

    public static class BlockedUser {
        public String id;
        public String nick;
    }

    public static BlockManager getInstance() {
        if (instance == null) {
            instance = new BlockManager();
        }
        return instance;
    }

    /**
     * The platform hands back the same preferences object for a given file name, so reads here see
     * earlier apply() writes.
     */
    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("block_list", Context.MODE_PRIVATE);
    }

    /** A null or empty id is never blocked. */
    public boolean isBlocked(String userObjectId) {
        return !TextUtils.isEmpty(userObjectId) && prefs().contains(userObjectId);
    }

    public void block(String userObjectId, String nick) {
        if (TextUtils.isEmpty(userObjectId)) return;
        // A null nickname is stored as an empty string, so list() gives "" for it rather than
        // "null".
        prefs().edit().putString(userObjectId, nick == null ? "" : nick).apply();
    }

    public void unblock(String userObjectId) {
        prefs().edit().remove(userObjectId).apply();
    }

    public List<BlockedUser> list() {
        List<BlockedUser> users = new ArrayList<>();
        // Every key in the file is a blocked id, so there is one BlockedUser per entry; the order
        // follows the map's iteration and is not defined.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            BlockedUser user = new BlockedUser();
            user.id = entry.getKey();
            user.nick = String.valueOf(entry.getValue());
            users.add(user);
        }
        return users;
    }

    /**
     * Removes, in place, the posts whose author is blocked; null ad slots stay. Returns how many
     * were removed.
     */
    public int filterFeed(List<CircleData> feed) {
        int removed = 0;
        // Removing through the iterator keeps the loop valid while the list shrinks; for example,
        // three posts with only the middle author blocked leave two posts and return 1.
        for (Iterator<CircleData> it = feed.iterator(); it.hasNext(); ) {
            CircleData circle = it.next();
            if (circle != null && isBlocked(circle.getUserObjectId())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }
}
