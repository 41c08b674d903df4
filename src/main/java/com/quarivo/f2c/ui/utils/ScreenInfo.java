/*
 * Static fields holding display size, device id, app version and the logged-in user id, filled by
 * init from a Context. Before init runs, the strings are empty and the sizes 0, except the model,
 * OS version and platform, which are set when the class loads. Many fields are aliases: every
 * id-like field gets the same ANDROID_ID value, and every version field gets the same version
 * name.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Screen size, device and app version, read once at start by init().
 */
public class ScreenInfo {

    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenSize;
    public static float density;

    public static String deviceId = "";
    public static String deviceInfo = "";
    public static String deviceName = Build.MODEL;
    public static String mobileSeries = Build.MODEL;
    public static String macAddress = "";
    public static String osVersion = Build.VERSION.RELEASE;
    public static String platform = "android";
    public static String channel = "";
    public static String appKey = "";
    public static String appId = "";
    public static String versionCode = "";
    public static String versionName = "";
    public static String appVersion = "";
    public static String buildVersion = "";
    public static String clientVersion = "";
    public static String phone = "";
    public static String userId = "";
    public static String requestKey = "";
    public static String typeKey = "";
    public static String verifyCodeParam = "";
    /**
     * init doesn't set this, so it keeps its default unless other code writes it.
     */
    public static boolean loggedOut;

    /**
     * Fields read before this call hold their load-time defaults; calling it again overwrites all
     * of them.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = screenWidth = dm.widthPixels;
        height = screenHeight = dm.heightPixels;
        // The longer side doesn't change with orientation: a 1080x1920 screen gives 1920 either
        // way.
        screenSize = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        // This is empty when the platform gives no id, and then every copy below is empty too.
        deviceId = getMachineId(context);
        deviceInfo = deviceId;
        macAddress = deviceId;
        requestKey = deviceId;
        typeKey = deviceId;
        verifyCodeParam = deviceId;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
            // A null versionName becomes empty, so the three copies below are never null.
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // A failed lookup leaves versionCode and versionName as they were, which is empty on
            // the first call.
            e.printStackTrace();
        }
        appVersion = versionName;
        buildVersion = versionName;
        clientVersion = versionName;
        // The id is read from the user_information_sp store. The -1 default and any id of 0 or
        // below leave userId empty: 0 gives "", while 42 gives "42".
        int uid = context.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE).getInt("CMS_USER_ID", -1);
        userId = uid > 0 ? String.valueOf(uid) : "";
    }

    public static String getMachineId(Context context) {
        // This reads ANDROID_ID from the secure settings, and a null result becomes an empty
        // string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
