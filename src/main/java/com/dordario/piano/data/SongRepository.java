/*
 * Keeps a process-wide in-memory song library keyed by objectId, with a second index from old ids
 * to objectIds. `init` loads the cache file once and then starts an incremental sync. The sync
 * pages through the cloud function "syncSongs", using the newest updatedAt seen as its cursor, and
 * merges each page into the map. When the sync ends with changes, the library is written back to
 * the cache file on a single background thread and listeners are notified on the main thread.
 * Every query is computed locally from the map: keep listed songs, filter, sort, then cap with
 * `take` or slice with `page`. Queries return nothing until the cache load or a sync has filled
 * the map.
 */
package com.dordario.piano.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** 歌曲数据仓库：本地文件缓存 + 增量同步。
 *  所有查询（推荐/分级/分类/歌手）= 全库过滤 + 排序 + 分页，均在本地完成。 */
public class SongRepository {

    private static final String TAG = "SongRepository";
    private static final String CACHE_FILE = "song_cache.json";
    /**
     * The page size sent as "limit" with every sync request.
     */
    private static final int PAGE = 200;

    /**
     * Volatile so that the double-checked locking in `get` sees a fully built instance.
     */
    private static volatile SongRepository inst;

    /**
     * Insertion-ordered. Putting an existing objectId again replaces the song but keeps its
     * original position, which is the order `all()` returns before any sort.
     */
    private final Map<String, SongData> songs = new LinkedHashMap<>();
    /** key = 旧 id（legacyId 或 "local:xxx"），value = objectId */
    private final Map<String, String> legacyIndex = new HashMap<>();

    /**
     * Copy-on-write, so a listener can add or remove listeners while `notifyChanged` is iterating.
     */
    private final CopyOnWriteArrayList<OnSongsChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Change callbacks always run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so cache writes run one at a time in the order they were submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /**
     * The sync cursor, the newest updatedAt seen so far. "" means the request carries no "since".
     */
    private String lastSync = "";
    private boolean loaded = false;
    /**
     * Prevents overlapping syncs. It is cleared when a sync finishes or fails.
     */
    private boolean syncing = false;

    public static SongRepository get() {
        if (inst == null) {
            synchronized (SongRepository.class) {
                if (inst == null) inst = new SongRepository();
            }
        }
        return inst;
    }

    /** 首次调用时同步载入缓存，之后发起增量同步。 */
    public void init() {
        // The cache is read on the calling thread and only on the first call. Every call to `init`
        // still starts a sync.
        if (!loaded) {
            loadCache();
            loaded = true;
            // Listeners are notified after the first load even when the cache is empty or missing.
            notifyChanged();
        }
        sync(null);
    }

    public boolean isEmpty() {
        return songs.isEmpty();
    }

    public int size() {
        return songs.size();
    }

    /* ---------------- 监听 ---------------- */
    public interface OnSongsChangeListener {
        void onSongsChanged();
    }

