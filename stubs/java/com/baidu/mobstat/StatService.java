/*
 * Stand-in for com.baidu.mobstat.StatService of the Baidu mobile statistics SDK, which can't be had
 * here. Nothing is sent anywhere: the calls do nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setOn(Context context, int exceptionLog) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventDuration(Context context, String eventId, String label, int milliseconds) {
    }
}
