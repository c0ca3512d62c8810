/*
 * Declares loading a voice file, playing it in a voice mode, stopping, pausing and resuming;
 * PlayerManager implements it.
 */
package com.dordario.piano.playback;

public interface IPlayerManager {

    boolean loadVoice(String path, PlayerListener playerListener);

    boolean startPlayVoice(int mode);

    boolean startPlayVoice(String path, int mode);

    void stopPlayVoice();

    void pausePlay();

    void resumePlay();

    boolean isPaused();
}
