// Stand-in for the recorder library (com.zlw.main.recorderlib): the recording settings (nothing records with them).
package com.zlw.main.recorderlib.recorder;

/**
 * Stores the format, sample rate, encoding and folder it is given; each setter only assigns its
 * field.
 */
public class RecordConfig {
    public enum RecordFormat { MP3 }

    private RecordFormat format;
    private int sampleRate;
    private int encodingConfig;
    private String recordDir;

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

}
