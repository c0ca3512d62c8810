/*
 * Keeps a map of SongsData and a list of FileItem as a singleton, stored in SharedPreferences file
 * "data" under key "all_data" as one JSON string. Read creates the instance by parsing, so
 * getInstance returns null until Read has run.
 */
package com.dordario.piano.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.leancloud.json.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalData {
    private static LocalData instance; // 单例
    public HashMap<String, SongsData> songsDataHashMap = new HashMap<>();
    private List<FileItem> fileItems = new ArrayList<>();

    public static LocalData getInstance() {
        return instance;
    }

    private LocalData() {

    }

    public void Save(Context context) {
        String jsonString = JSON.toJSONString(this);

        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("all_data", jsonString);
        // apply writes in the background, so Save returns before the data reaches disk.
        edit.apply();
    }

    public static void Read(Context context, Boolean force) {
        // Reloads when force is true or nothing is loaded yet, replacing any existing instance.
        // force must not be null.
        if (force || instance == null) {
            SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            // An absent key falls back to an empty JSON object.
            String all_data = prefs.getString("all_data", "{}");
            instance = JSON.parseObject(all_data, LocalData.class);
        }
    }

    public List<FileItem> getRecordDatas() {
        return fileItems;
    }
}
