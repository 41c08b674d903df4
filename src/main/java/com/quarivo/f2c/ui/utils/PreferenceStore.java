/*
 * Static pass-through getters and setters over values UserSession keeps in two SharedPreferences
 * stores, one for user data and one for settings. Nearly every method calls a single UserSession
 * method, so the many aliases share one stored value, and changing it changes what all of its
 * aliases return. Only the phone number and the home refresh time are read or written here
 * directly by key.
 */
package com.quarivo.f2c.ui.utils;

import android.content.SharedPreferences;

/**
 * The app's stored user and settings values. UserSession keeps most of them; the names here are
 * the ones the screens call, several of them other names for the same stored value.
 */
public class PreferenceStore extends UserSession {

    /**
     * This is the user-data store; getPhone reads from it directly.
     */
    public static SharedPreferences getPreferences() {
        return getUserPrefs();
    }

    /**
     * This is the settings store; the home refresh time is kept in it.
     */
    public static SharedPreferences getSharedPreferences() {
        return getSettingsPrefs();
    }

    /**
     * This and getCmsId return the same CMS user id.
     */
    public static int getCurrentCmsUserId() {
        return getCmsUserId();
    }

    public static int getCmsId() {
        return getCmsUserId();
    }

    public static int getLoginId() {
        return getUserId();
    }

    public static String getNickName() {
        return getNickname();
    }

    /**
     * getHeaderImg, getAvatarUrl and getFaceUrl all return the same stored head image URL.
     */
    public static String getHeaderImg() {
        return getHeadImageUrl();
    }

    public static String getAvatarUrl() {
        return getHeadImageUrl();
    }

    public static String getFaceUrl() {
        return getHeadImageUrl();
    }

    /**
     * getLevelName and getMemberLevel return the same stored level.
     */
    public static String getLevelName() {
        return getUserLevel();
    }

    public static String getMemberLevel() {
        return getUserLevel();
    }

    public static String getPoints() {
        return getUserScore();
    }

    public static String getUnfinished() {
        return getUnfinishedNum();
    }

    /**
     * The token is whatever getClientTgt returns.
     */
    public static String getToken() {
        return getClientTgt();
    }

    public static String getPhone() {
        // UserSession doesn't hold this value: it is read straight from the user store under
        // PHONE, and an empty string comes back when none was saved.
        return getUserPrefs().getString("PHONE", "");
    }

    /**
     * isGuest and isVisitor are the same check, since both return isLoggedOut.
     */
    public static boolean isGuest() {
        return isLoggedOut();
    }

    public static boolean isVisitor() {
        return isLoggedOut();
    }

    public static boolean isRefreshDue() {
        return isBrandRequestDue();
    }

    /**
     * This reads the user score flag, while isRefreshDue asks isBrandRequestDue, so the two can
     * disagree.
     */
    public static boolean needsRefresh() {
        return isUserScoreFlag();
    }

    public static void saveLoginState() {
        markSessionValid();
    }

    public static void setSwitchAndPush(boolean isPushOn) {
        setPushOn(isPushOn);
    }

    public static void saveHomeRefreshTime(long time) {
        // commit writes synchronously, so getLastRefreshTime called right after sees the new time.
        getSettingsPrefs().edit().putLong("homerefreshtime", time).commit();
    }

    public static long getLastRefreshTime() {
        // This gives 0 until saveHomeRefreshTime has run once.
        return getSettingsPrefs().getLong("homerefreshtime", 0);
    }

    // The day's verification code counts: register, login (activation) and password each keep
    // their own count, which goes back to 0 on a new day.
    public static int getRegisterCodeCount() {
        // The register code, register SMS and third error counts all read this register counter,
        // and setRegisterCodeCount is its only writer here.
        return getModifyNumForRegister();
    }

    public static void setRegisterCodeCount(int count) {
        setModifyNumForRegister(count);
    }

    public static int getRegisterSmsCount() {
        return getModifyNumForRegister();
    }

    /**
     * The login code, login SMS and first error counts all read the activation counter, which has
     * no setter in this class.
     */
    public static int getLoginCodeCount() {
        return getModifyNumForActive();
    }

    public static int getLoginSmsCount() {
        return getModifyNumForActive();
    }

    /**
     * The password, reset, send code and second error counts share one counter, which
     * setSendCodeCount writes.
     */
    public static int getPasswordCodeCount() {
        return getModifyNum();
    }

    public static int getPasswordSmsCount() {
        return getModifyNum();
    }

    public static int getResetCodeCount() {
        return getModifyNum();
    }

    public static int getSendCodeCount() {
        return getModifyNum();
    }

    public static void setSendCodeCount(int count) {
        setModifyNum(count);
    }

    public static int getFirstErrorCount() {
        return getModifyNumForActive();
    }

    public static int getSecondErrorCount() {
        return getModifyNum();
    }

    public static int getThirdErrorCount() {
        return getModifyNumForRegister();
    }
}
