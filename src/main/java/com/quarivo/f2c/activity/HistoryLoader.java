/*
 * Background task that loads an older page of chat history. It takes up to 15 messages stored
 * before the first message shown and pre-selects them according to the activity's batch mode. It
 * also updates hasMore and hands the page to the activity's handler as message 0. It then always
 * sends message 1.
 */
package com.quarivo.f2c.activity;

import android.os.Message;
import android.os.SystemClock;

import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.List;

class HistoryLoader implements Runnable {
    final MessageActivity activity;

    HistoryLoader(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ChatMessage> messageList = new ArrayList<ChatMessage>();

        // This needs activity.messages to be non-empty, because index 0 is the oldest loaded
        // message and its localId anchors the page. The page size is 15.
        Object[] cacheMessages = ImManager.getInstance().getMessageList(activity.peerUid, activity.messages.get(0).localId, 15);

        if (null != cacheMessages) {

            for (int i = 0; i < cacheMessages.length; i++) {
                ChatMessage entity = ImManager.toMessage((IMSDKJni.MessageParams) cacheMessages[i], activity);
                // Mode 1 selects every loaded message. Mode 2 selects all except content type 2,
                // so those stay unselected in that mode.
                if (activity.mode == 1) {
                    entity.selected = true;
                } else if (activity.mode == 2) {
                    if (entity.contentType != 2) {
                        entity.selected = true;
                    }
                }
                messageList.add(entity);
            }
        }
        if (messageList != null && messageList.size() > 0) {
            // A short page means the start of history was reached. For example, 9 results set
            // hasMore to false, while exactly 15 set it to true, so another load may run.
            if (messageList.size() < 15) {
                activity.hasMore = false;
            } else {
                activity.hasMore = true;
            }
            // Pauses this worker thread for 600 ms before posting the page.
            SystemClock.sleep(600);
            Message msg = activity.handler.obtainMessage(0);
            msg.obj = messageList;
            msg.sendToTarget();
        } else {
            activity.hasMore = false;
        }
        // Message 1 is sent on both branches, so the handler learns the load finished even when no
        // messages came back.
        activity.handler.obtainMessage(1).sendToTarget();
    }
}
