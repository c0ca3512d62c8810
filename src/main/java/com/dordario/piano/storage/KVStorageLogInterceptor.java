/*
 * Receives the storage layer's debug and error log lines, with tag and exception.
 */
package com.dordario.piano.storage;

public interface KVStorageLogInterceptor {
    void logd(String tag, String msg);

    void loge(String tag, String msg, Throwable t);
}
