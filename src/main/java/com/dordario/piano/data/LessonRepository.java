/*
 * Keeps every lesson in an in-memory map keyed by object id, fills it once from a JSON cache file
 * in the app's files directory, and then pulls pages of new or changed lessons from the cloud
 * function "syncLessons". A lastSync cursor, the newest updatedAt seen so far, drives that paging.
 * After a sync that received items, a snapshot is written to the cache on one background thread,
 * and listeners are told on the main thread. Query methods filter the map down to published
 * lessons in the contiguous visible stages and sort them. They combine that list with
 * LessonProgress star records to work out stage totals, chained unlocks, resume points and labels.
 * Queries see no lessons until init has read the cache or a sync has returned.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程仓库：内存全量保存 lessons 并缓存到本地文件，
 * 增量 sync 用 lastSync 游标只拉新增/变更项。
 */
public class LessonRepository {

    private static final String TAG = "LessonRepository";
    private static final String CACHE_FILE = "lesson_cache.json";
    /**
     * Sent as "limit" on each request; paging moves forward by the newest updatedAt received, not
     * by this count.
     */
    private static final int PAGE = 200;

    /**
     * loadCache deletes any cache whose "v" differs from this value, so changing it discards every
     * existing cache and forces a full sync.
     */
    private static final int CACHE_VER = 2;

    /** 阶级中文称号（按 stage 序号；超出范围按序号兜底）。 */
    public static final String[] STAGE_TITLES = {"", "新手上路", "小试牛刀", "融会贯通", "炉火纯青", "登峰造极", "返璞归真"};

    /** 整首通关模式的进度槽 sid。 */
    public static final int FULL_SID = 9999;

    /**
     * volatile is needed so the double-checked lazy creation in get() never hands another thread a
     * partly built instance.
     */
    private static volatile LessonRepository inst;

    public static LessonRepository get() {
        if (inst == null) {
            synchronized (LessonRepository.class) {
                if (inst == null) inst = new LessonRepository();
            }
        }
        return inst;
    }

    /** 一个阶级的聚合（排行列表用） */
    public static class LessonStage {
        public int stage;                 // 阶级序号
        public String title = "";         // 中文称号
        public final List<LessonInfo> lessons = new ArrayList<>();
        public int stars;                 // 本阶所有课程显示星数之和
        public int maxStars;              // 本阶满星
        public int passed;                // 本阶整首通过（★≥1）的课程数
        public int unlockStars;          // 本阶首课的解锁星数门槛
        public boolean locked;           // 全局总星未达本阶门槛

        /**
         * 本阶内容指纹，用于判断列表是否需要重画。
         * 覆盖阶级、星数、通过数、锁态，以及每门课的 id、更新时间、总星与解锁状态。
         */
        public String renderKey(LessonRepository repo) {
            // Header part, e.g. stage 2 with 5 stars, 3 passed and unlocked starts as
            // "stage_2_5_3_0_".
            StringBuilder sb = new StringBuilder("stage_").append(stage)
                    .append('_').append(stars).append('_').append(passed)
                    .append('_').append(locked ? 1 : 0).append('_');
            LessonProgress lp = LessonProgress.get();
            for (LessonInfo li : lessons) {
                // Each lesson adds "id@updatedAt:stars:flag,", where the flag is 0 when unlocked;
                // isLessonUnlocked rebuilds all() for every lesson here.
                sb.append(li.getObjectId()).append('@').append(li.getUpdatedAt())
                        .append(':').append(lp.get(li.getObjectId()).totalStars())
                        .append(':').append(repo.isLessonUnlocked(li) ? 0 : 1).append(',');
            }
            return sb.toString();
        }
    }

    /**
     * Insertion-ordered; putting an existing id replaces the value but keeps its original
     * position.
     */
    private final Map<String, LessonInfo> lessons = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs cache writes one after another, so a later snapshot is always written
     * after an earlier one.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lets a listener add or remove listeners while notifyChanged is iterating.
     */
    private final CopyOnWriteArrayList<OnLessonsChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean loaded;
    private boolean syncing;
    /**
     * An empty cursor means the next sync sends no "since" and asks for the full list.
     */
    private String lastSync = "";

