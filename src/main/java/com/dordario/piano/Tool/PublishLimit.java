/*
 * Rate-limits user actions per day through SharedPreferences. Each action name has a daily maximum
 * and a minimum gap between uses, both set in getInstance, while counts and last-use times persist
 * under pbl_-prefixed keys. Callers ask checkEnable before an action and call increaseCount after
 * it. A stored date makes the first check on a new day zero every configured count.
 */
package com.dordario.piano.Tool;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PublishLimit {
	/**
	 * Holds the configured instance; a PublishLimit built with new has no configs, so checkEnable
	 * refuses every name.
	 */
	private static PublishLimit _instance;
	private SharedPreferences prefs;
	private static final String prefix = "pbl_";
	private final HashMap<String, Integer> maxCountHashMap = new HashMap<>();
	private final HashMap<String, Integer> minIntervalHashMap = new HashMap<>();
	private String date;
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	SharedPreferences.Editor editor;
	/**
	 * Gaps are in milliseconds; minInterval3 of zero only requires the last use to lie before the
	 * current time.
	 */
	public static final int minInterval = 60000;//1分钟
	public static final int minInterval2 = 3000;//3秒
	public static final int minInterval3 = 0;//无限制

	public static String STR_COMMENT = "comment";
	public static String STR_DYNAMIC = "dynamic";
	public static String STR_FOLLOW = "follow";
	public static String STR_LIKE = "like";
	public static String STR_FAV = "fav";
	public static String STR_FEEDBACK = "feedback";
	public static String STR_COMPLAINT = "complaint";
	public static String STR_REWARD = "reward";
	public static String STR_MORE = "more_coin";
	public static String STR_DAILY_WATCH = "daily_watch";
	public static String STR_DAILY_ENJOY = "daily_enjoy";
	public static String STR_DAILY_PRACTICE = "daily_practice";
	public static String STR_DAILY_SHARE = "daily_share";
	public static String STR_DAILY_LIKE  = "daily_like";
	public static String STR_DAILY_COMMENT = "daily_comment";
	public static String STR_DAILY_PLAY = "daily_play";

	public static PublishLimit getInstance()
	{
		if(_instance != null)
			return _instance;
		_instance = new PublishLimit();
		// For example, comments are allowed 100 times a day with at least one minute between them.
		_instance.addConfig(STR_COMMENT, 100, minInterval);
		_instance.addConfig(STR_DYNAMIC, 50, minInterval);
		_instance.addConfig(STR_FOLLOW, 100, minInterval2);
		_instance.addConfig(STR_LIKE, 100, minInterval2);
		_instance.addConfig(STR_FAV, 100, minInterval2);
		_instance.addConfig(STR_COMPLAINT, 3, minInterval2);
		_instance.addConfig(STR_FEEDBACK, 3, minInterval2);
		_instance.addConfig(STR_REWARD, 5, minInterval);
		_instance.addConfig(STR_MORE, 1, minInterval);
		_instance.addConfig(STR_DAILY_WATCH, 6, minInterval3);
		_instance.addConfig(STR_DAILY_ENJOY, 3, minInterval3);
		_instance.addConfig(STR_DAILY_PRACTICE, 3, minInterval3);
		_instance.addConfig(STR_DAILY_SHARE, 3, minInterval3);
		_instance.addConfig(STR_DAILY_LIKE, 3, minInterval3);
		_instance.addConfig(STR_DAILY_COMMENT, 3, minInterval3);
		_instance.addConfig(STR_DAILY_PLAY, 1, minInterval3);
		// Zeros the counts immediately if the stored date is not today.
		_instance.reset();
		return _instance;
	}
	public PublishLimit()
	{
		prefs = State.getInstance().configPreferences;
		editor = prefs.edit();
	}
	private String getCountString(String name)
	{
		return prefix+name+"_count";
	}
	private String getLastTimeString(String name)
	{
		// Keys look like pbl_like_count and pbl_last_like_time; the day is stored under pbl_date.
		return prefix+"last_"+name+"_time";
	}
	public int getCurrentCount(String name)
	{
		return prefs.getInt(getCountString(name), 0);
	}
	public int getMaxCount(String name)
	{
		return maxCountHashMap.get(name);
	}
	public Long getLastTime(String name)
	{
		return prefs.getLong(getLastTimeString(name), 0);
	}
	public void addConfig(String name, int maxCount, int minInterval)
	{
		maxCountHashMap.put(name, maxCount);
		minIntervalHashMap.put(name, minInterval);
	}
	public void reset()
	{
		// Compares formatted day strings, so counts reset at midnight in the default time zone,
		// not 24 hours after the last use.
		date = sdf.format(new Date());
		String oldDate = prefs.getString(prefix+"date", null);
		if(!date.equals(oldDate))
		{
			for(String x: maxCountHashMap.keySet())
			{
				editor.putInt(getCountString(x), 0);
			}
			editor.putString(prefix+"date", date);
			editor.apply();
		}
	}
	public boolean checkEnable(String name)
	{
		reset();
		// An unknown name fails at containsKey before the lookups run. Example: a like last
		// recorded at T and checked at T+2000 fails, because 3000 ms must pass first.
		boolean ok = maxCountHashMap.containsKey(name) &&
				getCurrentCount(name) < maxCountHashMap.get(name) &&
				getLastTime(name) < System.currentTimeMillis() - minIntervalHashMap.get(name);
		return ok;
	}
	/**
	 * Neither calls reset nor checks the limit; apply updates the in-memory preferences at once,
	 * so the next checkEnable sees the new count and time.
	 */
	public void increaseCount(String name)
	{
		int val = getCurrentCount(name)+1;
		long now = System.currentTimeMillis();
		editor.putInt(getCountString(name), val);
		editor.putLong(getLastTimeString(name), now);
		editor.apply();
	}
}
