/*
 * Keeps one configured WebView per tag in a static map shared by the whole process. A WebView is
 * created on the first request that comes with a Context and destroyed on release. New WebViews
 * get JavaScript, DOM storage, database and application-cache settings. Their cache size limit
 * comes from one lazily built CacheSizeCalculator over the app's appcache directory. obtainWebView
 * and releaseWebView share one lock, goBack goes through obtainWebView, and detachFromParent does
 * not lock.
 */
package com.quarivo.f2c.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * webView的管理，使用tag标识，每一种类型webView独立一个webView
 */
@SuppressLint("NewApi")
public class WebViewPool {
    /**
     * hash_webView
     */
    private static HashMap webViewMap = new HashMap(10);

    /**
     * Guards webViewMap in obtainWebView and releaseWebView.
     */
    private static byte[] lock = new byte[1];
    /**
     * webVIew  缓存位置
     */
    private static String cachePath;
    /**
     * Built when the first WebView is created and then reused, so every later WebView gets the
     * cache limit measured at that time.
     */
    private static CacheSizeCalculator cacheCalculator;

    /**
     * 获取标记为tag的webView实例，不存在且context不为空时创建
     *
     * @param context 当前上下文环境
     * @param tag     webView的标记
     * @return WebView
     */
    public static WebView obtainWebView(Context context, String tag) {
        // A null tag always throws. A known tag returns its WebView even if context is null. An
        // unknown tag with a null context returns null instead of creating one.
        synchronized (lock) {
            if (tag == null) {
                throw new IllegalArgumentException("param Tag must not be null !!!");
            }
            WebView webView;
            if (webViewMap.containsKey(tag)) {
                webView = (WebView) webViewMap.get(tag);
            } else {
                if (context == null) {
                    return null;
                }
                webView = new WebView(context);
                webView.setScrollbarFadingEnabled(true);
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setMapTrackballToArrowKeys(false);//路径球设置为箭头
                WebSettings webSettings = webView.getSettings();

                configureSettings(context, webSettings);
                configureExtraSettings(webSettings);

                // The WebView is stored only after full configuration and under the lock, so other
                // callers of obtainWebView never get one that is still being set up.
                webViewMap.put(tag, webView);
            }
            return webView;
        }
    }

    /**
     * HTML5离线缓存目录
     *
     * @param context Context
     * @return Path
     */
    private static String getCachePath(Context context) {
        // Resolved from the first Context passed and kept for the life of the process.
        if (cachePath == null) {
            cachePath = context.getDir("appcache", 0).getPath();
        }
        return cachePath;
    }

    /**
     * 进行一系列设置
     *
     * @param context     当前上下文Context
     * @param webSettings WebSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void configureSettings(Context context, WebSettings webSettings) {
        //设置是否支持js 默认是 false.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(false);//这里先设置不使用自带的

        // Display zoom controls exist from API 11, so older devices skip this call.
        if (!isPreHoneycomb()) {
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        //设置是否允许文件访问 默认值  true.
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(false);

        //启用平滑过渡
        if (!isLegacyApi()) {
            configureTransitionSettings(webSettings);
        }

        //设置启用应用程序缓存，缓存减少文档的加载时间
        webSettings.setAppCacheEnabled(true);

        //设置数据库保存目录
        webSettings.setDatabasePath(context.getDir("database", 0).getPath());

        //设置javascript是否可以存储Web SQL databases.
        webSettings.setDatabaseEnabled(true);

        //设置是否开启 DOM storage API
        webSettings.setDomStorageEnabled(true);

        // Takes the calculator's limit. When the storage figures give 0, the limit equals the
        // current ApplicationCache.db size.
        webSettings.setAppCacheMaxSize(getCacheCalculator(context).getCacheLimit());
        webSettings.setAppCachePath(getCachePath(context));

        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());

    }

    /**
     * 其它设置
     *
     * @param webSettings WebSettings
     */
    private static void configureExtraSettings(WebSettings webSettings) {
        //设置是否启用 Geolocation APIs .
        webSettings.setGeolocationEnabled(true);

        //设置在获取触摸焦点的时候是否激活节点 glows and clicks.
        webSettings.setLightTouchEnabled(true);

        //设置此 WebView 默认编码.
        webSettings.setDefaultTextEncodingName("utf-8");

        // Plugin state is set on every API level except 7.
        if (!isEclair()) {
            //Sets whether Flash on this WebView is enabled
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //加载时候是否开启自动图像载入
        webSettings.setLoadsImagesAutomatically(true);

        //设置屏幕适应大小
        webSettings.setLoadWithOverviewMode(true);

        //设置储存密码
        webSettings.setSavePassword(true);

        //设置储存表单数据
        webSettings.setSaveFormData(true);

        //不使用宽视图
        webSettings.setUseWideViewPort(false);

    }

    /**
     * 获取webView缓存 CacheSizeCalculator
     *
     * @param context Context
     * @return CacheSizeCalculator
     */
    private static CacheSizeCalculator getCacheCalculator(Context context) {
        // The storage figures and the measured ApplicationCache.db both use the appcache
        // directory, so the limit follows the volume holding that cache.
        if (cacheCalculator == null) {
            cacheCalculator = new CacheSizeCalculator(context,
                    new StatFsStorageInfo(getCachePath(context)),
                    new AppCacheFileSize(getCachePath(context)));
        }
        return cacheCalculator;
    }

    /**
     * 启用平滑过渡
     *
     * @param webSettings WebSettings
     */
    private final static void configureTransitionSettings(WebSettings webSettings) {
        webSettings.setEnableSmoothTransition(true);
        webSettings.setAllowContentAccess(false);
    }

    /**
     * 和当前视图webView脱离关联
     *
     * @param tag 要释放webView的tag
     */
    public static void releaseWebView(String tag) {
        // Unknown or null tags do nothing. The WebView is removed from the map first, so a later
        // obtainWebView with a context builds a new one. clearCache(true) also deletes disk cache
        // files, and after destroy the old instance must not be used.
        synchronized (lock) {
            if (tag != null && webViewMap.containsKey(tag)) {
                WebView childView = (WebView) webViewMap.remove(tag);
                detachFromParent(childView);

                childView.stopLoading();//停止加载当前页面
                childView.clearCache(true);//清除缓存
                childView.clearHistory();//清除历史记录
                childView.destroy();//销毁资源

            }
        }
    }

    /**
     * 将webView 与当前视图脱离关联
     *
     * @param child 子视图
     */
    public static void detachFromParent(WebView child) {
        // Only a WebView that has a parent is touched, and that parent is cast to ViewGroup.
        if (child != null && child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /**
     * Returns whether this SDK is API 7.
     *
     * @return whether this is API 7.
     */
    public final static boolean isEclair() {
        return Build.VERSION.SDK_INT == 7;
    }

    /**
     * Returns whether this SDK is a pre Honeycomb SDK.
     *
     * @return whether this is a pre Honeycomb SDK.
     */
    public final static boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < 11;
    }

    /**
     * Returns whether this SDK is before API 14.
     *
     * @return whether this is before API 14.
     */
    public final static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT < 14;

    }

    /**
     * Never creates a WebView. Returns false for an unknown tag or empty history; otherwise
     * navigates back and returns true.
     */
    public static boolean goBack(String tag) {
        WebView web = obtainWebView(null, tag);
        boolean ret = false;
        if (web != null && web.canGoBack()) {
            web.goBack();
            ret = true;
        }
        return ret;
    }
}
