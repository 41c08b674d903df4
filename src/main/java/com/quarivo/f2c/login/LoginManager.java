/*
 * Holds process-wide login state and notifies observers of it. login sends the credential request,
 * LoginCallback fills the static user fields, and observers then receive an UpdateEvent whose
 * status gives the outcome. The loginIng preference flag marks a request in flight, and
 * isCurrentUser treats a set flag as not logged in. Helper methods save credentials, replay
 * offline order records into the credential store, log out IM and send requests whose replies are
 * ignored.
 */
package com.quarivo.f2c.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarivo.f2c.http.HttpCallback;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.imsdkjni.IMSDKJni;

import java.io.File;
import java.util.List;
import java.util.Observable;

public class LoginManager extends Observable
{

    public static int appVersion = 133;

    private static LoginManager instance;

    /**
     * Holds the last reply status, or -10 after an error. The user fields are static, so the
     * singleton and its callbacks share one set.
     */
    static int status;
    static String nickname;
    static String faceUrl;
    static int userId;
    static int cmsUserId;
    static String userLevel;
    static String unfinishedNum;
    static String userScore;
    static int userType;
    static String cookie;
    static String clientTgt;

    /**
     * -1 marks the numeric ids and the user type as unset until a successful login fills them.
     */
    static
    {
        userId = -1;
        cmsUserId = -1;
        userType = -1;
    }

    private LoginManager()
    {

    }

    /**
     * Creates the single instance on the first call and returns it on later calls.
     */
    public static LoginManager getInstance()
    {
        if (instance == null)
        {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The null callback means the reply is not handled.
     */
    void requestUserInfo(long uid)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.request(ApiRequestBuilder.loginBindCoupon(uid), ((HttpCallback) (null)));
    }

    //save the current user's information.
    void saveCredentials(String name, String identity, String password)
    {
        NameAndPassword np = new NameAndPassword();
        if (!TextUtils.isEmpty(name))
        {
            identity = name;
        }
        np.setUserName(identity);
        np.setPassword(password);
        CredentialStore.getInstance().save(np);
    }

    /**
     * Returns true only when no login is in flight and the non-empty token equals the stored
     * client TGT, with the stored value trimmed. A loginIng value that was never written defaults
     * to true, so the check then fails.
     */
    public static boolean isCurrentUser(String clientTgt)
    {
        SharedPreferences sharedpreferences = PreferenceStore.getUserPrefs();
        if (sharedpreferences.getBoolean("loginIng", true) || TextUtils.isEmpty(clientTgt) || !clientTgt.equals(PreferenceStore.getClientTgt().trim()))
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Walks the saved offline records from the last one backward, stops after 50, saves each as
     * credentials and then deletes the file. For example, with 120 records, indices 119 down to 70
     * are processed; the earlier 70 are not visited before the deletion.
     */
    final void syncOfflineCars(String clientTGT)
    {
        List<?> orderlist2 = FileUtils2.readMessageList((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils.ROOT_DIR).append("offLineCarData/").toString(), "car.txt");
        if (orderlist2 != null && orderlist2.size() > 0)
        {
            int recordCount = orderlist2.size();
            StringBuffer stringbuffer = new StringBuffer();
            StringBuffer stringbuffer1 = new StringBuffer();
            for (int j = 0; j < recordCount && j != 50; j++)
            {
                OrderRecord orderrecord = (OrderRecord)orderlist2.get((recordCount - 1) - j);
                stringbuffer.append(orderrecord.userName).append(",");
                stringbuffer1.append(orderrecord.account).append(",");
                saveCredentials(orderrecord.userName, orderrecord.account, clientTGT);
            }

            FileUtils.deleteRecursively(new File((new StringBuffer(FileUtils2.getExternalStoragePath())).append(FileUtils.ROOT_DIR).append("offLineCarData/").toString(), "car.txt"));
        }
    }

    /**
     * Logs the IM session out when the IM layer reports a user id; otherwise does nothing.
     */
    protected void connectIm(Context context)
    {
        if (!TextUtils.isEmpty(IMSDKJni.getInstance().GetUserId()))//如果im已经登录过
        {
            ImManager.getInstance().logout(context);//退出im
        }
    }

    //服务器登陆
    public void login(Context context, String username, String password, String token, int... ai)
    {
        String url = ApiRequestBuilder.frontLoginCas(username, password, token);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("x-client-version", ScreenInfo.clientVersion);
        client.addHeader("x-platform", "android");
        client.addHeader("x-machine-id", ScreenInfo.getMachineId(context));
        client.addHeader("client-tgt", "");
        SharedPreferences sharedpreferences = PreferenceStore.getUserPrefs();
        sharedpreferences.edit().putBoolean("loginIng", true).commit();
        LoginCallback loginCallback = new LoginCallback(this, context, username, username, password, ai);
        client.request(url, loginCallback);
    }

    /**
     * The reply is ignored. goodsId and userId must be numeric strings, or Long.parseLong throws
     * NumberFormatException.
     */
    void reportStatus(String goodsId, int number, String userId)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.request(ApiRequestBuilder.addCart(Long.parseLong(goodsId), number, Long.parseLong(userId)), ((HttpCallback) (null)));
    }

    /**
     * Sets the shared static status to -10 so later readers see the error as well.
     */
    public void notifyError()
    {
        status = -10;
        UpdateEvent updateevent = new UpdateEvent();
        updateevent.status = status;
        notifyObservers(updateevent);
    }

    /**
     * Observable delivers only when its changed flag is set, so setChanged must come first.
     * Without it, no observer would be called.
     */
    @Override
    public void notifyObservers( Object arg)
    {
        setChanged();
        super.notifyObservers(arg);
    }

}
