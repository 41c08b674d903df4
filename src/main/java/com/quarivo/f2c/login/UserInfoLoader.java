/*
 * Static entry points that request the current user's info when a user id is stored, with the
 * reply going to UserInfoCallback. The class also holds a MainActivity reference that callers set
 * and clear.
 */
package com.quarivo.f2c.login;

import android.content.Context;

import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;

public class UserInfoLoader  {

    private static MainActivity currentActivity;

    public UserInfoLoader() {
    }

    public static void clearActivity() {
        currentActivity = null;
    }


    public static void start(Context context) {
        loadUserInfo(context);
    }

    public static void setActivity(MainActivity mainactivity) {
        currentActivity = mainactivity;
    }

    /**
     * A stored id of -1 means no user, so no request is sent.
     */
    public static void loadUserInfo(Context context) {
        int i = PreferenceStore.getUserId();
        if (i != -1) {
            ApiRequests.getUserInfoById(context, i, new UserInfoCallback());
        }
    }
}
