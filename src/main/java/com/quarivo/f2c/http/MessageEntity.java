package com.quarivo.f2c.http;

/**
 * Something that follows an upload it started: a chat message (transfer.MessageEntity hears the
 * progress) or an IM call's callback (event.MessageEntity hears when it completes).
 */
public interface MessageEntity {
}