    public interface OnLessonsChangeListener {
        void onLessonsChanged();
    }

    public interface OnSyncDone {
        void onDone(int added);
    }

    /** 课程内容刷新时回调；回调在主线程执行 */
    public void addListener(OnLessonsChangeListener l) {
        // The contains check keeps duplicates out, so each listener is called once per change.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(OnLessonsChangeListener l) {
        listeners.remove(l);
    }

    private void notifyChanged() {
        // Posted to the main looper; an exception from one listener is logged so the remaining
        // listeners still run.
        main.post(() -> {
            for (OnLessonsChangeListener l : listeners) {
                try {
                    l.onLessonsChanged();
                } catch (Exception e) {
                    Log.e(TAG, "课程监听刷新失败", e);
                }
            }
        });
    }

    /** 启动时调用：先读缓存，再后台增量同步 */
    public void init() {
        // The cache is read only on the first call, and listeners are notified even when the cache
        // was empty; every call still triggers a sync.
        if (!loaded) {
            loadCache();
            loaded = true;
            notifyChanged();
        }
        sync(null);
    }

    public boolean isEmpty() {
        return lessons.isEmpty();
    }

    /** 应用私有 files 目录下的缓存文件 */
    private File cacheFile() {
        return new File(MyApplication.getContext().getFilesDir(), CACHE_FILE);
    }

