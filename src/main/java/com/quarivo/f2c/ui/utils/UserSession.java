/*
 * Keeps the user's profile, tokens and counters, plus app switches and timestamps, in two
 * SharedPreferences files: "user_information_sp" for user data and "settings" for the rest. Both
 * are opened lazily from the context given to setAppContext, which must run before any other call,
 * and every setter commits synchronously. Login state comes from the in-memory sessionValid flag
 * read through isLoggedOut, and user getters such as getNickname, getUserId and getHeadImageUrl
 * return "" or -1 while logged out instead of the stored value. Daily counters pair a value with
 * the day of the year it was written.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.NameAndPassword;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户会话管理类
 */
public class UserSession {
    /**
     * Cached handle to "user_information_sp"; it stays null until getUserPrefs first runs.
     */
    private static SharedPreferences userPrefs;

    private static SharedPreferences settingsPrefs;
    /**
     * Set by setAppContext; both prefs getters dereference it, so a first prefs access before it
     * is set throws NullPointerException.
     */
    private static Context appContext;
    /**
     * Held in memory only, so it starts false in every new process; markSessionValid and
     * resetSession are its only writers.
     */
    private static boolean sessionValid;

    public static void setUserScore(int userScore) {
        // Stored as a string, so getUserScore returns "" rather than 0 when nothing was saved.
        getUserPrefs().edit().putString("USERSCORE", userScore + "").commit();
    }

    public static void setUserScoreFlag(boolean userscoreflag) {
        getUserPrefs().edit().putBoolean("USERSCOREFLAG", userscoreflag).commit();
    }

    public static void setPushOn(boolean isPushOn) {
        // Writes both IsSwitch and push_on, so isSwitch and isPushOn agree as long as only this
        // setter changes them.
        getSettingsPrefs().edit().putBoolean("IsSwitch", isPushOn).putBoolean("push_on", isPushOn).commit();
    }

    public static void setReqMenuTime(long time) {
        getSettingsPrefs().edit().putLong("reqmenutime", time).commit();
    }

    public static void setFirst(Boolean isfirst) {
        getSettingsPrefs().edit().putBoolean("isfirst", isfirst).commit();
    }

    public static void setPushMsg(boolean ispushmsg) {
        getSettingsPrefs().edit().putBoolean("isPushMsg", ispushmsg).commit();
    }

    public static void setPushLogistics(boolean isPushLogistics) {
        getSettingsPrefs().edit().putBoolean("isPushLogistics", isPushLogistics).commit();
    }

    public static void setPushCoupon(boolean isPushCoupon) {
        getSettingsPrefs().edit().putBoolean("isPushCoupon", isPushCoupon).commit();
    }

    public static void setCrashTime(long cTime) {
        getSettingsPrefs().edit().putLong("crashutime", cTime).commit();
    }

    public static void setPushChatMsg(boolean isPushChatMsg) {
        getSettingsPrefs().edit().putBoolean("isPushChatMsg", isPushChatMsg).commit();
    }

    public static void setShareName(String sharename) {
        getUserPrefs().edit().putString("sharename", sharename).commit();
    }

    public static void setBrandData(String brandData) {
        getSettingsPrefs().edit().putString("getBrandData", brandData).commit();
    }

    public static void setRingRefreshTime(long time) {
        getSettingsPrefs().edit().putLong("ringrefreshtime", time).commit();
    }

    public static void setRefreshSp(long time) {
        getSettingsPrefs().edit().putLong("refresh_sp", time).commit();
    }

    public static void setCommunityRefreshTime(long time) {
        getSettingsPrefs().edit().putLong("communityrefreshtime", time).commit();
    }

    public static void setRequestBrand(long time) {
        getSettingsPrefs().edit().putLong("RequestBrand", time).commit();
    }

    public static void setClientTgt(String clientTgt) {
        // Reads back as "" when unset; clearUserInfo blanks THIRD_TOKEN but leaves CLIENTTGT.
        getUserPrefs().edit().putString("CLIENTTGT", clientTgt).commit();
    }

    public static void setThirdToken(String thirdToken) {
        getUserPrefs().edit().putString("THIRD_TOKEN", thirdToken).commit();
    }

    public static void setAdvertisement(String Advertisement) {
        getUserPrefs().edit().putString("advertisement", Advertisement).commit();

    }

    public static void setAntiHarassment(boolean isAntiHarassment) {
        getSettingsPrefs().edit().putBoolean("isAntiHarassment", isAntiHarassment).commit();
    }

    public static void setMsgAntiHarassment(int isMsgAntiHarassment) {
        getSettingsPrefs().edit().putInt("isMsgAntiHarassment", isMsgAntiHarassment).commit();
    }

