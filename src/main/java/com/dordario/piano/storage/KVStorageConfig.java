/*
 * Holds the storage path and log interceptor that KVStorageImpl reads; the constructor and fields
 * are package-private, so code elsewhere must build one through Builder.
 */
package com.dordario.piano.storage;

public class KVStorageConfig {
    String storagePath;
    KVStorageLogInterceptor logInterceptor;

    KVStorageConfig() {
    }

    public static class Builder {
        private String storagePath;
        private KVStorageLogInterceptor logInterceptor;

        public Builder storagePath(String path) {
            storagePath = path;
            return this;
        }

        public Builder logInterceptor(KVStorageLogInterceptor interceptor) {
            logInterceptor = interceptor;
            return this;
        }

        /**
         * Copies the builder's current values into a new config, so the builder can be reused.
         * Unset values stay null, which makes sdcard-schema calls fail or turns logging off.
         */
        public KVStorageConfig build() {
            KVStorageConfig config = new KVStorageConfig();
            config.storagePath = storagePath;
            config.logInterceptor = logInterceptor;

            return config;
        }
    }
}
