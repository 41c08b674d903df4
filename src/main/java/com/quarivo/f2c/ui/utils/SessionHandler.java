/*
 * Runs the session steps that UserSessionManager posts as message codes, on the thread that
 * created the handler, reading and writing the manager's package-private fields directly. Login
 * success and logout both detach the manager from LoginManager's observers, and login success then
 * queues the user info loader as a separate message. The version result in case 6 depends on
 * userData having been set by UserInfoLoadCallback just before that message was posted.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.common.FileNetloader;
import com.quarivo.f2c.login.ApkUpdater;
import com.quarivo.f2c.login.UserInfoLoader;

import java.util.Date;

@SuppressLint("HandlerLeak")
public class SessionHandler extends Handler {

    final UserSessionManager manager;

    public SessionHandler(UserSessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // MSG_INIT
                manager.autoLogin();
                break;

            case 4: // MSG_LOGIN_OK
                // TEMPAUTOMATICLOGON defaults to true, so automatic logon stays on unless that
                // setting was stored as false.
                boolean isTemp = PreferenceStore.getSettingsPrefs()
                        .getBoolean("TEMPAUTOMATICLOGON", true);
                // This relies on autoLogin having created profileEditor before this message
                // arrives.
                manager.profileEditor.putBoolean("AUTOMATICLOGON", isTemp);
                manager.profileEditor.commit();
                // mark the session as valid
                PreferenceStore.markSessionValid();
                ((BaseActivity) manager.context).setContentLayout(Integer
                        .parseInt(manager.userState.unfinishedNum));
                // Posting MSG_IM_INIT runs the user info loader after this message returns rather
                // than inline.
                manager.handler
                        .obtainMessage(manager.MSG_IM_INIT).sendToTarget();
                // Login is finished, so the manager stops observing LoginManager until a later
                // login attempt adds it again.
                manager.unregisterObserver();
                break;
            case 2: // MSG_REFRESH
                manager.loadUserInfo();
                break;
            case 3: // MSG_IM_INIT
                UserInfoLoader.start(manager.context);
                break;

            case 5: // MSG_LOGOUT
                // The editor may not exist yet when a logout arrives before autoLogin has run, so
                // it is created here on demand.
                if (manager.editor == null)
                    manager.editor = PreferenceStore.getUserPrefs()
                            .edit();

                // Reset the user information.
                manager.editor.putInt("USER_ID", -1);
                manager.editor.putInt("CMS_USER_ID", -1);
                manager.editor.putString("HEADIMAGEURL", "");
                manager.editor.putString("NICKNAME", "");
                manager.editor.putString("USERLEVEL", "");
                manager.editor.putString("USERSCORE", "");
                manager.editor.putString("OPENID", "");
                manager.editor.putString("CLIENTTGT", "");
                manager.editor.putInt("THIRD_SOURCE", 0);
                manager.editor.commit();
                manager.unregisterObserver();
                ((BaseActivity) manager.context).setContentLayout(0);
                // Credentials are cleared only when requestLogout asked for it. The flag is reset
                // first, so a later logout coming from update does not clear them again.
                if (manager.logoutPending) {
                    manager.logoutPending = false;
                    PreferenceStore.clearCredentials();
                }
                break;
            case 7: // MSG_NETLOADER
                // start the file netloader with the crash flag
                long current = System.currentTimeMillis();
                if (manager.context != null) {
                    PreferenceStore.setCrashTime(
                            current);
                    Intent intent = new Intent(manager.context,
                            FileNetloader.class);
                    // The extra is the string "true", not a boolean.
                    intent.putExtra("crash", "true");
                    manager.context.startService(intent);
                }
                break;
            case 6: // MSG_USER_INFO
                // Type 2 stores the result in AppConfig and always starts the updater with
                // canceled true. Type 1 starts it with canceled false only when needsUpdate
                // reports seven or more days, then records today's date under checkday. Other
                // types do nothing.
                if (manager.userData.type == 2) {
                    AppConfig.coResult = manager.userData;
                    AppConfig.version = manager.userData.version;

                    ApkUpdater updater = new ApkUpdater(
                            manager.context, manager.userData.url,
                            manager.userData.message, manager.userData.maxSize);
                    updater.canceled = true;
                    updater.start();
                } else if (manager.userData.type == 1) {
                    // decide whether need update or not
                    if (manager.needsUpdate()) {
                        ApkUpdater updater = new ApkUpdater(
                                manager.context, manager.userData.url,
                                manager.userData.message, manager.userData.maxSize);
                        updater.canceled = false;
                        updater.start();

                        if (manager.editor == null)
                            manager.editor = PreferenceStore
                                    .getUserPrefs().edit();
                        // checkday is written as yyyy-MM-dd while needsUpdate reads
                        // lastupdatetime, so this write does not reset that seven-day check.
                        manager.editor.putString("checkday", manager.dateFormat
                                .format(new Date()));
                        manager.editor.commit();
                    }
                }
                break;
            case 8: // MSG_CHECK_UPDATE
                BrandInfoSync.sync(manager.context);
                break;
            default:
                break;
        }
    }

}
