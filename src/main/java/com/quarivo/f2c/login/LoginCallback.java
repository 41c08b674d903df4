/*
 * Handles the server reply to a request sent by LoginManager.login. Status 1 copies user fields
 * into LoginManager's static fields, saves credentials and preference values, and starts follow-up
 * syncing before notifying observers with an UpdateEvent. Other statuses are forwarded as they
 * are. An empty reply or missing status becomes -20, and JSON errors become -10. The loginIng flag
 * that login set is cleared on failure, on error and at the end of a normal pass through
 * onSuccess.
 */
package com.quarivo.f2c.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.contacts.ContactManager;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends JsonResponseHandler
{
    final String username;
    final String loginType;
    final String password;
    final Context context;
    /**
     * The varargs array passed to login. It may be null or empty; a first element of 1 adds the
     * follow-up user-info request after success.
     */
    final int[] flags;
    final LoginManager owner;

    LoginCallback(LoginManager loginmanager, Context context, String username, String loginType, String password, int ai[])
    {
        super();
        owner = loginmanager;
        this.context = context;
        this.username = username;
        this.loginType = loginType;
        this.password = password;
        flags = ai;
    }

    /**
     * Routes a transport failure through onError with no JSON body, so observers receive status
     * -10.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        onError(throwable, ((JSONObject) (null)));
        SharedPreferences sharedpreferences = PreferenceStore.getUserPrefs();
        sharedpreferences.edit().putBoolean("loginIng", false).commit();
    }

    /**
     * Reports status -10 to observers through notifyError, then logs out any active IM session.
     */
    @Override
    public void onError(Throwable throwable, JSONObject jsonobject)
    {
        owner.notifyError();
        owner.connectIm(context);
        SharedPreferences sharedpreferences = PreferenceStore.getUserPrefs();
        sharedpreferences.edit().putBoolean("loginIng", false).commit();
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        SharedPreferences sharedpreferences;
        try{
            UpdateEvent event = new UpdateEvent();
            // An empty reply or one with no status is reported as -20 and logs out IM. These
            // returns leave before the flag reset at the end of the method.
            if (TextUtils.isEmpty(jsonobject.toString()))
            {
                event.status = -20;
                owner.notifyObservers(event);
                owner.connectIm(context);
                return;
            }
            if (TextUtils.isEmpty(jsonobject.optString("status")))
            {
                event.status = -20;
                owner.notifyObservers(event);
                owner.connectIm(context);
                return;
            }
            // getInt throws JSONException when status is not numeric, and the catch below turns
            // that into onError.
            owner.status = jsonobject.getInt("status");
            if (owner.status == 1)
            {
                RemoteApi.submitOrderDetail(context, "MobileUser", "UserLogin", "AndroidLogin", null, null);
                PreferenceStore.setShareName(username);
                String uid = jsonobject.getString("uid");
                String fid = jsonobject.getString("fid");
                String vip_type = jsonobject.optString("vip_type");
                if (uid == "null" || fid == "null" || ((vip_type == null ? "0" : vip_type) == "null"))
                {
                    event.status = -2;
                    owner.notifyObservers(event);
                    return;
                }
                // These reads use opt methods, so absent values become empty strings or 0 instead
                // of throwing.
                owner.faceUrl = jsonobject.optString("faceUrlKey");
                owner.userId = jsonobject.optInt("fid");
                owner.cmsUserId = jsonobject.optInt("uid");
                owner.nickname = jsonobject.optString("nickname");
                owner.userScore = jsonobject.optString("userScore");
                owner.userLevel = jsonobject.optString("userLevel");
                owner.cookie = jsonobject.optString("x-cookie");
                owner.userType = jsonobject.optInt("vip_type");
                owner.unfinishedNum = jsonobject.optString("unfinishedNum");
                owner.clientTgt = jsonobject.optString("client-tgt");
                String loginName = jsonobject.optString("loginName");
                // The server loginName is stored as the input name only for username logins whose
                // loginName contains QQ_ or WEIBO_. Otherwise the loginType string itself is
                // stored.
                if (loginType.equals("username") && (loginName.contains("QQ_") || loginName.contains("WEIBO_")))
                {
                    PreferenceStore.setUserInputName(loginName);
                } else
                {
                    PreferenceStore.setUserInputName(loginType);
                }
                // saveCredentials stores loginName when it is non-empty, and username otherwise.
                owner.saveCredentials(loginName, username, password);
                String sign = jsonobject.optString("info");
                PreferenceStore.setSign(sign);
                event.faceUrl = owner.faceUrl;
                event.status = owner.status;
                event.userLevel = owner.userLevel;
                event.nickname = owner.nickname;
                event.userScore = owner.userScore;
                event.userId = owner.userId;
                event.cmsUserId = owner.cmsUserId;
                event.userType = owner.userType;
                event.cookie = owner.cookie;
                event.unfinishedNum = owner.unfinishedNum;
                event.clientTgt = owner.clientTgt;
                // LoginManager.userId is the same static field just set from fid.
                owner.syncOfflineCars(String.valueOf(LoginManager.userId));
                if (flags != null && flags.length > 0 && flags[0] == 1)
                {
                    owner.requestUserInfo(Long.valueOf(LoginManager.userId));
                }
                // The same values are written to user preferences so they persist beyond this
                // process.
                sharedpreferences = PreferenceStore.getUserPrefs();
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("CLIENTTGT", owner.clientTgt);
                editor.putInt("USER_ID", owner.userId);
                editor.putInt("CMS_USER_ID", owner.cmsUserId);
                editor.putInt("USER_TYPE", owner.userType);
                editor.putString("HEADIMAGEURL", owner.faceUrl);
                editor.putString("NICKNAME", owner.nickname);
                editor.putString("USERLEVEL", owner.userLevel);
                editor.putString("USERSCORE", owner.userScore);
                editor.putString("COOKIE", owner.cookie);
                editor.putString("UNFINISHEDNUM", owner.unfinishedNum);
                editor.putString("UNFINISHEDNUM", owner.unfinishedNum);
                editor.commit();
                // AUTOMATICLOGON takes the value of TEMPAUTOMATICLOGON, which defaults to true
                // when unset.
                sharedpreferences = PreferenceStore.getSettingsPrefs();
                editor = sharedpreferences.edit();
                editor.putBoolean("AUTOMATICLOGON", PreferenceStore.getSettingsPrefs().getBoolean("TEMPAUTOMATICLOGON", true));
                editor.commit();
                PreferenceStore.markSessionValid();
                // Server contacts are loaded only when the address option is on.
                if (PreferenceStore.isAddressOn())
                {
                    (new ContactManager()).loadServerContacts(context, owner.userId);
                }
                MessageService.pollTask(context);
                // Observers are notified last, after all preferences are committed and polling has
                // started.
                owner.notifyObservers(event);
            } else if (owner.status == -1)
            {
                event.status = owner.status;
                event.ssoId = jsonobject.optString("ssoid");
                owner.notifyObservers(event);
            } else
            {
                event.status = owner.status;
                owner.notifyObservers(event);
            }
        }
        catch (JSONException jsonexception)
        {
            // A missing uid or fid, or a non-numeric status, lands here and is reported through
            // onError. The flag reset below still runs.
            jsonexception.printStackTrace();
            onError(jsonexception, ((JSONObject) (null)));
        }
        SharedPreferences sharedpreferences_f = PreferenceStore.getUserPrefs();
        sharedpreferences_f.edit().putBoolean("loginIng", false).commit();
    }
}