    public void addListener(OnSongsChangeListener l) {
        // Null and already-registered listeners are ignored.
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(OnSongsChangeListener l) {
        listeners.remove(l);
    }

    private void notifyChanged() {
        // Posting lets any thread trigger a refresh. An exception in one listener is logged and
        // does not stop the others.
        main.post(() -> {
            for (OnSongsChangeListener l : listeners) {
                try {
                    l.onSongsChanged();
                } catch (Exception e) {
                    Log.e(TAG, "监听者刷新出错", e);
                }
            }
        });
    }

    /* ---------------- 本地缓存 ---------------- */
    private File cacheFile() {
        return new File(MyApplication.getContext().getFilesDir(), CACHE_FILE);
    }

    /** 缓存结构: {v:1, lastSync:"...", list:[...]} */
    private void loadCache() {
        RandomAccessFile raf = null;
        try {
            File file = cacheFile();
            // With no file, or an empty file, the map stays empty and lastSync stays "".
            if (!file.exists() || file.length() == 0) return;
            raf = new RandomAccessFile(file, "r");
            // The whole file is read into memory in one go.
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            JSONObject root = new JSONObject(new String(bytes, Charset.forName("UTF-8")));
            JSONArray list = root.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    // Entries without an objectId are dropped inside `put`.
                    if (o != null) put(new SongData(o));
                }
            }
            // lastSync is set only after the list is read. An exception such as malformed JSON is
            // logged and leaves the previous cursor in place.
            lastSync = root.optString("lastSync");
            Log.i(TAG, "读缓存 " + songs.size() + " 首 lastSync=" + lastSync);
        } catch (Exception e) {
            Log.e(TAG, "读缓存失败", e);
        } finally {
            if (raf != null) {
                try { raf.close(); } catch (Exception ignore) { }
            }
        }
    }

    private void saveCache() {
        // The map and cursor are captured on the calling thread, so the background write never
        // iterates the live map. The list is copied, but the SongData objects and their JSON are
        // shared.
        final List<SongData> snapshot = new ArrayList<>(songs.values());
        final String cursor = lastSync;
        io.execute(() -> {
            FileOutputStream out = null;
            try {
                JSONArray list = new JSONArray();
                for (SongData s : snapshot) list.put(s.getPackage());
                JSONObject root = new JSONObject();
                MyUtil.safePut(root, "v", 1);
                MyUtil.safePut(root, "lastSync", cursor);
                MyUtil.safePut(root, "list", list);
                // Replaces the previous file contents entirely.
                out = new FileOutputStream(cacheFile());
                out.write(root.toString().getBytes(Charset.forName("UTF-8")));
            } catch (Exception e) {
                Log.e(TAG, "写缓存失败", e);
            } finally {
                if (out != null) {
                    try { out.close(); } catch (Exception ignore) { }
                }
            }
        });
    }

    /* ---------------- 同步 ---------------- */
    private void put(SongData song) {
        // Songs without an objectId are never stored, and a repeated objectId replaces the earlier
        // song. Old-id entries are only overwritten, never removed.
        String objectId = song.getObjectId();
        if (TextUtils.isEmpty(objectId)) return;
        songs.put(objectId, song);
        String legacyId = song.getLegacyId();
        if (!TextUtils.isEmpty(legacyId)) legacyIndex.put(legacyId, objectId);
    }

    public interface OnSyncDone {
        void onDone(int updated);
    }

    /** 正在同步时直接回调 0；否则从 lastSync 开始分页拉取。 */
    public void sync(final OnSyncDone done) {
        // A second caller receives 0 immediately instead of waiting for the sync already running.
        if (syncing) {
            if (done != null) done.onDone(0);
            return;
        }
        syncing = true;
        syncPage(lastSync, 0, done);
    }

    private void syncPage(final String since, final int acc, final OnSyncDone done) {
        JSONObject data = new JSONObject();
        MyUtil.safePut(data, "limit", PAGE);
        // "since" is left out when the cursor is empty.
        if (!TextUtils.isEmpty(since)) MyUtil.safePut(data, "since", since);

        ParseCloud.requestFuc("syncSongs", data.toString(),
                response -> {
                    // A response that is not a JSONObject is treated as an empty page, which ends
                    // the sync.
                    JSONObject res = response instanceof JSONObject
                            ? (JSONObject) response : new JSONObject();
                    JSONArray list = res.optJSONArray("list");
                    int length = list == null ? 0 : list.length();
                    String latest = since;
                    for (int i = 0; i < length; i++) {
                        JSONObject o = list.optJSONObject(i);
                        if (o == null) continue;
                        SongData song = new SongData(o);
                        put(song);
                        String updatedAt = song.getUpdatedAt();
                        // ISO strings are compared as text, and the cursor only moves forward. An
                        // item whose updatedAt equals the current cursor does not advance it.
                        if (updatedAt.compareTo(latest == null ? "" : latest) > 0) latest = updatedAt;
                    }
                    // Counts every array entry received across all pages, including skipped
                    // non-object entries and songs that were already cached.
                    int updated = acc + length;
                    // 游标不动时停止翻页，防止死循环
                    if (res.optBoolean("hasMore") && length > 0 && !TextUtils.equals(latest, since)) {
                        // Requests the next page from the advanced cursor, carrying the running
                        // total and the same callback.
                        syncPage(latest, updated, done);
                        return;
                    }
                    // The cursor is stored only when the last page has arrived. If a later page
                    // fails, lastSync keeps its old value.
                    lastSync = latest == null ? "" : latest;
                    syncing = false;
                    // With nothing received, neither the cache write nor the listener notification
                    // happens.
                    if (updated > 0) {
                        saveCache();
                        notifyChanged();
                    }
                    Log.i(TAG, "同步完成 新增/更新 " + updated + " 首，共 " + songs.size());
                    if (done != null) done.onDone(updated);
                },
                err -> {
                    // When any page fails, songs merged from earlier pages stay in memory but are
                    // neither saved nor announced, and done receives 0 regardless.
                    syncing = false;
                    Log.e(TAG, "syncSongs 失败:" + err);
                    if (done != null) done.onDone(0);
                });
    }

    /* ---------------- 查询 ----------------
     * 限额/分页由调用处传入。limit<=0 = 不限。 */

    /** id 识别：objectId 直判；旧 id 或 "local:xxx" 走索引翻译成 objectId，找不到返回空串。 */
    public String toObjectId(String id) {
        if (TextUtils.isEmpty(id)) return "";
        // An id that is already a stored objectId is returned as is. Otherwise the old-id index is
        // tried, then the same id with a "local:" prefix. For example, "abc" resolves through the
        // index key "local:abc".
        if (songs.containsKey(id)) return id;
        String mapped = legacyIndex.get(id);
        if (mapped != null) return mapped;
        mapped = legacyIndex.get("local:" + id);
        if (mapped != null) return mapped;
        return "";
    }

    /**
     * Unlike `toObjectId`, this method does not retry with the "local:" prefix.
     */
    public SongData getById(String id) {
        if (TextUtils.isEmpty(id)) return null;
        SongData song = songs.get(id);
        if (song != null) return song;
        String objectId = legacyIndex.get(id);
        return objectId == null ? null : songs.get(objectId);
    }

    /** 全部上架歌曲，不限额。 */
    public List<SongData> all() {
        List<SongData> out = new ArrayList<>();
        for (SongData song : songs.values()) {
            // Only songs with status 1 are kept, and every query below builds on this list.
            if (song.getStatus() == 1) out.add(song);
        }
        return out;
    }

    /** 推荐：recommend 为 true，sortWeight 降序。 */
    public List<SongData> recommend(int limit) {
        List<SongData> out = new ArrayList<>();
        for (SongData song : all()) {
            if (song.isRecommend()) out.add(song);
        }
        return take(byWeight(out), limit);
    }

    /** 分级：level 1..maxLevel，sortWeight 降序 → level 升序 → 时长升序。 */
    public List<SongData> byLevel(int maxLevel, int limit) {
        List<SongData> out = new ArrayList<>();
        for (SongData song : all()) {
            int level = song.getLevel();
            if (level > 0 && level <= maxLevel) out.add(song);
        }
        Collections.sort(out, (a, b) -> {
            // Higher sortWeight comes first. On equal weight, the lower level comes first, then
            // the shorter song.
            if (a.getSortWeight() != b.getSortWeight()) return b.getSortWeight() - a.getSortWeight();
            if (a.getLevel() != b.getLevel()) return a.getLevel() - b.getLevel();
            return Long.compare(a.getDurationMs(), b.getDurationMs());
        });
        return take(out, limit);
    }

    /** 分类：tags 含任一指定标签。 */
    public List<SongData> byTags(List<String> tags, int limit) {
        // A song matches if it has any of the given tags. An empty tag list matches nothing.
        return take(byNewest(filterTags(tags)), limit);
    }

    /** 校园歌曲：tags 含 儿歌 / 动漫 之一，排除 level 1 及以下。 */
    public List<SongData> campus(int limit) {
        List<SongData> out = new ArrayList<>();
        for (SongData song : filterTags(listOf("儿歌", "动漫"))) {
            // Songs with no level, which read as 0, are excluded along with level 1.
            if (song.getLevel() >= 2) out.add(song);
        }
        return take(byNewest(out), limit);
    }

    /** 歌手：songSinger == singer，按最新排序并分页。 */
    public List<SongData> bySinger(String singer, int limit, int offset) {
        List<SongData> out = new ArrayList<>();
        for (SongData song : all()) {
            // A missing singer is read as "", so a null singer matches no song.
            if (TextUtils.equals(song.getAuthor(), singer)) out.add(song);
        }
        return page(byNewest(out), limit, offset);
    }

    /** 最新歌：updatedAt 降序，分页。 */
    public List<SongData> newest(int limit, int offset) {
        // Ordered by updatedAt, unlike the other "newest" queries, which order by sortWeight
        // through `byNewest`.
        return page(byUpdatedAt(all()), limit, offset);
    }

    /** 按歌名 / 歌手 / 专辑模糊搜索（contains），结果按最新排、限额，无分页。 */
    public List<SongData> search(String keyword, int limit) {
        String kw = keyword == null ? "" : keyword.trim();
        // A blank keyword returns an empty list rather than every song.
        if (kw.isEmpty()) return new ArrayList<>();
        List<SongData> out = new ArrayList<>();
        for (SongData song : all()) {
            // Matching is a case-sensitive substring test.
            if (song.getSongName().contains(kw)
                    || song.getAuthor().contains(kw)
                    || song.getAlbum().contains(kw)) {
                out.add(song);
            }
        }
        return take(byNewest(out), limit);
    }

    /** 按 tag 前缀分流的统一分页接口；singer 分支用 singerName 查询，未知 tag 回落到最新。 */
    public List<SongData> byTag(String tag, String singerName, int limit, int offset) {
        // The tag is matched by prefix and the branches are checked in this order, so a tag such
        // as "recommend2" also takes the recommend branch. The lists are built uncapped and then
        // sliced by `page`.
        if (TextUtils.isEmpty(tag)) return newest(limit, offset);
        if (tag.startsWith("recommend")) {
            List<SongData> out = new ArrayList<>();
            for (SongData song : all()) if (song.isRecommend()) out.add(song);
            return page(byWeight(out), limit, offset);
        }
        // A limit of 0 builds the full level-1 list before paging.
        if (tag.startsWith("basic")) return page(byLevel(1, 0), limit, offset);
        if (tag.startsWith("cartoon")) return page(campus(0), limit, offset);
        if (tag.startsWith("classic")) return page(byNewest(filterTags(listOf("经典"))), limit, offset);
        if (tag.startsWith("other")) return page(byNewest(filterTags(listOf("其他"))), limit, offset);
        if (tag.startsWith("singer")) return bySinger(singerName, limit, offset);
        return newest(limit, offset);
    }

    /* ---------------- 内部过滤/排序/分页 ---------------- */
    private List<SongData> filterTags(List<String> tags) {
        List<SongData> out = new ArrayList<>();
        // The break ensures each song is added at most once, even when it carries several of the
        // tags.
        for (SongData song : all()) {
            for (String tag : tags) {
                if (song.hasTag(tag)) {
                    out.add(song);
                    break;
                }
            }
        }
        return out;
    }

    private static List<String> listOf(String... items) {
        List<String> out = new ArrayList<>();
        Collections.addAll(out, items);
        return out;
    }

    private static List<SongData> byWeight(List<SongData> list) {
        // `Collections.sort` is stable, so songs with equal weight keep their insertion order.
        Collections.sort(list, (a, b) -> b.getSortWeight() - a.getSortWeight());
        return list;
    }

    /** updatedAt 降序，同值按 legacyId 降序。 */
    private static List<SongData> byUpdatedAt(List<SongData> list) {
        Collections.sort(list, (a, b) -> {
            // Sorts the given list in place and returns it. Callers pass fresh lists built from
            // `all()`.
            int byTime = b.getUpdatedAt().compareTo(a.getUpdatedAt());
            if (byTime != 0) return byTime;
            return b.getLegacyId().compareTo(a.getLegacyId());
        });
        return list;
    }

    /** sortWeight 降序，同权重按 legacyId 降序。 */
    private static List<SongData> byNewest(List<SongData> list) {
        Collections.sort(list, new Comparator<SongData>() {
            @Override
            public int compare(SongData a, SongData b) {
                if (a.getSortWeight() != b.getSortWeight()) return b.getSortWeight() - a.getSortWeight();
                return b.getLegacyId().compareTo(a.getLegacyId());
            }
        });
        return list;
    }

    /**
     * Returns the same list when no cut is needed, and otherwise a copy of the first limit items.
     * For example, 10 items with limit 3 give the first 3.
     */
    private static List<SongData> take(List<SongData> list, int limit) {
        if (limit > 0 && list.size() > limit) {
            return new ArrayList<>(list.subList(0, limit));
        }
        return list;
    }

    private static List<SongData> page(List<SongData> list, int limit, int offset) {
        // For example, with 10 items, offset 8 and limit 5 give items 8–9, and offset 10 gives an
        // empty list.
        if (offset >= list.size()) return new ArrayList<>();
        int end = limit > 0 ? Math.min(offset + limit, list.size()) : list.size();
        return new ArrayList<>(list.subList(offset, end));
    }
}
