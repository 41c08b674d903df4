package com.quarivo.f2c.chat;

/**
 * Audio playback callback interface
 */
public interface PlaybackCallback {
    /**
     * Called when playback of the registered path is stopped
     */
    void onPlaybackStopped();
}
