/*
 * Extends ChatMessage with a clip URL and its play state, and starts a download task on a new
 * thread as soon as one is set.
 */
package com.quarivo.f2c.data.model;

import com.quarivo.f2c.chat.ChatMessage;

/**
 * A voice message: its clip and whether it is playing or was heard; its length in seconds is
 * ChatMessage.sendState.
 */
public class AudioMessage extends ChatMessage {

    public String playUrl;
    /** Not heard yet (a received clip). */
    public boolean unplayed;
    public boolean isPlaying;
    private Runnable downloadTask;

    /** Starts fetching the clip from playUrl; the task reports its progress to this message. */
    public void setDownloadTask(Runnable task) {
        downloadTask = task;
        // A null task is stored but starts nothing, and every non-null call starts a new thread.
        if (task != null) {
            new Thread(task).start();
        }
    }
}
