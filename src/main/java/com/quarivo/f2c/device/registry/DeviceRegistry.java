/*
 * Static helpers. register and unregister hold or drop the application context. download fetches a
 * clip on a new thread, reuses a saved file of the same name, and posts the path to the listener
 * on the main thread. cancel marks a URL so that a download in flight drops its answer. Worker
 * threads and callers both touch the cancelled set, so every access locks on the set itself.
 */
package com.quarivo.f2c.device.registry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarivo.f2c.media.audio.AudioResultListener;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the app context while a main screen lives, and fetches voice clips for it: a clip is
 * saved under FileUtils2.voiceDir and its path handed to the listener on the main thread.
 */
public class DeviceRegistry {

    /**
     * The application context, so holding it statically keeps no activity alive.
     */
    private static Context appContext;
    private static final Set<String> cancelled = new HashSet<String>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void unregister() {
        appContext = null;
    }

    public static void download(final String url, final AudioResultListener listener) {
        synchronized (cancelled) {
            // A new download clears any earlier cancel for the same URL, so a cancel only affects
            // a download already started.
            cancelled.remove(url);
        }
        new Thread(new Runnable() {
            public void run() {
                final String path = fetch(url);
                synchronized (cancelled) {
                    // remove both tests and clears the mark, so one cancel drops exactly one
                    // answer.
                    if (cancelled.remove(url)) {
                        return;
                    }
                }
                // A failed fetch never calls the listener, so the caller gets no error callback.
                if (path != null && listener != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            listener.onResult(path);
                        }
                    });
                }
            }
        }).start();
    }

    /** The clip's answer is dropped; a clip already saved stays. */
    public static void cancel(String url) {
        if (url != null) {
            synchronized (cancelled) {
                cancelled.add(url);
            }
        }
    }

    private static String fetch(String url) {
        // The file is named after the URL's last path segment, so "a/b/clip1.amr" is saved as
        // voiceDir/clip1.amr, and two URLs ending in the same name share one file.
        File target = new File(FileUtils2.voiceDir, new File(url).getName());
        // An existing file is returned without making any request.
        if (target.exists()) {
            return target.getPath();
        }
        HttpEntity entity = (HttpEntity) new HttpRequest(HttpRequest.MODE_ENTITY).execute(url);
        if (entity == null) {
            return null;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            target.getParentFile().mkdirs();
            in = entity.getContent();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial file, so the exists check above will not reuse it
            // later.
            target.delete();
            return null;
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
}
