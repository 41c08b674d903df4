package com.quarivo.f2c.chat;

/**
 * Interface for message action callbacks.
 */
public interface MessageActionListener {
    /** Action selected: 1 = multi-forward (multi-share), 2 = single-forward */
    void onActionSelected(int actionType);
    /** Message was selected */
    void onMessageSelected(ChatMessage message);
}
