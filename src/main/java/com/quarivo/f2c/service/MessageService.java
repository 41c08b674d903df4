/*
 * A sticky Android service that keeps the push side running: on first start it schedules a
 * HeartbeatTask every 6 seconds, and each start intent's action selects a status check, a
 * push-mode change, a network-down notice or an IM login. IM SDK events arrive through OnNotify,
 * which updates login flags, posts chat notices according to pushMode and lastSessionId, and
 * forwards events to up to two MessageCallback listeners. Request results return through
 * MessageServiceCallback, which calls the notify methods here; each checks the user's push
 * settings before building a launch intent.
 */
package com.quarivo.f2c.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.messaging.SessionLog;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ReceiptLine;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.activity.BuyerMyZenviNo;
import com.quarivo.f2c.zenvino.activity.MyZenviNo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 推送Service
 */
@SuppressLint("HandlerLeak")
public class MessageService extends Service {
    /**
     * Last count-state key, written by MessageServiceCallback; being static, it survives a new
     * service instance in the same process, so a repeat of the same counts is not recorded again.
     */
    static String lastStateKey = null;
    /**
     * Session id that OnNotify compares incoming messages against; when it is empty, every offline
     * session is announced.
     */
    String  lastSessionId;
    /**
     * Selects how OnNotify treats live messages; it starts at 3, which notifies each message and
     * keeps it from the listeners.
     */
    int pushMode = 3;
    long    lastCheckTime = 0;

    private Timer timer = new Timer();
    /**
     * Time of the last notification that played sound; it starts at construction, so a message
     * within 2 seconds of service creation is posted silently.
     */
    private long            lastNotifyTime      = System.currentTimeMillis();
    /**
     * Guards onStartCommand so the heartbeat is scheduled once per service instance, however many
     * start intents arrive.
     */
    private boolean            started             = false;

    /**
     * Shared RequestListener for every RemoteApi call made by the service and its handler.
     */
    RequestListener callback = new MessageServiceCallback(this);
    private Object                  lock                = new Object();
    /**
     * Built with the service, so its messages run on the thread that constructed it; onDestroy
     * clears it.
     */
    Handler        handler             = new MessageHandler(this);
    HeartbeatTask           pollTask            = null;
    int                     tickCount           = 0;

