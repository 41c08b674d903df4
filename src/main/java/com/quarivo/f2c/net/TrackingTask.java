/*
 * Turns one page view or event into a tracking request on the Tracker worker thread. The
 * constructors capture the action and optional event fields, and run picks a builder by action.
 * The builder is filled from ScreenInfo and ImageSizes values and handed to
 * PageRequestManager.setConfig with the context, if it is still alive.
 */
package com.quarivo.f2c.net;

import android.content.Context;
import android.os.Build;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.ui.utils.ImageSizes;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

public class TrackingTask implements Runnable {
    // tracking url
    public static final String trackingUrl = AppConfig.serverUrl + "/piwik.php?";

    long timestamp;
    long duration;
    /**
     * Held weakly so a queued task does not keep the context alive; get may return null by the
     * time run executes, and that null is passed on.
     */
    private WeakReference contextRef;
    private String action;
    private String category;
    private String name;
    private int count;

    /**
     * Page-view form: category and name stay null and count stays 0.
     */
    public TrackingTask(long timestamp, long duration, Context context, String action) {
        this.timestamp = timestamp;
        this.duration = duration;
        contextRef = new WeakReference(context);
        this.action = action;
    }

    /**
     * Event form, posted by Tracker.trackEvent with a zero duration.
     */
    public TrackingTask(long timestamp, long duration, Context context, String action, String category, String name, int count) {
        this.timestamp = timestamp;
        this.duration = duration;
        contextRef = new WeakReference(context);
        this.action = action;
        this.category = category;
        this.name = name;
        this.count = count;
    }

    /**
     * Returns null if the constructor throws RequestException, or a partly configured builder if a
     * later setter throws; the exception is only printed.
     */
    HttpRequestBuilder buildRequest(String action) {
        HttpRequestBuilder httpRequestBuilder = null;
        try {
            httpRequestBuilder = new HttpRequestBuilder(trackingUrl);
            httpRequestBuilder.setSiteId(ScreenInfo.appId);
            httpRequestBuilder.addHeader(ScreenInfo.appId);
            httpRequestBuilder.addParam(ImageSizes.sdkName, ImageSizes.sdkVersion);
            httpRequestBuilder.setUserAgent("Android/" + ScreenInfo.osVersion + " (Linux; Android " +
                    ScreenInfo.osVersion + "; " + Build.MODEL);
            httpRequestBuilder.addParam("OS/Android", ScreenInfo.osVersion);
            httpRequestBuilder.addParam(ImageSizes.userIdKey, "");
            httpRequestBuilder.setPriority(3);
            httpRequestBuilder.setLocale(Locale.CHINA);
            httpRequestBuilder.setTime(new Date());
            httpRequestBuilder.setUrl("http://app/" + action);
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return httpRequestBuilder;
    }

    /**
     * Only this builder sends category, name and count, so they reach the server only for the
     * SearchGoods action.
     */
    HttpRequestBuilder buildSearchRequest(String action) {
        HttpRequestBuilder httpRequestBuilder = null;
        try {
            httpRequestBuilder = new HttpRequestBuilder(trackingUrl);
            httpRequestBuilder.setKeyword(action);
            httpRequestBuilder.setSiteId(ScreenInfo.appId);
            httpRequestBuilder.setUrl("http://app/" + action);
            httpRequestBuilder.addParam(ImageSizes.sdkName, ImageSizes.sdkVersion);
            httpRequestBuilder.setLocale(Locale.CHINA);
            httpRequestBuilder.setCategory(category);
            httpRequestBuilder.setName(name);
            httpRequestBuilder.setCount(count);
            // Shifts the reported time by F2CApplication.lastChangeTime milliseconds, unlike the
            // unshifted Date in buildRequest.
            httpRequestBuilder.setTime(new Date(System.currentTimeMillis() + F2CApplication.lastChangeTime));
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return httpRequestBuilder;
    }

    @Override
    public void run() {
        // The null check comes first so a null action falls to buildRequest instead of throwing;
        // matching is exact and case-sensitive.
        if (action != null && action.equals("SearchGoods")) {
            PageRequestManager.getInstance().setConfig((Context) contextRef.get(), buildSearchRequest(action));
        } else {
            PageRequestManager.getInstance().setConfig((Context) contextRef.get(), buildRequest(action));
        }
    }
}
