/*
 * Declares a key-value store with put, get and remove, each with or without a schema name, plus
 * init and destroy.
 */
package com.dordario.piano.storage;

import android.content.Context;

public interface IKVStorage {
    void init(Context appContext, KVStorageConfig config);

    <T> boolean put(String key, T value);

    <T> boolean put(String schema, String key, T value);

    <T> T get(String key, T defaultValue);

    <T> T get(String schema, String key, T defaultValue);

    boolean remove(String key);

    boolean remove(String schema, String key);

    void destroy();

    void destroy(String schema);
}
