package com.quarivo.f2c.data.model;

import com.quarivo.f2c.chat.ChatMessage;

/**
 * A voice message: its clip, its length in seconds and whether it is playing or was heard.
 */
public class AudioMessage extends ChatMessage {

    public String playUrl;
    public int seconds;
    /** Not heard yet (an incoming clip). */
    public boolean unplayed;
    /** Not heard yet by the other side (an outgoing clip). */
    public boolean unread;
    public boolean isPlaying;
    public boolean playing;
    private Runnable downloadTask;

    /** Starts fetching the clip from playUrl; the task reports its progress to this message. */
    public void setDownloadTask(Runnable task) {
        downloadTask = task;
        if (task != null) {
            new Thread(task).start();
        }
    }
}
