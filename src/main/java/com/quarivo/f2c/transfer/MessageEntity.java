/*
 * Gets told, chunk by chunk, how many bytes of a file have gone into an upload body, with the
 * file's length and path.
 */
package com.quarivo.f2c.transfer;

/**
 * Hears the progress of a file it sends.
 */
public interface MessageEntity extends com.quarivo.f2c.http.MessageEntity {

    void onProgress(long done, long total, String path);
}