    // ===== 本地缓存（RandomAccessFile + JSON） =====
    private void loadCache() {
        RandomAccessFile raf = null;
        try {
            File file = cacheFile();
            // With a missing or empty file the map stays empty and lastSync stays "", so the first
            // sync fetches everything.
            if (!file.exists() || file.length() == 0) {
                return;
            }
            raf = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            JSONObject root = new JSONObject(new String(bytes, Charset.forName("UTF-8")));
            int ver = root.optInt("v", 0);
            // The version is checked before the list is read, so on a mismatch neither lessons nor
            // lastSync are restored.
            if (ver != CACHE_VER) {
                // 版本不符：丢弃旧缓存
                if (!file.delete()) Log.w(TAG, "旧课程缓存删除失败，将继续忽略");
                return;
            }
            JSONArray arr = root.optJSONArray("list");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj != null) {
                        // Entries without an objectId are dropped by put, and a later entry with
                        // the same id overwrites an earlier one.
                        put(new LessonInfo(obj));
                    }
                }
            }
            // The cursor is read after the list, so a parse failure partway leaves the lessons
            // read so far in memory with lastSync still "".
            lastSync = root.optString("lastSync", "");
            Log.i(TAG, "读缓存 " + lessons.size() + " 门 lastSync=" + lastSync);
        } catch (Exception e) {
            Log.e(TAG, "读课程缓存失败", e);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    private void saveCache() {
        // The values and the cursor are copied on the calling thread, so later map changes don't
        // reach the background serialization.
        final List<LessonInfo> snapshot = new ArrayList<>(lessons.values());
        final String since = lastSync;
        io.execute(() -> {
            FileOutputStream fos = null;
            try {
                JSONArray arr = new JSONArray();
                for (LessonInfo li : snapshot) {
                    arr.put(li.toJson());
                }
                JSONObject root = new JSONObject();
                MyUtil.safePut(root, "v", CACHE_VER);
                MyUtil.safePut(root, "lastSync", since);
                MyUtil.safePut(root, "list", arr);
                // Opening without append truncates the old file before the new JSON is written.
                fos = new FileOutputStream(cacheFile());
                fos.write(root.toString().getBytes(Charset.forName("UTF-8")));
            } catch (Exception e) {
                Log.e(TAG, "写课程缓存失败", e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void put(LessonInfo li) {
        if (!TextUtils.isEmpty(li.getObjectId())) {
            lessons.put(li.getObjectId(), li);
        }
    }

    /** 增量同步；若正在同步则忽略重复触发 */
    public void sync(final OnSyncDone done) {
        // A call made during a running sync reports 0 right away instead of waiting for that sync.
        if (syncing) {
            if (done != null) {
                done.onDone(0);
            }
            return;
        }
        syncing = true;
        syncPage(lastSync, 0, done);
    }

    private void syncPage(final String since, final int offset, final OnSyncDone done) {
        JSONObject req = new JSONObject();
        MyUtil.safePut(req, "limit", PAGE);
        if (!TextUtils.isEmpty(since)) {
            MyUtil.safePut(req, "since", since);
        }
        ParseCloud.requestFuc("syncLessons", req.toString(), response -> {
            // A response that is not a JSONObject is treated as an empty page, so n becomes 0.
            JSONObject resp = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            JSONArray arr = resp.optJSONArray("list");
            int n = arr == null ? 0 : arr.length();
            // The cursor only moves to a strictly greater updatedAt, compared as strings character
            // by character.
            String newestUpdated = since == null ? "" : since;
            for (int i = 0; i < n; i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) continue;
                LessonInfo li = new LessonInfo(obj);
                put(li);
                if (li.getUpdatedAt().compareTo(newestUpdated) > 0) {
                    newestUpdated = li.getUpdatedAt();
                }
            }
            // The running count of items received over all pages, including replacements of known
            // ids, e.g. pages of 200 and 37 give 237.
            int added = offset + n;
            // 还有下一页 → 用已收到的最大 updatedAt 当下一轮 since 继续拉
            // since 未推进时不再拉，防止死循环
            if (resp.optBoolean("hasMore") && n > 0 && !TextUtils.equals(newestUpdated, since)) {
                syncPage(newestUpdated, added, done);
                return;
            }
            // The cursor is stored only when paging ends, and it is written to disk only together
            // with a save, which needs added > 0.
            lastSync = newestUpdated;
            syncing = false;
            if (added > 0) {
                saveCache();
                notifyChanged();   // 收到数据才落盘并通知
            }
            if (done != null) {
                done.onDone(added);
            }
        }, err -> {
            // On failure lastSync is unchanged; lessons put by earlier pages of this sync stay in
            // memory but are neither saved nor announced.
            syncing = false;
            Log.e(TAG, "syncLessons 失败:" + err);
            if (done != null) {
                done.onDone(0);
            }
        });
    }

    public LessonInfo getById(String id) {
        return lessons.get(id);
    }

    /**
     * 最高可见阶级。
     * 规则：从阶 1 起累加，碰到第一个尚无任一上架课程的阶即停。
     * 例：阶 1 开了、阶 2 没开 → 返回 1；
     *     阶 1 没开       → 返回 0；
     *     阶 2 开了、阶 1 没开 → 返回 0 不跳号。
     */
    private int maxVisibleStage() {
        // A stage counts as published when it has at least one lesson with status 1, segments and
        // stage >= 1.
        Set<Integer> published = new HashSet<>();
        for (LessonInfo li : lessons.values()) {
            if (li.getStatus() == 1 && !li.getSegments().isEmpty() && li.getStage() >= 1) {
                published.add(li.getStage());
            }
        }
        // Counts up from stage 1 while each next stage is published, e.g. published {1, 2, 4}
        // gives 2.
        int s = 0;
        while (published.contains(s + 1)) {
            s++;
        }
        return s;
    }

    /** 已上架且位于可见阶级内的课程：按 (stage, order, createdAt) 升序 */
    public List<LessonInfo> all() {
        // Each call recomputes the visible stage, then re-filters and re-sorts the whole map.
        int openStage = maxVisibleStage();
        List<LessonInfo> arr = new ArrayList<>();
        for (LessonInfo li : lessons.values()) {
            if (li.getStatus() == 1 && !li.getSegments().isEmpty() && li.getStage() >= 1 && li.getStage() <= openStage) {
                arr.add(li);
            }
        }
        Collections.sort(arr, (a, b) -> {
            if (a.getStage() != b.getStage()) return a.getStage() - b.getStage();
            if (a.getOrder() != b.getOrder()) return a.getOrder() - b.getOrder();
            // Ties on stage and order fall back to comparing createdAt strings.
            return a.getCreatedAt().compareTo(b.getCreatedAt());
        });
        return arr;
    }

    /**
     * 客户端自算阶级聚合，按 stage 升序。
     * 锁态由本地总星与 unlockStars 比较得出。
     */
    public List<LessonStage> stages() {
        LessonProgress lp = LessonProgress.get();
        int totalStars = lp.totalStars();
        Map<Integer, LessonStage> map = new LinkedHashMap<>();
        for (LessonInfo li : all()) {
            LessonStage s = map.get(li.getStage());
            if (s == null) {
                s = new LessonStage();
                s.stage = li.getStage();
                s.title = stageTitle(s.stage);
                // The threshold comes from the first lesson met for the stage, which is the one
                // with the lowest order because all() is sorted.
                s.unlockStars = li.getUnlockStars();
                map.put(s.stage, s);
            }
            s.lessons.add(li);
            s.maxStars += li.maxStars();
            // Each lesson's stars are capped at its maximum, e.g. 4 earned on a 3-star lesson add
            // 3.
            s.stars += shownStars(lp.get(li.getObjectId()).totalStars(), li.maxStars());
            // A lesson counts as passed when its full-song slot has at least one star.
            if (fullStars(li) > 0) s.passed++;
        }
        List<LessonStage> arr = new ArrayList<>(map.values());
        for (LessonStage s : arr) {
            // A stage is locked by comparing the global star total from LessonProgress with the
            // stage's threshold.
            s.locked = totalStars < s.unlockStars;
        }
        Collections.sort(arr, (a, b) -> a.stage - b.stage);
        return arr;
    }

    /** 全体内容指纹：把每阶 renderKey 拼起来，内容不变时可跳过重排。 */
    public String contentSignature(List<LessonStage> seq) {
        StringBuilder sb = new StringBuilder();
        for (LessonStage s : seq) {
            sb.append(s.renderKey(this)).append('|');
        }
        return sb.toString();
    }

    /** 所有开放课程整首均过（★≥1） */
    public boolean allPassed() {
        List<LessonInfo> list = all();
        // An empty list returns false, so having no open lessons never counts as all passed.
        if (list.isEmpty()) return false;
        for (LessonInfo li : list) {
            if (fullStars(li) <= 0) return false;
        }
        return true;
    }

    /** 尚未满星的开放课程数 */
    public int notFullStarCount() {
        LessonProgress lp = LessonProgress.get();
        int n = 0;
        for (LessonInfo li : all()) {
            // Compares the uncapped total, so stars above the maximum still count as full.
            if (lp.get(li.getObjectId()).totalStars() < li.maxStars()) n++;
        }
        return n;
    }

    /** 开放课程的满星之和 */
    public int totalMaxStars() {
        int t = 0;
        for (LessonInfo li : all()) t += li.maxStars();
        return t;
    }

    /**
     * 段级链锁：首段总解锁；本段曾得星或玩过，或前一段已得星，即解锁。
     */
    public static boolean isSegUnlocked(LessonInfo lesson, int index) {
        // Any index <= 0 is unlocked, and an index past the last segment is locked.
        if (index <= 0) return true;
        if (index >= lesson.getSegments().size()) return false;
        LessonProgress.CourseProgress pr = LessonProgress.get().get(lesson.getObjectId());
        SegmentInfo cur = lesson.getSegments().get(index);
        // Having played a segment keeps it unlocked even if the previous segment has no star.
        if (pr.starOf(cur.getSid()) > 0 || pr.playsOf(cur.getSid()) > 0) return true;
        return pr.starOf(lesson.getSegments().get(index - 1).getSid()) > 0;
    }

    /** 整首是否已解锁（链锁：前一首整首全过） */
    public boolean isLessonUnlocked(LessonInfo lesson) {
        // A lesson missing from all(), for example unpublished or in a hidden stage, is reported
        // locked.
        List<LessonInfo> lessons = all();
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getObjectId().equals(lesson.getObjectId())) {
                // Only the previous lesson's full-song star is checked; unlockStars plays no part
                // here.
                return i == 0 || fullStars(lessons.get(i - 1)) > 0;
            }
        }
        return false;
    }

    /** 锁提示用：取该课程的前一门课程名 */
    public String prevLessonTitle(LessonInfo lesson) {
        List<LessonInfo> lessons = all();
        // Starting at 1 means the first lesson, and any lesson not in the list, gets "".
        for (int i = 1; i < lessons.size(); i++) {
            if (lessons.get(i).getObjectId().equals(lesson.getObjectId())) {
                return lessons.get(i - 1).getTitle();
            }
        }
        return "";
    }

    /** 所有分段都已得星即解锁完整版 */
    public static boolean isFullUnlocked(LessonInfo lesson) {
        // A lesson without segments never unlocks the full version.
        if (lesson.getSegments().isEmpty()) return false;
        LessonProgress.CourseProgress pr = LessonProgress.get().get(lesson.getObjectId());
        for (SegmentInfo s : lesson.getSegments()) {
            if (pr.starOf(s.getSid()) <= 0) return false;
        }
        return true;
    }

    /** 还差几段才能解锁完整版 */
    public static int segsLeftForFull(LessonInfo lesson) {
        LessonProgress.CourseProgress pr = LessonProgress.get().get(lesson.getObjectId());
        int n = 0;
        for (SegmentInfo s : lesson.getSegments()) {
            if (pr.starOf(s.getSid()) <= 0) n++;
        }
        return n;
    }

    /** 整首模式的星数（FULL_SID 槽） */
    public static int fullStars(LessonInfo lesson) {
        return LessonProgress.get().get(lesson.getObjectId()).starOf(FULL_SID);
    }

    /**
     * 从上次进度继续时落到的段序号。
     * -1 表示断点为完整版或已全部闯关；否则返回断点段、其下一段或链锁推荐段。
     */
    public static int resumeSegIndex(LessonInfo lesson) {
        if (lesson.getSegments().isEmpty()) return 0;
        LessonProgress.CourseProgress pr = LessonProgress.get().get(lesson.getObjectId());
        if (pr.lastSid == FULL_SID) return -1;                          // 断点=完整版
        // A negative index means lastSid is not one of this lesson's segments.
        int lastIdx = lesson.indexOfSid(pr.lastSid);
        if (lastIdx < 0) return nextSegIndex(lesson);                   // 断点段不存在 → 落链锁
        if (pr.starOf(pr.lastSid) <= 0) return lastIdx;                 // 断点段没过 → 续练它
        // Example with 4 segments: a starred breakpoint at index 1 resumes at 2, while a starred
        // breakpoint at index 3 goes to the next line.
        if (lastIdx + 1 < lesson.getSegments().size()) return lastIdx + 1; // 断点段已过 → 下一段
        return isFullUnlocked(lesson) ? -1 : nextSegIndex(lesson);      // 全闯关 → 完整版 / 否则链锁
    }

    /** 推荐续做段 = 首个 ★<3 的段（全满星则返回末段） */
    public static int nextSegIndex(LessonInfo lesson) {
        if (lesson.getSegments().isEmpty()) return 0;
        LessonProgress.CourseProgress pr = LessonProgress.get().get(lesson.getObjectId());
        for (int i = 0; i < lesson.getSegments().size(); i++) {
            // Stops at the first segment below 3 stars, e.g. stars [3, 3, 1, 0] pick index 2 if it
            // is unlocked, otherwise 1.
            if (pr.starOf(lesson.getSegments().get(i).getSid()) < 3) {
                // 该段未解锁时退回前一段
                return isSegUnlocked(lesson, i) ? i : Math.max(0, i - 1);
            }
        }
        // Every segment has 3 or more stars, so the last index is returned.
        return lesson.getSegments().size() - 1;
    }

    /** 继续学习：最近做过的课程；否则首门未满星且已解锁的课程 */
    public LessonInfo continueLesson() {
        LessonProgress lp = LessonProgress.get();
        String last = lp.getLastLessonId();
        if (!last.isEmpty()) {
            LessonInfo li = lessons.get(last);
            // The remembered lesson is used only while it is still published, has segments and is
            // unlocked within the current all() list.
            if (li != null && li.getStatus() == 1 && !li.getSegments().isEmpty() && isLessonUnlocked(li)) {
                // 最近一门整首已过就续下一门
                if (fullStars(li) <= 0) return li;
                // nextLesson returns null for the last lesson or when the global stars are below
                // the next lesson's threshold.
                LessonInfo nextLi = nextLesson(li.getObjectId());
                return nextLi != null ? nextLi : li;   // 没有可用的下一门 → 仍返回该课
            }
        }
        List<LessonInfo> list = all();
        for (LessonInfo li : list) {
            // Takes the first unlocked lesson whose uncapped stars are below its maximum.
            if (lp.get(li.getObjectId()).totalStars() < li.maxStars() && isLessonUnlocked(li)) {
                return li;
            }
        }
        // If every lesson is full or locked, the first open lesson is returned; with nothing open
        // the result is null.
        return list.isEmpty() ? null : list.get(0);
    }

    /** 「阶称 · 第N课」：N 为课程在本阶内的序号 */
    public String stageLabel(LessonInfo lesson) {
        // n counts only lessons of the same stage in sorted order, e.g. the third lesson of stage
        // 2 gets n = 3.
        int n = 0;
        for (LessonInfo li : all()) {
            if (li.getStage() != lesson.getStage()) continue;
            n++;
            if (li.getObjectId().equals(lesson.getObjectId())) {
                return stageTitle(lesson.getStage()) + " · 第" + n + "课";
            }
        }
        // A lesson not found among the open lessons gets the stage title alone.
        return stageTitle(lesson.getStage());
    }

    /** 下一门课程；不存在或总星未达其解锁门槛则 → null */
    public LessonInfo nextLesson(String lessonId) {
        List<LessonInfo> arr = all();
        int totalStars = LessonProgress.get().totalStars();
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).getObjectId().equals(lessonId)) {
                if (i + 1 >= arr.size()) return null;
                LessonInfo next = arr.get(i + 1);
                // The gate uses the next lesson's unlockStars against the global total, separately
                // from isLessonUnlocked.
                return totalStars >= next.getUnlockStars() ? next : null;
            }
        }
        return null;
    }

    /** 段名：name 空时兜底「第N段」/最后一段「完整版」 */
    public static String segTitle(LessonInfo lesson, int index) {
        if (index < 0 || index >= lesson.getSegments().size()) {
            return "";
        }
        String name = lesson.getSegments().get(index).getName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Example with 3 unnamed segments: index 2 gives "完整版", and index 0 gives "第1段".
        return index == lesson.getSegments().size() - 1 ? "完整版" : "第" + (index + 1) + "段";
    }

    /** 显示用星数：封顶在满星（第二个参数）以内，满星 ≤0 时为 0。 */
    public static int shownStars(int total, int prev) {
        // Examples: (5, 3) gives 3, (-1, 3) gives 0, and (2, 0) gives 0.
        if (prev <= 0) return 0;
        return Math.max(0, Math.min(total, prev));
    }

    /** 阶级称号；超出表范围按「第N阶」兜底 */
    private static String stageTitle(int stage) {
        // Stages inside the table use their entry, and others fall back, e.g. stage 7 gives "第7阶".
        if (stage >= 0 && stage < STAGE_TITLES.length) return STAGE_TITLES[stage];
        return "第" + stage + "阶";
    }

}
