/*
 * A listener interface that adds one completion callback to the http package's MessageEntity,
 * which has the same simple name.
 */
package com.quarivo.f2c.event;

/**
 * Hears the end of an IM call: its result code, the message id and extra text.
 */
public interface MessageEntity extends com.quarivo.f2c.http.MessageEntity {

    void onComplete(long result, long msgid, String extra);
}