    /**
     * Optional listeners that receive forwarded IM events; callbackOne is cleared on unbind, on
     * destroy and by the change action.
     */
    MessageCallback         callbackOne             = null;
    MessageCallback         callbackTwo             = null;


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MessageBinder over this service.
        return new MessageBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        callbackOne = null;
        // Cancelling the timer and its task ends the 6-second heartbeat; purge drops the cancelled
        // tasks from the timer's queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (pollTask != null) {
            pollTask.cancel();
        }
        if( handler != null ){
        	handler = null;
        }
        super.onDestroy();
    }

    private Intent buildHomeIntent() {
        return new Intent(this, HomeActivity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int rc = Service.START_STICKY;
        if (!started) {
            // Replaces the field's initial Timer; the task runs at once (delay 0) and then every
            // 6000 ms.
            timer = new Timer();

            pollTask = new HeartbeatTask(this);
            // 调度时间：  6 秒
            timer.schedule(pollTask, 0, 6000L);
            started = true;
        }
        // Under START_STICKY the system can restart the service with a null intent; that case
        // becomes a login request through a recursive call, which goes no deeper because the new
        // intent is non-null and started is already true.
        if (intent == null) {
            intent = new Intent("com.quarivo.f2c.service.MessageService.login");
            rc = onStartCommand(intent, Service.START_STICKY, startId);
        } else {
            String action = intent.getAction();
            if ("com.quarivo.f2c.service.MessageService.start".equals(action)) {
                if (PreferenceStore.getUserId() > 0) {
                    RemoteApi.checkStatus("" + PreferenceStore.getUserId(), PreferenceStore.getClientTgt(), callback, getApplicationContext());
                }
            } else if ("com.quarivo.f2c.service.MessageService.change".equals(action)) {
                // Dropping callbackOne stops forwarding to that listener, and mode 2 then notifies
                // every live message.
                callbackOne = null;
                setPushMode(2);
            } else if ("com.quarivo.f2c.service.MessageService.shut".equals(action)) {
                // Sent by MsgServiceReceiver when pushes are not allowed or the network is down.
                ImManager.getInstance().notifyNetworkError();
            } else if ("com.quarivo.f2c.service.MessageService.login".equals(action)) {
                // Without a positive CMS user id, no IM session is started.
                if (PreferenceStore.getCmsUserId() > 0 ) {
                    ImManager.getInstance().initialize(getApplicationContext());
                    ImManager.getInstance().login(PreferenceStore.getUserName(), this);
                    ImManager.getInstance().startSync();
                }
            } else if ("com.quarivo.f2c.service.MessageService.create".equals(action)) {
            }
        }
        return rc;
    }

    /**
     * Stores any value unchanged. OnNotify reads it: 0 notifies only messages from outside
     * lastSessionId when one is set, 1 to 3 notify every message, and any other value never
     * notifies.
     */
    public void setPushMode(int mode) {
        switch (mode) {
            case 1:
                break;
            case 2:
                break;
        }
        pushMode = mode;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding drops the bound listener and switches to mode 2, so live messages keep
        // producing notifications.
        setPushMode(2);
        callbackOne = null;
        return super.onUnbind(intent);
    }

    /**
     * Takes IM SDK responses, where info must be an IMSDKJni.RspParams, and returns 0 on every
     * path. Failed login or logout, logout success and messages in mode 3 return before the
     * listeners, so those events are not forwarded.
     */
    public int OnNotify(Object info) {
    	IMSDKJni.RspParams params = (IMSDKJni.RspParams) info;
        IMSDKJni.RspType type = IMSDKJni.RspType.valueOf(params.eRspType);
        // A response type that maps to no RspType ends here without any listener call.
        if (type == null) {
            return 0;
        }
        switch (type) {
            case ST_RECV_CUSTOM_SMALLNUM:
                Log.d("Service", "Service 收到客服小号   success!!!!\r\n");
                break;
            case ST_ADD_BUDDY_SUCCESS:
                Analytics.setBuddyChanged(true);
                break;
            case ST_DELETE_BUDDY_SUCCESS:
                Analytics.setBuddyChanged(true);
                break;
            case ST_LOGIN_SUCCESS:
                ScreenInfo.loggedOut = false;
                break;
            case ST_LOGIN_FAILURE:
            case ST_LOGOUT_FAILURE:
                return 0;
            case ST_LOGOUT_SUCCESS:
                // loggedOut is read by MessageServiceCallback's flag check when it decides on a
                // fresh login.
                ScreenInfo.loggedOut = true;
                return 0;
            case ST_LOGIN_ELSEWHERE:
                // Moves the login-elsewhere handling onto the handler's thread as message 2.
                handler.sendEmptyMessage(2);
                break;
            case ST_RECV_OFFLINE_MESSAGE:
                final IMSDKJni.OfflineMessageParams offlineMsgParams = (IMSDKJni.OfflineMessageParams) params.objRsp;
                Object[] sessionIds = (Object[]) offlineMsgParams.ppSessionId;
                if (sessionIds != null) {
                    // Example: with lastSessionId "s1" and ids ["s1","s2"], both ids get unread
                    // counts recorded but only s2 posts a notice; with lastSessionId empty, each
                    // id posts one, and each carries the whole offline total.
                    for (Object sessionId : sessionIds) {
                        SessionLog.recordUnreadCount(sessionId.toString());
                    	if (TextUtils.isEmpty(lastSessionId) || sessionId.toString().equals(lastSessionId)) {
                    		if(TextUtils.isEmpty(lastSessionId)){
                    			notifyUnread(offlineMsgParams.nOfflineTotal);
                    		}
                    	} else {
                    		notifyUnread(offlineMsgParams.nOfflineTotal);
                    	}
			        }
                }
                break;
            case ST_RECV_MESSAGE:
                IMSDKJni.MessageParams msg = (IMSDKJni.MessageParams) params.objRsp;
                // The event carries only ids; the full message is fetched and put back into
                // params, so the listeners below receive the complete message.
                IMSDKJni.MessageParams msgMap = ImManager.getInstance().getMessage(msg.pSessionId, msg.pMsgId, 0);
                params.objRsp = msgMap;
                switch (pushMode) {
                    case 1:
                        notifyMessage(msgMap);
                        break;
                    case 2:
                        notifyMessage(msgMap);
                        break;
                    case 3:
                        notifyMessage(msgMap);
                        return 0;
                    case 0:
                    	// Mode 0 notifies only when a current session id is set and the message
                    	// comes from a different session.
                    	if(!TextUtils.isEmpty(lastSessionId) && !msgMap.pSessionId.equals(lastSessionId)){
                    		notifyMessage(msgMap);
                    	}
                        break;
                    default:
                        break;
                }
                info = params;
                break;
            default:
                break;
        }
        // Both listeners get the same event object, callbackOne first.
        if (callbackOne != null) {
            callbackOne.onEvent(info);
        }
        if (callbackTwo != null) {
            callbackTwo.onEvent(info);
        }
        return 0;
    }

    /**
     * Home-screen notice on tab 1. notice.sku becomes the notification id, so it must be numeric
     * or parseInt throws.
     */
    void showReceiptNotice(ReceiptLine notice) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("tabIndex", 1);
        intent.putExtra("ISPushMsg", true);
        intent.putExtra("msgId", notice.sku);
        NotificationUtils.showNotification(this, intent, Integer.parseInt(notice.sku), notice.unit, notice.unit, notice.name, false);
    }

    /**
     * Posts a chat notice for one message unless chat pushes are off, pushes are not allowed now,
     * or the session's remind value is 0.
     */
    void notifyMessage(Object msg) {
        IMSDKJni.MessageParams message = (IMSDKJni.MessageParams) msg;
        if (!PreferenceStore.isPushChatMsg()) {
            return;
        }
        if (!PreferenceStore.isPushAllowedNow() || !PreferenceStore.isPushChatMsg()) {
            return;
        }
        // info is dereferenced below, so a session must exist for every message that reaches this
        // point.
        SessionInfo info = ImManager.getInstance().getSession(message.pSessionId);
        long time = System.currentTimeMillis();
        boolean silent = false;
        // 两秒内的多条消息只提示一次声音
        if (time - lastNotifyTime < 2000) {
            silent = true;
        } else {
            lastNotifyTime = time;
        }
        // A remind of 0 (RS_CLOSE) for the session means no notification.
        if (info.remind != 0) {
            String alertBody = null;
            // JSONObject.NULL.equals also matches plain null, so missing content skips decoding
            // and falls back to the generic text below.
            if (!JSONObject.NULL.equals(message.pContent)) {
                try {
                    // Flag 2 is Base64.NO_WRAP; if decoding fails, the content is left as
                    // received.
                    message.pContent = new String(Base64.decode(message.pContent, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String content = message.pContent.toString();
                String expMsgContent = ExpressionUtil.describeMessage(getApplicationContext(), content);
                // The sender name is masked and followed by a colon, then the described content is
                // appended.
                String name = TextUtils.isEmpty(message.pSenderName) ? "" : StringUtils.maskName(message.pSenderName) + ":";
                alertBody = name + expMsgContent;
            }
            if (TextUtils.isEmpty(alertBody)) {
                alertBody = getString(R.string.push_received_message);
            }
            Intent intent = buildHomeIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("tabIndex", 3);
            intent.putExtra("msgId", message.pMsgId);
            // Shares ConfigKey.NOTIFY_CHAT with notifyUnread; the third text shows the total
            // unread count across sessions.
            NotificationUtils.showNotification(this, intent, ConfigKey.NOTIFY_CHAT, alertBody, getString(R.string.push_received_message), String.format(getString(R.string.push_unread_msg_number), ImManager.getInstance().getTotalUnreadCount()), silent);
        }
    }

    /**
     * Coupon notice that opens tab 4 with push_change 8; its notification id comes from
     * RequestType.couponExpire.
     */
    void notifyCoupon(String title) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("tabIndex", 4);
        intent.putExtra("push_change", 8);
        NotificationUtils.showNotification(this, intent, Integer.valueOf(RequestType.couponExpire).intValue(), title, "您的优惠券快到期了", title, false);
    }

    /**
     * Announces offline messages with their count formatted into the text; it is gated like
     * notifyMessage and is never silent.
     */
    void notifyUnread(int number) {
        if (!PreferenceStore.isPushChatMsg()) {
            return;
        }
        if (!PreferenceStore.isPushAllowedNow() || !PreferenceStore.isPushChatMsg()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String content = String.format(getString(R.string.push_offline_messages), number);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("tabIndex", 3);
        NotificationUtils.showNotification(this, intent, ConfigKey.NOTIFY_CHAT, content,
        		getString(R.string.push_received_message), String.format(getString(R.string.push_unread_msg_number),
    			  		ImManager.getInstance().getTotalUnreadCount()), false);
    }

    /**
     * Notice for cart items of kind 3: tab 1 with push_change 5 and the series id from
     * detail.total; the numeric sku is the notification id.
     */
    void notifySeries(ReceiptLine detail) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("series_id", detail.total);
        intent.putExtra("ISPushMsg", true);
        intent.putExtra("msgId", detail.sku);
        intent.putExtra("tabIndex", 1);
        intent.putExtra("push_change", 5);
        NotificationUtils.showNotification(this, intent, Integer.parseInt(detail.sku), detail.unit, detail.unit, detail.name, false);
    }

    /**
     * Spree status notice; besides the push-time check, it needs the app-level switch and the
     * activity-push setting.
     */
    void notifyShopping(String name) {
        if (!AppConfig.enabled || !PreferenceStore.isPushAllowedNow() || !PreferenceStore.isPushAct()) {
            return;
        }
        int i;
        try {
            // A non-numeric name prints the trace and posts nothing.
            Integer integer = Integer.parseInt(name);
            i = integer.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences preferences = PreferenceStore.getUserPrefs();
        // USER_TYPE 1 opens the buyer screen; a missing value (-1) or any other type opens
        // MyZenviNo.
        int userType = preferences.getInt("USER_TYPE", -1);
        Intent intent;
        if (userType == 1) {
            intent = new Intent(this, BuyerMyZenviNo.class);
        } else {
            intent = new Intent(this, MyZenviNo.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("index", i);
        String title = getString(R.string.push_all_clear);
        int id = ConfigKey.NOTIFY_SPREE_ALL_CLEAR;
        // Indexes 0, 2 and 4 pick their own title and id, 3 keeps the all-clear defaults, and any
        // other value, 1 included, posts nothing; for example "2" gives the close title with
        // NOTIFY_SPREE_CLOSE.
        switch (i) {
            case 0:
                title = getString(R.string.push_open);
                id = ConfigKey.NOTIFY_SPREE_OPEN;
                break;
            case 2:
                title = getString(R.string.push_close);
                id = ConfigKey.NOTIFY_SPREE_CLOSE;
                break;
            case 3:
                break;
            case 4:
                title = getString(R.string.push_only_shoppers);
                id = ConfigKey.NOTIFY_SPREE_SHOPPERS;
                break;
            default:
                return;
        }
        NotificationUtils.showNotification(this, intent, id,
        		getString(R.string.push_received_message), getString(R.string.push_received_message), title, false);
    }

    /**
     * Notice for cart kind 10: postId from detail.total and push_change 6, with the numeric sku as
     * notification id.
     */
    void notifyPost(ReceiptLine detail) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("postId", detail.total);
        intent.putExtra("ISPushMsg", true);
        intent.putExtra("msgId", detail.sku);
        intent.putExtra("tabIndex", 1);
        intent.putExtra("push_change", 6);
        NotificationUtils.showNotification(this, intent, Integer.parseInt(detail.sku), detail.unit, detail.unit, detail.name, false);
    }

    /**
     * Opens the activity details screen for the given id, under the same three gates as
     * notifyShopping.
     */
    protected void notifyActivity(String titleLine) {
        if (AppConfig.enabled && PreferenceStore.isPushAllowedNow() && PreferenceStore.isPushAct()) {
            Intent intent = new Intent(this, ActivitiyDetails.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("act_id", titleLine);
            NotificationUtils.showNotification(this, intent, ConfigKey.NOTIFY_ACTIVITY, getString(R.string.push_received_message),
            		getString(R.string.push_received_message), getString(R.string.push_newer_announce), false);
        }
    }

    /**
     * Notice for cart kind -1: id from detail.total and push_change 7.
     */
    void notifyDetail(ReceiptLine detail) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("id", detail.total);
        intent.putExtra("ISPushMsg", true);
        intent.putExtra("msgId", detail.sku);
        intent.putExtra("tabIndex", 1);
        intent.putExtra("push_change", 7);
        NotificationUtils.showNotification(this, intent, Integer.parseInt(detail.sku), detail.unit, detail.unit, detail.name, false);
    }

    /**
     * Notice for cart kind -2, carrying detail.url with push_change 9.
     */
    void notifyUrl(ReceiptLine detail) {
        if (!PreferenceStore.isPushAllowedNow()) {
            return;
        }
        Intent intent = buildHomeIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("url", detail.url);
        intent.putExtra("ISPushMsg", true);
        intent.putExtra("msgId", detail.sku);
        intent.putExtra("tabIndex", 1);
        intent.putExtra("push_change", 9);
        NotificationUtils.showNotification(this, intent, Integer.parseInt(detail.sku), detail.unit, detail.unit, detail.name, false);
    }

    /** Starts the service, and so its heartbeat, with a status check for the stored user. */
    public static void pollTask(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("com.quarivo.f2c.service.MessageService.start");
        context.startService(intent);
    }

    /**
     * Sends the login action; MsgServiceReceiver calls it after boot, and the flag check calls it
     * when no IM session exists.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("com.quarivo.f2c.service.MessageService.login");
        context.startService(intent);
    }

    /**
     * Sends the change action, which clears callbackOne and sets push mode 2.
     */
    public static void startChange(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("com.quarivo.f2c.service.MessageService.change");
        context.startService(intent);
    }
}
