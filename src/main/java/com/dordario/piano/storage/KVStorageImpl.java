/*
 * Backs the key-value store with Paper books, one per schema name. Calls naming the sdcard schema
 * go to Paper's sdcard book and need an init config with a non-empty storage path. Any other
 * schema, and every call without a schema, goes to Paper.book. The private read, write and remove
 * helpers share this instance's lock, so they run one at a time, and logging goes only to the
 * configured interceptor.
 */
package com.dordario.piano.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dordario.piano.paperdb.Paper;

class KVStorageImpl implements IKVStorage {
    private static final String TAG = "KVStorage";

    private KVStorageConfig mConfig;

    @Override
    public synchronized void init(Context context, KVStorageConfig config) {
        // A second init is ignored, so the first config and storage path stay in effect; before
        // any init, logd and loge drop their messages.
        if (mConfig != null) {
            logd(TAG, "key-value storage is initialized already!");
            return;
        }

        // A null config is rejected before mConfig is set, so a later init with a real config can
        // still succeed.
        if (config == null) {
            throw new IllegalArgumentException("key-value storage init failed! config is empty.");
        }

        mConfig = config;
        //进行存储初始化
        Paper.init(context, mConfig.storagePath);
        logd(TAG, "key-value storage init succeed! config=" + mConfig);
    }

    @Override
    public <T> boolean put(String key, T value) {
        return putDynamic(KVStorage.SCHEMA_DEFAULT, key, value);
    }

    @Override
    public <T> boolean put(String schema, String key, T value) {
        // schema must be non-null, since equals is called on it; only the exact SCHEMA_SDCARD
        // string selects the sdcard book.
        if (schema.equals(KVStorage.SCHEMA_SDCARD)) {
            return putSdcard(schema, key, value);
        } else {
            return putDynamic(schema, key, value);
        }
    }

    @Override
    public <T> T get(String key, T defaultValue) {

        return getDynamic(KVStorage.SCHEMA_DEFAULT, key, defaultValue);
    }

    @Override
    public <T> T get(String schema, String key, T defaultValue) {
        if (schema.equals(KVStorage.SCHEMA_SDCARD)) {
            return getSdcard(schema, key, defaultValue);
        } else {
            return getDynamic(schema, key, defaultValue);
        }
    }

    @Override
    public boolean remove(String key) {

        return removeDynamic(KVStorage.SCHEMA_DEFAULT, key);
    }

    @Override
    public boolean remove(String schema, String key) {
        if (schema.equals(KVStorage.SCHEMA_SDCARD)) {
            return removeSdcard(schema, key);
        } else {
            return removeDynamic(schema, key);
        }
    }

    @Override
    public void destroy() {

        destroy(KVStorage.SCHEMA_DEFAULT);
    }

    @Override
    public void destroy(String schema) {
        // Without a configured storage path, the sdcard schema falls through to Paper.book(schema)
        // here, unlike put, get and remove, which turn it away.
        if (schema.equals(KVStorage.SCHEMA_SDCARD) && mConfig != null && !TextUtils.isEmpty(mConfig.storagePath)) {
            Paper.getSdcardBook(schema).destroy();
        } else {
            Paper.book(schema).destroy();
        }
    }

    private synchronized <T> boolean putDynamic(String schema, String key, T value) {
        try {
            // A non-null write result counts as success, while a null result or an exception
            // returns false.
            if (Paper.book(schema).write(key, value) != null) {
                return true;
            }
        } catch (Exception e) {
            loge(TAG, "key-value storage write failed! schema=" + schema + ", key=" + key + ", value=" + value, e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any read exception is logged, and defaultValue is returned in place of a value.
     */
    private synchronized <T> T getDynamic(String schema, String key, T defaultValue) {
        try {
            return Paper.book(schema).read(key, defaultValue);
        } catch (Exception e) {
            loge(TAG, "key-value storage read failed! schema=" + schema + ", key=" + key + ", defaultValue=" + defaultValue, e);
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns true without checking the outcome; an exception from delete reaches the caller,
     * unlike in the read and write helpers.
     */
    private synchronized boolean removeDynamic(String schema, String key) {
        Paper.book(schema).delete(key);
        return true;
    }

    /**
     * Returns false when no storage path was configured, including before init.
     */
    private synchronized <T> boolean putSdcard(String schema, String key, T value) {
        if (mConfig == null || TextUtils.isEmpty(mConfig.storagePath)) {
            logd(TAG, "key-value storage write sdcard failed! key=" + key + ", mConfig=" + mConfig);
            return false;
        }

        try {
            if (Paper.getSdcardBook(schema).write(key, value) != null) {
                return true;
            }
        } catch (Exception e) {
            loge(TAG, "key-value storage put sdcard failed! schema=" + schema + ", key=" + key + ", value=" + value, e);
            e.printStackTrace();
        }

        return false;
    }

    private synchronized <T> T getSdcard(String schema, String key, T defaultValue) {
        if (mConfig == null || TextUtils.isEmpty(mConfig.storagePath)) {
            logd(TAG, "key-value storage read sdcard failed! key=" + key + ", mConfig=" + mConfig);
            return defaultValue;
        }

        try {
            return Paper.getSdcardBook(schema).read(key, defaultValue);
        } catch (Exception e) {
            loge(TAG, "key-value storage put sdcard failed! schema=" + schema + ", key=" + key + ", defaultValue=" + defaultValue, e);
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Reports true even when no storage path is configured and nothing is deleted.
     */
    private synchronized boolean removeSdcard(String schema, String key) {
        if (mConfig == null || TextUtils.isEmpty(mConfig.storagePath)) {
            logd(TAG, "key-value storage remove sdcard failed! key=" + key + ", mConfig=" + mConfig);
            return true;
        }

        Paper.getSdcardBook(schema).delete(key);
        return true;
    }

    /**
     * Passes the message to the configured interceptor, and drops it when init has not run or no
     * interceptor was set.
     */
    private void logd(String tag, String msg) {
        if (mConfig != null && mConfig.logInterceptor != null) {
            mConfig.logInterceptor.logd(tag, msg);
        }
    }

    private void loge(String tag, String msg, Throwable t) {
        if (mConfig != null && mConfig.logInterceptor != null) {
            mConfig.logInterceptor.loge(tag, msg, t);
        }
    }
}
