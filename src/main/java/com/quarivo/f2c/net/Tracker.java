/*
 * Static entry points wrap page views, events and screen names in runnables and post them to one
 * background HandlerThread, so request building and recording happen off the caller's thread, in
 * posting order.
 */
package com.quarivo.f2c.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class Tracker {

    /**
     * Must stay declared above instance, because that initializer runs the constructor, which
     * starts this thread.
     */
    private static HandlerThread thread = new HandlerThread("TraceThread");
    // created eagerly so the worker thread and its handler exist before the first post
    private static Tracker instance = new Tracker();
    private static Handler handler;

    private Tracker() {
        thread.start();
        thread.setPriority(Thread.MAX_PRIORITY);
        // getLooper needs the already started thread; until this line has run, handler is null.
        handler = new Handler(thread.getLooper());
    }

    public static void trackPageView(Context context, String path) {
        TrackingTask t = new TrackingTask(System.currentTimeMillis(), 0, context, path);
        handler.post(t);
    }

    public static void trackEvent(Context context, String path, String category, String name, int count) {
        TrackingTask t = new TrackingTask(System.currentTimeMillis(), 0, context, path, category, name, count);
        handler.post(t);
    }

    public static void trackScreen(Context context, String screenName) {
        handler.post(new ScreenTask(context, screenName));
    }

}
