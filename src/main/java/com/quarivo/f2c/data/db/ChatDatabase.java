/*
 * Makes Runnable download tasks for chat messages. When run, a task fetches the message's URL
 * through HttpRequest and streams the body to message.downloadPath. It reports progress to the
 * message during the copy, then sets localPath and makes one final progress call when the copy
 * ends.
 */
package com.quarivo.f2c.data.db;

import android.content.Context;

import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.net.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Fetches a chat message's file (a voice clip) from the server into its local path.
 */
public class ChatDatabase {

    final Context context;

    public ChatDatabase(Context context) {
        this.context = context;
    }

    /**
     * A task that saves the message's playUrl to its downloadPath, telling the message how far it
     * got. An existing file is kept unless overwrite is set.
     */
    public Runnable createTask(final ChatMessage message, final boolean overwrite) {
        return new Runnable() {
            public void run() {
                // Audio messages use playUrl, and every other message uses picUrl.
                String url = message instanceof AudioMessage ? ((AudioMessage) message).playUrl : message.picUrl;
                File target = new File(message.downloadPath);
                // With no URL, or with a file already there and overwrite false, the task ends
                // without any progress call.
                if (url == null || (target.exists() && !overwrite)) {
                    return;
                }
                HttpRequest request = new HttpRequest(HttpRequest.MODE_ENTITY);
                HttpEntity entity = (HttpEntity) request.execute(url);
                // A null entity also ends the task silently, and no file is created.
                if (entity == null) {
                    return;
                }
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // The result of mkdirs is not checked, so if it fails the FileOutputStream
                    // below throws instead.
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    // getContentLength is -1 when the server sends no length, and then no progress
                    // is reported during the copy.
                    long total = entity.getContentLength();
                    long done = 0;
                    in = entity.getContent();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is reported only while the copy is incomplete. With total 10000
                        // and 4096-byte reads, calls come at 4096 and 8192, and reaching 10000 is
                        // left to the final call.
                        if (total > 0 && done < total) {
                            message.onProgress(done, total, target.getPath());
                        }
                    }
                    message.localPath = target.getPath();
                    // The final call passes done as both values, which marks completion even when
                    // the length was unknown.
                    message.onProgress(done, done, target.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file is deleted only if it was opened, and no progress call
                    // reports the failure.
                    if (out != null) {
                        target.delete();
                    }
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
