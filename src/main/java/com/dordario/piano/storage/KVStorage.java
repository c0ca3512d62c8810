/*
 * Static entry point to the key-value storage, where every method forwards to one shared
 * KVStorageImpl created when the class loads. Calls without a schema use the global schema. The
 * sdbook schema uses the sdcard book, which works only after init with a non-empty storage path.
 */
package com.dordario.piano.storage;

import android.content.Context;

public final class KVStorage {
    public static final String SCHEMA_DEFAULT = "global";
    public static final String SCHEMA_SDCARD = "sdbook";

    /**
     * There is one instance for the process, so every caller shares its config and its lock.
     */
    private static final IKVStorage mStorageImpl = new KVStorageImpl();

    //根据Config设置指定目录并进行初始化Paper
    public static void init(Context context, KVStorageConfig config) {
        mStorageImpl.init(context, config);
    }

    //向全局变量中新增数据，存在及覆盖
    public static <T> boolean put(String key, T value) {
        return mStorageImpl.put(key, value);
    }

    //向指定变量中新增或覆盖数据
    public static <T> boolean put(String schema, String key, T value) {
        return mStorageImpl.put(schema, key, value);
    }

    //获取全局对应key的数据
    public static <T> T get(String key, T defaultValue) {
        return mStorageImpl.get(key, defaultValue);
    }

    //获取指定变量对应key的数据
    public static <T> T get(String schema, String key, T defaultValue) {
        return mStorageImpl.get(schema, key, defaultValue);
    }

    //从全局变量中删除指定key的数据
    public static boolean remove(String key) {
        return mStorageImpl.remove(key);
    }

    //从指定变量中删除指定key的数据
    public static boolean remove(String schema, String key) {
        return mStorageImpl.remove(schema, key);
    }

    /**
     * Destroys the whole global schema book, not a single key.
     */
    public static void destroy() {
        mStorageImpl.destroy();
    }

    public static void destroy(String schema) {
        mStorageImpl.destroy(schema);
    }
}
