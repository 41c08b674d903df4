/*
 * Runs when a voice clip ends or fails to start. It resets the adapter's shared progress bar if
 * one is set, clears the clip's playing flag and redraws the list. The player argument is never
 * read, so it may be null, as it is on a failed start.
 */
package com.quarivo.f2c.chat;

import android.media.MediaPlayer;

import com.quarivo.f2c.data.model.AudioMessage;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MessageAdapter adapter;
    final AudioMessage voiceMessage;

    PlaybackCompletionListener(MessageAdapter adapterRef, AudioMessage voiceMsg) {
        this.adapter = adapterRef;
        voiceMessage = voiceMsg;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (adapter.progressBar != null) {
            adapter.progressBar.reset();
        }
        voiceMessage.isPlaying = false;
        adapter.notifyDataSetChanged();
    }
}