    public static void setVibrator(boolean isVibrator) {
        getSettingsPrefs().edit().putBoolean("isVibrator", isVibrator).commit();
    }

    public static void setVoice(boolean isVoice) {
        getSettingsPrefs().edit().putBoolean("isVoice", isVoice).commit();
    }

    public static void setFindbyMobile(boolean isFindbyMobile) {
        getSettingsPrefs().edit().putBoolean("IsFindbyMobile", isFindbyMobile).commit();
    }

    public static void setFindbyApp(boolean isFindbyApp) {
        getSettingsPrefs().edit().putBoolean("IsFindbyApp", isFindbyApp).commit();
    }

    public static void setAddConfirmation(boolean isAddConfirmation) {
        getSettingsPrefs().edit().putBoolean("IsAddConfirmation", isAddConfirmation).commit();
    }

    public static void setRecommendBuddy(boolean recommendBuddy) {
        getSettingsPrefs().edit().putBoolean("IsRecommendBuddy", recommendBuddy).commit();
    }

    public static String getCookie() {
        return getUserPrefs().getString("COOKIE", "");
    }

    public static void setUserInputName(String userInputName) {
        getUserPrefs().edit().putString("USERINPUTNAME", userInputName).commit();
    }

    public static void setUnfinishedNum(int unfinishedNum) {
        // Kept as a string like the score; getUnfinishedNum returns "" when logged out or unset.
        getUserPrefs().edit().putString("UNFINISHEDNUM", unfinishedNum + "").commit();
    }

