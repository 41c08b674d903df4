/*
 * Listener kept on MessageService by the binder, receiving events as Objects.
 */
package com.quarivo.f2c.service;

public interface MessageCallback {
    void onEvent(Object obj);
}
