/*
 * Callback that reports whether a voice file load succeeded, and which path was loaded.
 */
package com.dordario.piano.playback;

public interface PlayerListener {

    void onFileLoadComplete(boolean isSuccess, String loadedFile);
}