    public static boolean isUserScoreFlag() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getBoolean("USERSCOREFLAG", false);
    }

    public static String getUnfinishedNum() {
        return isLoggedOut() ? "" : getUserPrefs().getString("UNFINISHEDNUM", "");
    }

    public static boolean isPushOn() {
        // Push and most settings switches default to on when never written, whereas addresson,
        // USERSCOREFLAG and the int isMsgAntiHarassment default to off or 0.
        return getSettingsPrefs().getBoolean("push_on", true);
    }

    public static long getReqMenuTime() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getLong("reqmenutime", 0);
    }

    public static long getRingRefreshTime() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getLong("ringrefreshtime", 0);
    }

    public static long getRefreshSp() {
        SharedPreferences preferences = getSettingsPrefs();
        // Unlike the other timestamps, the default is the time of the call, not 0, so an unset
        // value reads as now.
        return preferences.getLong("refresh_sp", System.currentTimeMillis());
    }

    public static long getCommunityRefreshTime() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getLong("communityrefreshtime", 0);
    }

    public static String getClientTgt() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getString("CLIENTTGT", "");
    }

    public static String getThirdToken() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getString("THIRD_TOKEN", "");
    }

    public static boolean isFirst() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isfirst", true);
    }

    public static String getAdvertisement() {
        SharedPreferences preferences = getUserPrefs();
        // Defaults to null, as getBrandData does, unlike the "" default of the other string
        // getters here.
        return preferences.getString("advertisement", null);

    }

    public static boolean isPushMsg() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isPushMsg", true);
    }

    public static boolean isPushLogistics() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isPushLogistics", true);
    }

    public static boolean isPushCoupon() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isPushCoupon", true);
    }

    public static boolean isPushAct() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isPushAct", true);
    }

    public static boolean isPushChatMsg() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isPushChatMsg", true);
    }

    public static boolean isSwitch() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("IsSwitch", true);
    }

    public static boolean isAddressOn() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("addresson", false);
    }

    public static boolean isAntiHarassment() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isAntiHarassment", true);
    }

    public static int getMsgAntiHarassment() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getInt("isMsgAntiHarassment", 0);
    }

    public static boolean isVibrator() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isVibrator", true);
    }

    public static boolean isVoice() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("isVoice", true);
    }

    public static boolean isFindbyMobile() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("IsFindbyMobile", true);
    }

    public static boolean isFindbyApp() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("IsFindbyApp", true);
    }

    public static boolean isAddConfirmation() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("IsAddConfirmation", true);
    }

    public static boolean isRecommendBuddy() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getBoolean("IsRecommendBuddy", true);
    }

    public static boolean isLoggedOut() {
        SharedPreferences preferences = getSettingsPrefs();
        // Logged out only when AUTOMATICLOGON is stored as false and sessionValid is false; with
        // auto logon true or absent this always returns false. Example: after a process restart
        // with auto logon off, the user counts as logged out until markSessionValid runs.
        if (!preferences.getBoolean("AUTOMATICLOGON", true)) {
            return !sessionValid;
        }
        return false;
    }

    public static String getUserInputName() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getString("USERINPUTNAME", "");
    }

    public static boolean isPushAllowedNow() {
        // The master push switch is checked first; after it, with anti-harassment on, hours 22, 23
        // and 0 through 8, i.e. 22:00 to 08:59 local time, are blocked.
        if (!isPushOn()) {
            return false;
        }

        boolean allow = true;
        Date date = new Date();
        int hour = date.getHours();

        if (isAntiHarassment())
            if (hour >= 22 || hour <= 8) {
                allow = false;
            }
        return allow;
    }


    public static SharedPreferences getUserPrefs() {
        // Opened on first use and reused for every later read and write.
        if (userPrefs == null) {
            userPrefs = appContext.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
        }
        return userPrefs;
    }

    public static void setAppContext(Context appContext) {
        UserSession.appContext = appContext;
    }

    public static SharedPreferences getSettingsPrefs() {
        if (settingsPrefs == null) {
            settingsPrefs = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return settingsPrefs;
    }

    /**
     * 获取已修改联系人的条数
     */
    public static int getModifyNum() {
        SharedPreferences pre = getUserPrefs();
        Calendar calendar = Calendar.getInstance();
        // lastModifyTime holds a day of the year, 1 to 366, not a timestamp; the default 0 never
        // equals a real day, so an unset count reads as 0.
        int lastDayOfYear = pre.getInt("lastModifyTime", 0);
        int current = calendar.get(Calendar.DAY_OF_YEAR);
        // A count holds only for the day it was written: saved on day 45, it reads back on day 45
        // and as 0 on day 46, with no write needed to reset it.
        if (lastDayOfYear == current)
            return pre.getInt("MODIFYNUM", 0);
        else
            return 0;
    }

    /**
     * 将modifyNum值设置到pre中
     */
    public static void setModifyNum(int modifyNum) {
        SharedPreferences pre = getUserPrefs();
        SharedPreferences.Editor editor = pre.edit();
        Calendar calendar = Calendar.getInstance();
        // Storing today's day of the year next to the count is what lets getModifyNum expire it
        // the next day.
        editor.putInt("MODIFYNUM", modifyNum).commit();
        int current = calendar.get(Calendar.DAY_OF_YEAR);// 记录当天
        editor.putInt("lastModifyTime", current).commit();
    }

    /**
     * 获取已修改联系人的条数
     */
    public static int getModifyNumForRegister() {
        SharedPreferences pre = getUserPrefs();
        Calendar calendar = Calendar.getInstance();
        // Same daily scheme as getModifyNum, with separate keys so the register count resets on
        // its own.
        int lastDayOfYear = pre.getInt("lastModifyTimeforRegister", 0);
        int current = calendar.get(Calendar.DAY_OF_YEAR);
        if (lastDayOfYear == current)
            return pre.getInt("MODIFYNUM_FORREGISTER", 0);
        else
            return 0;
    }

    /**
     * 将modifyNum值设置到pre中
     */
    public static void setModifyNumForRegister(int modifyNum) {
        SharedPreferences pre = getUserPrefs();
        SharedPreferences.Editor editor = pre.edit();
        Calendar calendar = Calendar.getInstance();
        editor.putInt("MODIFYNUM_FORREGISTER", modifyNum).commit();
        int current = calendar.get(Calendar.DAY_OF_YEAR);// 记录当天
        editor.putInt("lastModifyTimeforRegister", current).commit();
    }

    /**
     * 获取当日已修改活动的条数
     */
    public static int getModifyNumForActive() {
        SharedPreferences pre = getUserPrefs();
        Calendar calendar = Calendar.getInstance();
        // Same daily scheme again, with its own keys for the active count.
        int lastDayOfYear = pre.getInt("lastModifyTimeforActive", 0);
        int current = calendar.get(Calendar.DAY_OF_YEAR);
        if (lastDayOfYear == current)
            return pre.getInt("MODIFYNUM_FORACTIVE", 0);
        else
            return 0;
    }

    /**
     * 将modifyNum值设置到pre中
     */
    public static void setModifyNumForActive(int modifyNum) {
        SharedPreferences pre = getUserPrefs();
        SharedPreferences.Editor editor = pre.edit();
        Calendar calendar = Calendar.getInstance();
        editor.putInt("MODIFYNUM_FORACTIVE", modifyNum).commit();
        int current = calendar.get(Calendar.DAY_OF_YEAR);// 记录当天
        editor.putInt("lastModifyTimeforActive", current).commit();
    }

    public static String getSign() {
        SharedPreferences pre = getUserPrefs();
        return pre.getString("SIGN", "");
    }

    public static void setSign(String sign) {
        SharedPreferences pre = getUserPrefs();
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("SIGN", sign).commit();
    }

    public static String getNickname() {
        // Returns "" while logged out even though the nickname stays stored.
        if (isLoggedOut())
            return "";
        else {
            SharedPreferences pre = getUserPrefs();
            return pre.getString("NICKNAME", "");
        }
    }

    public static void saveNickAndHead(String nickname, String headImageUrl) {
        SharedPreferences pre = getUserPrefs();
        SharedPreferences.Editor editor = pre.edit();
        // An empty nickname keeps the stored one, but the head image URL is always written; a null
        // URL removes the key, so reads fall back to "".
        if (!TextUtils.isEmpty(nickname)) {
            editor.putString("NICKNAME", nickname);
        }
        editor.putString("HEADIMAGEURL", headImageUrl);
        editor.commit();
    }

    public static int getUserId() {
        // -1 is the no-user value and matches what clearUserInfo writes.
        return isLoggedOut() ? -1 : getUserPrefs().getInt("USER_ID", -1);
    }

    public static void setAddressOn(boolean isAddressOn) {
        getSettingsPrefs().edit().putBoolean("addresson", isAddressOn).commit();
    }

    public static int getCmsUserId() {
        return isLoggedOut() ? -1 : getUserPrefs().getInt("CMS_USER_ID", -1);
    }

    public static int getUserType() {
        return isLoggedOut() ? -1 : getUserPrefs().getInt("USER_TYPE", -1);
    }

    public static String getUserLevel() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getString("USERLEVEL", "");
    }

    public static String getHeadImageUrl() {
        SharedPreferences preferences = getUserPrefs();
        return isLoggedOut() ? "" : preferences.getString("HEADIMAGEURL", "");
    }

    public static String getBrandData() {
        SharedPreferences preferences = getSettingsPrefs();
        return preferences.getString("getBrandData", null);
    }

    public static boolean isBrandRequestDue() {
        SharedPreferences preferences = getSettingsPrefs();
        long lastTime = preferences.getLong("RequestBrand", -1);
        long systemTime = System.currentTimeMillis();
        // True when never requested (default -1) or when more than 24*60*60*1000*2 = 172,800,000
        // ms, i.e. two days, have passed since setRequestBrand; the product fits in an int.
        return lastTime == -1 || systemTime - lastTime > 24 * 60 * 60 * 1000 * 2;
    }

    public static void clearUserInfo() {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        // IDs go back to -1, the value the getters also return when logged out, and the head
        // image, cookie and third-party token are blanked; NICKNAME, USERSCORE and CLIENTTGT stay
        // stored.
        editor.putInt("USER_ID", -1);
        editor.putInt("CMS_USER_ID", -1);
        editor.putInt("USER_TYPE", -1);
        editor.putString("HEADIMAGEURL", "");
        editor.putString("COOKIE", "");
        editor.putString("THIRD_TOKEN", "");

        // The saved credentials keep their user name with an empty password, so getUserName still
        // answers afterwards; the preference edits are committed after that save.
        NameAndPassword credentials = CredentialStore.getInstance().load();
        if (credentials != null) {
            credentials.setPassword("");
            CredentialStore.getInstance().save(credentials);
        }
        editor.commit();
    }

    public static void clearCredentials() {
        // Works only through CredentialStore; unlike clearUserInfo, it changes no preference keys.
        CredentialStore.getInstance().clearPassword();
    }

    public static void setContractsFlag(int contractsflag) {
        getUserPrefs().edit().putInt("contractsflag", contractsflag).commit();
    }

    public static int getContractsFlag() {
        SharedPreferences preferences = getUserPrefs();
        return preferences.getInt("contractsflag", 0);
    }

    public static String getUserName() {
        // Read from CredentialStore rather than the preferences and not gated by isLoggedOut; no
        // stored credentials gives "".
        NameAndPassword credentials = CredentialStore.getInstance().load();
        return credentials == null ? "" : credentials.getUserName();
    }

    public static String getUserScore() {
        if (isLoggedOut())
            return "";
        else {
            SharedPreferences pre = getUserPrefs();
            return pre.getString("USERSCORE", "");
        }
    }

    /**
     * 标记用户处于登录状态
     */
    public static void markSessionValid() {
        // Only changes memory and nothing persists it, so it must run again after each process
        // start.
        sessionValid = true;
    }

    /**
     * 标记用户处于登出状态
     */
    public static void resetSession() {
        // From here on, isLoggedOut reports true only if AUTOMATICLOGON is stored as false.
        sessionValid = false;
    }

}
