/*
 * Keeps each lesson's per-segment exam and practice progress in one shared object, stores it as a
 * single JSON string in key-value storage, and can merge it with a cloud copy. get() creates the
 * instance and reads storage on first use. The record and touch methods update a CourseProgress
 * obtained through ensure() and then call persist(), which rewrites the whole store and notifies
 * the registered listeners. Cloud sync pushes stars and scores for each lesson, then pulls the
 * remote values and keeps the larger of each local and remote value.
 */
package com.dordario.piano.data;

import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.storage.KVStorage;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonProgress {
	private static final String TAG = "LessonProgress";
	private static final String K_PROGRESS = "lesson_progress";
	private static final String K_LAST = "lesson_last";

	/**
	 * volatile pairs with the double-checked locking in get().
	 */
	private static volatile LessonProgress inst;

	/**
	 * Creates the instance under a class lock and calls load() only when it is first created, so
	 * storage is read once per process.
	 */
	public static LessonProgress get() {
		if (inst == null) {
			synchronized (LessonProgress.class) {
				if (inst == null) {
					inst = new LessonProgress();
					inst.load();
				}
			}
		}
		return inst;
	}

	/**
	 * Progress of one lesson; every map is keyed by the segment id as a decimal string (sid 3 is
	 * stored under "3"), and a missing key reads as 0.
	 */
	public static class CourseProgress {
		public String lessonId = "";
		/**
		 * recordExam keeps only values from 0 to 3 here.
		 */
		private final Map<String, Integer> stars = new LinkedHashMap<>();
		private final Map<String, Integer> scores = new LinkedHashMap<>();
		private final Map<String, Integer> plays = new LinkedHashMap<>();
		private final Map<String, Double> rates = new LinkedHashMap<>(); // 每段最高分对应的命中率
		/** 每段历史最高积分（在 recordExam 中记录）。 */
		private final Map<String, Integer> points = new LinkedHashMap<>();
		/**
		 * The segment touched last; 0 means none recorded, which pullFromCloud relies on.
		 */
		public int lastSid;

		public int starOf(int sid) { return intOf(stars, sid); }
		public int scoreOf(int sid) { return intOf(scores, sid); }
		public int playsOf(int sid) { return intOf(plays, sid); }
		public double rateOf(int sid) {
			Double v = rates.get(String.valueOf(sid));
			return v == null ? 0 : v;
		}
		public int pointsOf(int sid) { return intOf(points, sid); }
		/**
		 * Sums stars over all segments of this lesson, counting null as 0.
		 */
		public int totalStars() {
			int t = 0;
			for (Integer v : stars.values()) t += v == null ? 0 : v;
			return t;
		}

		private static int intOf(Map<String, Integer> m, int sid) {
			Integer v = m.get(String.valueOf(sid));
			return v == null ? 0 : v;
		}

		/** 读取任一种字段风格：优先短名（stars/scores/plays），兼容云端 seg 前缀（segStars/...）。 */
		static CourseProgress fromJson(String lessonId, JSONObject o) {
			CourseProgress p = new CourseProgress();
			p.lessonId = lessonId;
			if (o == null) return p;
			readInts(firstObject(o, "stars", "segStars"), p.stars);
			readInts(firstObject(o, "scores", "segScores"), p.scores);
			readInts(firstObject(o, "plays", "segPlays"), p.plays);
			readDoubles(firstObject(o, "rates", "segRates"), p.rates);
			// 积分只存在本地，不上传云端
			readInts(o.optJSONObject("points"), p.points);
			p.lastSid = o.optInt("lastSid", 0);
			return p;
		}

		/** 本地存储结构：短名字段。 */
		JSONObject toLocalJson() {
			JSONObject o = new JSONObject();
			MyUtil.safePut(o, "stars", new JSONObject(stars));
			MyUtil.safePut(o, "scores", new JSONObject(scores));
			MyUtil.safePut(o, "plays", new JSONObject(plays));
			MyUtil.safePut(o, "rates", new JSONObject(rates));
			MyUtil.safePut(o, "points", new JSONObject(points));
			MyUtil.safePut(o, "lastSid", lastSid);
			return o;
		}

		/** 云端 mergeLocalProgress 入参结构：seg 前缀，仅星级和分数。 */
		JSONObject toCloudJson() {
			JSONObject o = new JSONObject();
			MyUtil.safePut(o, "lessonId", lessonId);
			MyUtil.safePut(o, "segStars", new JSONObject(stars));
			MyUtil.safePut(o, "segScores", new JSONObject(scores));
			return o;
		}

		private static JSONObject firstObject(JSONObject o, String a, String b) {
			JSONObject x = o.optJSONObject(a);
			return x == null ? o.optJSONObject(b) : x;
		}

		/**
		 * Non-numeric values become 0 through optInt, and keys already in the map are overwritten.
		 */
		private static void readInts(JSONObject o, Map<String, Integer> out) {
			if (o == null) return;
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				out.put(k, o.optInt(k, 0));
			}
		}

		private static void readDoubles(JSONObject o, Map<String, Double> out) {
			if (o == null) return;
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				out.put(k, o.optDouble(k, 0));
			}
		}
	}

	/**
	 * Lesson id to progress; insertion order is kept, so persist() writes lessons in the order
	 * they were first seen.
	 */
	private final Map<String, CourseProgress> map = new LinkedHashMap<>();
	private final CopyOnWriteArrayList<OnProgressChangeListener> listeners = new CopyOnWriteArrayList<>();
	private String lastLessonId = "";

	/**
	 * Null and duplicate listeners are ignored; the copy-on-write list lets a listener remove
	 * itself while notifyChanged() is looping.
	 */
	public void addListener(OnProgressChangeListener l) {
		if (l != null && !listeners.contains(l)) listeners.add(l);
	}
	public void removeListener(OnProgressChangeListener l) { listeners.remove(l); }

	/**
	 * A listener that throws is logged and the remaining listeners still run.
	 */
	private void notifyChanged() {
		for (OnProgressChangeListener l : listeners) {
			try { l.onProgressChanged(); } catch (Exception e) { Log.e(TAG, "进度监听刷新失败", e); }
		}
	}

	/**
	 * A parse error is logged and stops the load, leaving any lessons read before it in the map
	 * and lastLessonId at "" if the error came first.
	 */
	private void load() {
		try {
			String s = KVStorage.get(K_PROGRESS, "");
			if (!TextUtils.isEmpty(s)) {
				JSONObject root = new JSONObject(s);
				for (Iterator<String> it = root.keys(); it.hasNext(); ) {
					String id = it.next();
					map.put(id, CourseProgress.fromJson(id, root.optJSONObject(id)));
				}
			}
			lastLessonId = KVStorage.get(K_LAST, "");
		} catch (Exception e) {
			Log.e(TAG, "读取教学进度失败", e);
		}
	}

	/**
	 * Rewrites the entire store on every change, and notifies listeners only after both keys are
	 * written.
	 */
	private void persist() {
		JSONObject root = new JSONObject();
		for (Map.Entry<String, CourseProgress> e : map.entrySet()) {
			MyUtil.safePut(root, e.getKey(), e.getValue().toLocalJson());
		}
		KVStorage.put(K_PROGRESS, root.toString());
		KVStorage.put(K_LAST, lastLessonId);
		notifyChanged();
	}

	/**
	 * An unknown lesson returns a fresh object that is not added to the map, so changes made to it
	 * are not saved; writes go through ensure() instead.
	 */
	public CourseProgress get(String lessonId) {
		CourseProgress p = map.get(lessonId);
		if (p != null) return p;
		p = new CourseProgress();
		p.lessonId = lessonId;
		return p;
	}

	public String getLastLessonId() { return lastLessonId; }

	public int totalStars() {
		int t = 0;
		for (CourseProgress p : map.values()) t += p.totalStars();
		return t;
	}

	/** 记录一次考试结果。 */
	public void recordExam(String lessonId, int sid, int star, int score, double rate, int points) {
		CourseProgress p = ensure(lessonId);
		String k = String.valueOf(sid);
		p.plays.put(k, p.playsOf(sid) + 1);
		int star2 = Math.max(0, Math.min(3, star));
		if (star2 > p.starOf(sid)) p.stars.put(k, star2);
		if (score > p.scoreOf(sid)) { p.scores.put(k, score); p.rates.put(k, rate); }
		// 积分取历史最高
		if (points > p.pointsOf(sid)) p.points.put(k, points);
		p.lastSid = sid;
		lastLessonId = lessonId;
		persist();
	}

	/** 无积分信息时按 0 记。 */
	public void recordExam(String lessonId, int sid, int star, int score, double rate) {
		recordExam(lessonId, sid, star, score, rate, 0);
	}

	/**
	 * Counts a play and moves the position without changing stars, scores, rates or points.
	 */
	public void recordPractice(String lessonId, int sid) {
		CourseProgress p = ensure(lessonId);
		String k = String.valueOf(sid);
		p.plays.put(k, p.playsOf(sid) + 1);
		p.lastSid = sid;
		lastLessonId = lessonId;
		persist();
	}

	/**
	 * Only moves the last position to this lesson and segment, but still persists and notifies.
	 */
	public void touch(String lessonId, int sid) {
		CourseProgress p = ensure(lessonId);
		p.lastSid = sid;
		lastLessonId = lessonId;
		persist();
	}

	/**
	 * Unlike get(String), adds a missing lesson to the map so later changes are saved.
	 */
	private CourseProgress ensure(String lessonId) {
		CourseProgress p = map.get(lessonId);
		if (p == null) {
			p = new CourseProgress();
			p.lessonId = lessonId;
			map.put(lessonId, p);
		}
		return p;
	}

	// ===== 云端同步 =====

	/** 把云端进度拉下来按最大值合入本地。 */
	public void pullFromCloud(Runnable onDone) {
		if (!isLogin()) { if (onDone != null) onDone.run(); return; }
		ParseCloud.requestFuc("getMyProgress", "{}", result -> {
			JSONObject r = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
			JSONArray list = r.optJSONArray("list");
			boolean changed = false;
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.optJSONObject(i);
					if (o == null) continue;
					String id = o.optString("lessonId", "");
					if (id.isEmpty()) continue;
					CourseProgress remote = CourseProgress.fromJson(id, o);
					CourseProgress local = ensure(id);
					// Each merge keeps the larger value per segment: local 2 stars and remote 3
					// gives 3, while local 3 and remote 1 keeps 3. Points are not merged.
					changed |= mergeMax(local.stars, remote.stars);
					changed |= mergeMax(local.scores, remote.scores);
					changed |= mergeMax(local.plays, remote.plays);
					changed |= mergeMaxDouble(local.rates, remote.rates);
					// lastSid：本地没有时才采纳云端的
					if (remote.lastSid > 0 && local.lastSid == 0) { local.lastSid = remote.lastSid; changed = true; }
				}
			}
			// ensure() may have added an empty lesson for a remote entry, but it is saved only if
			// some value changed.
			if (changed) persist();
			if (onDone != null) onDone.run();
		}, error -> {
			Log.e(TAG, "getMyProgress 失败:" + error);
			if (onDone != null) onDone.run();
		});
	}

	public void pushToCloud(Runnable onDone) {
		// Skips the request when there is no session or no lesson, and runs onDone either way.
		if (!isLogin() || map.isEmpty()) { if (onDone != null) onDone.run(); return; }
		JSONArray items = new JSONArray();
		for (CourseProgress p : map.values()) items.put(p.toCloudJson());
		JSONObject body = new JSONObject();
		MyUtil.safePut(body, "items", items);
		ParseCloud.requestFuc("mergeLocalProgress", body.toString(), result -> {
			if (onDone != null) onDone.run();
		}, error -> {
			Log.e(TAG, "mergeLocalProgress 失败:" + error);
			if (onDone != null) onDone.run();
		});
	}

	/** 登录后统一同步：先上传本地进度，再拉取云端。 */
	public void syncOnLogin() {
		// The pull starts inside the push callback, so it runs only after the push succeeds, fails
		// or is skipped.
		pushToCloud(() -> pullFromCloud(null));
	}

	/**
	 * Logged in means the SDK holds a non-empty session token.
	 */
	private static boolean isLogin() {
		return !TextUtils.isEmpty(SDK.getInstance().getSessionToken());
	}

	/**
	 * Returns true if any local value was raised; missing or null values count as 0, so a remote 0
	 * never adds a key.
	 */
	private static boolean mergeMax(Map<String, Integer> local, Map<String, Integer> remote) {
		boolean changed = false;
		for (Map.Entry<String, Integer> e : remote.entrySet()) {
			int cur = local.containsKey(e.getKey()) ? local.get(e.getKey()) : 0;
			int rv = e.getValue() == null ? 0 : e.getValue();
			if (rv > cur) { local.put(e.getKey(), rv); changed = true; }
		}
		return changed;
	}

	/**
	 * Same rule as mergeMax for the hit rates, compared as doubles.
	 */
	private static boolean mergeMaxDouble(Map<String, Double> local, Map<String, Double> remote) {
		boolean changed = false;
		for (Map.Entry<String, Double> e : remote.entrySet()) {
			double cur = local.containsKey(e.getKey()) ? local.get(e.getKey()) : 0;
			double rv = e.getValue() == null ? 0 : e.getValue();
			if (rv > cur) { local.put(e.getKey(), rv); changed = true; }
		}
		return changed;
	}

	/**
	 * Called after every persist(), including the one triggered by a cloud pull that changed data.
	 */
	public interface OnProgressChangeListener {
		void onProgressChanged();
	}
}
