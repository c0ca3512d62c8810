/*
 * Keeps guest state (id, experience, coins, check-in streak and last check date) and per-day
 * action counters in one private SharedPreferences file, with every key prefixed "guest_".
 * getInstance builds a single shared instance, registers a daily cap for each action and zeroes
 * the counters when the stored day differs from today. checkEnable runs that reset again before
 * comparing, so the counters roll over at the first check of a new day. increaseCount neither
 * resets nor checks the cap, so callers check first.
 */
package com.dordario.piano.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordario.piano.MyApplication;
import com.dordario.piano.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GuestControl {

    public static String STR_MORE = "more_coin";
    public static String STR_DAILY_WATCH = "daily_watch";
    public static String STR_DAILY_ENJOY = "daily_enjoy";
    public static String STR_DAILY_PRACTICE = "daily_practice";
    public static String STR_DAILY_SHARE = "daily_share";
    public static String STR_DAILY_LIKE = "daily_like";
    public static String STR_DAILY_COMMENT = "daily_comment";
    public static String STR_DAILY_PLAY = "daily_play";

    public static String GUEST_ID = "id";
    public static String GUEST_EXP = "exp";
    public static String GUEST_COIN = "coin";
    public static String GUEST_CHECK_DAYS = "checkdays";
    public static String GUEST_LAST_CHECKDATE = "lastdate";
    public static final int minInterval = 0;


    private String GUEST_INFO = "piano_guest_info";
    /**
     * Maps each action key to its maximum uses per day.
     */
    private final HashMap<String,Integer> maxCountHashMap = new HashMap<>();
    private static final String prefix = "guest_";
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static GuestControl instance=null;
    private SharedPreferences prefs;
    private String date;
    SharedPreferences.Editor editor;

    public static GuestControl getInstance() {
        if (instance != null) return instance;
        instance = new GuestControl();

        // Caps per day, for example six for daily_watch and one for more_coin.
        instance.addConfig(STR_MORE, 1, 0);
        instance.addConfig(STR_DAILY_WATCH, 6, 0);
        instance.addConfig(STR_DAILY_ENJOY, 3, 0);
        instance.addConfig(STR_DAILY_PRACTICE, 3, 0);
        instance.addConfig(STR_DAILY_SHARE, 3, 0);
        instance.addConfig(STR_DAILY_LIKE, 3, 0);
        instance.addConfig(STR_DAILY_COMMENT, 3, 0);
        instance.addConfig(STR_DAILY_PLAY, 1, 0);

        instance.reset();
        return instance;
    }

    public void addConfig(String key, int count, int space) {
        // Only the count is stored; registering the same key again replaces its cap.
        maxCountHashMap.put(key, count);
    }

    public GuestControl() {
        prefs = MyApplication.getContext().getSharedPreferences(GUEST_INFO, Context.MODE_PRIVATE);
        // One editor is shared by all writes, and each write is committed with apply().
        editor = prefs.edit();
    }

    public void reset() {
        // The day is compared as a "yyyy-MM-dd" string. On first run the stored value is null, so
        // the counters are zeroed and today is saved.
        date = sdf.format(new Date());
        String old = prefs.getString(prefix + "date", null);
        if (!date.equals(old)) {
            // Only registered keys are zeroed; the guest profile values are left alone.
            for (String key : maxCountHashMap.keySet()) {
                editor.putInt(getKeyString(key), 0);
            }
            editor.putString(prefix + "date", date);
            editor.apply();
        }
    }

    public int getCurrentCount(String key) {
        return prefs.getInt(getKeyString(key), 0);
    }

    public boolean checkEnable(String key) {
        reset();
        // Unknown keys always give false. With daily_watch at 5 of 6 this is true; at 6 it is
        // false.
        return maxCountHashMap.containsKey(key) && getCurrentCount(key) < maxCountHashMap.get(key);
    }

    public void increaseCount(String key) {
        int cur = 1 + getCurrentCount(key);
        editor.putInt(getKeyString(key), cur);
        editor.apply();
    }


    private String getKeyString(String key) {
        return prefix + key;
    }

    public String getGuestId(){
        // "000000" is returned until an id has been saved.
        return prefs.getString(getKeyString(GUEST_ID),"000000");
    }

    public void setGuestId(String id){
        editor.putString(getKeyString(GUEST_ID), id);
        editor.apply();
    }

    public int getGuestExp(){
        return prefs.getInt(getKeyString(GUEST_EXP),0);
    }

    public void updateGuestExp(int dexp){
        // dexp is added as given, so a negative value lowers the experience.
        int exp = getGuestExp()+dexp;
        editor.putInt(getKeyString(GUEST_EXP), exp);
        editor.apply();
    }

    public String getLevelString(){
        int level = getLevel();
        // Pads to two digits: level 7 gives "07" and 12 gives "12".
        String str = (level < 10) ? "0"+level : level+"";
        return str;
    }

    public int getLevel(){
        // Every 100 experience points is one level, starting from 1: 0–99 gives 1 and 250 gives 3.
        int exp = getGuestExp()/100;
        return exp+1;
    }

    public int getGuestCoin(){
        return prefs.getInt(getKeyString(GUEST_COIN),0);
    }

    public void updateGuestCoin(int dcoin){
        int coin = getGuestCoin()+dcoin;
        editor.putInt(getKeyString(GUEST_COIN), coin);
        editor.apply();
    }

    public int getGuestCheckDays() {
        return prefs.getInt(getKeyString(GUEST_CHECK_DAYS), 0);
    }

    public void setGuestCheckDays(int checkdays) {
        editor.putInt(getKeyString(GUEST_CHECK_DAYS), checkdays);
        editor.apply();
    }

    public String getGuestCheckDate() {
        // The default date makes a new guest count as not checked in.
        return prefs.getString(getKeyString(GUEST_LAST_CHECKDATE), "1970-01-01");
    }

    public void setGuestCheckDate(String date) {
        editor.putString(getKeyString(GUEST_LAST_CHECKDATE), date);
        editor.apply();
    }

    public boolean hasCheckIn() {
        // True only when TimeUtil.getDayAgo reports under one day for the stored date and the
        // streak is above zero.
        return TimeUtil.getDayAgo(getGuestCheckDate()) < 1 && getGuestCheckDays() > 0;
    }
}
