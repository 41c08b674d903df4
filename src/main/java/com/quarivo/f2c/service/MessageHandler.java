/*
 * Runs MessageService work on the handler's thread. Message 2 reacts to a login from another
 * device, while messages 3 and 10 issue RemoteApi requests whose results go to the service's
 * shared callback; other message codes are ignored.
 */
package com.quarivo.f2c.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;

class MessageHandler extends Handler {
    final MessageService owner;

    MessageHandler(MessageService owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:// 在别处登录 ST_LOGIN_ELSEWHERE
                // Acts only when a CMS user id is stored. In the foreground it asks the UI to log
                // in again through a "RELOGIN" broadcast, in the background it leaves a flag for
                // later, and in both cases the IM session is then logged out.
                if (PreferenceStore.getCmsUserId() > 0) {
                    SharedPreferences prefs = owner.getApplicationContext().getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (FileUtils2.isAppInForeground(owner.getApplicationContext())) { // 在前端
                        //前台时候登录检测  
                    	if( PreferenceStore.getCmsUserId() < 0 ){
                    		return;
                    	}
                        if (PreferenceStore.getCmsUserId() > -1) {
                            owner.sendBroadcast(new Intent("RELOGIN"));
                        }
                    } else {
                        editor.putBoolean("isIMBehandLogout", true);
                        // commit writes synchronously, so the flag is stored before the logout
                        // below runs.
                        editor.commit();
                    }
                    ImManager.getInstance().logout(owner);
                }
                break;
            case 3:
                RemoteApi.fetchTypeInfo(ScreenInfo.typeKey, owner.callback);
                break;
            case 10:
                int userId = PreferenceStore.getUserId();
                if (userId > 0) {
                    RemoteApi.fetchBdById(userId, owner.callback);
                }
                break;
        }
    }
}
