// Stand-in for the recorder library (com.zlw.main.recorderlib): keeps the configuration the app sets at start;
// the app records with MediaRecorder, never through this.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfig config = new RecordConfig();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

}
