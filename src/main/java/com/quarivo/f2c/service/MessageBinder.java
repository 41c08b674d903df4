/*
 * Lets a bound client register a MessageCallback on its MessageService. A MessageActivity or null
 * goes into callbackOne, and any other listener goes into callbackTwo. Each registration also
 * passes its state to setPushMode.
 */
package com.quarivo.f2c.service;

import android.os.Binder;

import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.fragment.MsgCenterFragment;

public class MessageBinder extends Binder {
    final MessageService service;

    public MessageBinder(MessageService service) {
        this.service = service;
    }

    public void bindListener(int state, MessageCallback callback) {
        if (callback == null) {
            this.service.callbackOne = callback;
        } else if (callback instanceof MessageActivity) {
            this.service.callbackOne = callback;
        } else {
            // MsgCenterFragment and other non-activity listeners land here, replacing any earlier
            // one.
            this.service.callbackTwo = callback;
        }
        // Called on every path, including null, so push mode follows the latest bind.
        this.service.setPushMode(state);
    }

    public void bindListenerWithName(int state, MessageCallback callback, String pageName) {
        // only the chat screen records the page name
        if (!(callback instanceof MsgCenterFragment)) {
            if (callback instanceof MessageActivity) {
                this.service.lastSessionId = pageName;
            }
        }
        bindListener(state, callback);
    }

    public void unbindListener(MessageCallback callback) {
        // Clears fragmentCallback only while it is still the given listener.
        if (this.service.callbackTwo == callback) {
            this.service.callbackTwo = null;
        }
    }
}
