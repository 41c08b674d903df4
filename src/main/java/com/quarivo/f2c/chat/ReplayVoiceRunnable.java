/*
 * Restarts the adapter's current voice clip through playVoice; it is posted after each
 * proximity-driven audio-mode switch.
 */
package com.quarivo.f2c.chat;

class ReplayVoiceRunnable implements Runnable {
    final MessageAdapter adapter;

    ReplayVoiceRunnable(MessageAdapter adapterRef) {
        this.adapter = adapterRef;
    }

    @Override
    public void run() {
        adapter.playVoice(adapter.playingVoiceMessage);
    }
}
