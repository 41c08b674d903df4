/*
 * Wraps one process-wide MediaPlayer behind a lazily created singleton. play stops whatever is
 * running, resets the player, loads and starts the given file, and reports whether it started.
 * PlaybackCallbacks registered per path fire only when stop cuts short playback that is still
 * running, and each one is removed as it fires. release frees the MediaPlayer and nulls it, and
 * the next getInstance call builds a fresh one.
 */
package com.quarivo.f2c.chat;

import android.media.MediaPlayer;

import java.util.HashMap;

/**
 * Audio playback service with completion callback support.
 */
public class AudioPlayer {
    private static AudioPlayer instance = null;
    private static MediaPlayer player = null;
    /** Stop callbacks keyed by file path. */
    private static HashMap completionCallbacks = new HashMap();
    /**
     * Path of the last file passed to play; stop uses it to find the callback to fire.
     */
    private String currentPath;

    private AudioPlayer() {
        player = new MediaPlayer();
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        // Recreates the player after release set it to null, since the singleton instance itself
        // survives release.
        if (player == null) {
            player = new MediaPlayer();
        }
        return instance;
    }

    /**
     * Register a callback that is invoked when playback of the given path is stopped.
     */
    public void addCompletionCallback(String path, PlaybackCallback callback) {
        if (path == null || callback == null) {
            return;
        }
        completionCallbacks.put(path, callback);
    }

    public boolean play(String filePath, MediaPlayer.OnCompletionListener completionListener) {
        boolean started;
        // Stopping first lets the previous path's stop callback fire before currentPath is
        // overwritten.
        stop();
        currentPath = filePath;
        player.reset();
        player.setOnCompletionListener(completionListener);
        try {
            player.setDataSource(filePath);
            player.prepare();
            started = true;
            player.start();
        } catch (Exception e) {
            started = false;
            e.printStackTrace();
            if (completionListener != null) {
                // Failure is reported through the completion listener with a null player, so
                // callers clear their playing state as if the clip had ended.
                completionListener.onCompletion(null);
            }
        }
        return started;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        PlaybackCallback callback;
        // Stopping an idle or finished player does nothing, so a callback fires only when playback
        // is actually interrupted.
        if (player.isPlaying()) {
            player.stop();
            if (currentPath != null && (callback = (PlaybackCallback) completionCallbacks.remove(currentPath)) != null) {
                callback.onPlaybackStopped();
            }
        }
    }

    public void release() {
        if (player != null) {
            stop();
            player.release();
            player = null;
        }
    }
}
