/*
 * Main-thread handler for messaging service responses. Each message carries an SDK response in
 * obj, and its type decides how the activity is updated. The title is reset on network and login
 * events. Send results update a message's status by id. Incoming and offline messages for the
 * current peer are appended. Group events for this peer reload the list. A shop small-number reply
 * moves the chat to a new talk id and saves it against the product.
 */
package com.quarivo.f2c.activity;

import android.content.ContentValues;
import android.os.Handler;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.cache.ProductDao;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

class ServiceMessageHandler extends Handler {
    final MessageActivity activity;

    ServiceMessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Messages with no payload are ignored. The switch depends only on the response's type,
        // not on msg.what.
        if (msg.obj != null) {
            IMSDKJni.RspType eRspType;
            IMSDKJni.RspParams session = (IMSDKJni.RspParams) msg.obj;
            eRspType = IMSDKJni.RspType.valueOf(session.eRspType);

            switch (eRspType) {
                // Network failure, login success and login failure all just reset the title to the
                // brand text.
                case ST_NETWORK_FAILURE: //网络出错
                    activity.setTitleText(activity.brand);
                    break;
                case ST_LOGIN_SUCCESS: // 登录成功
                    activity.setTitleText(activity.brand);
                    break;
                case ST_LOGIN_FAILURE: // 登录失败
                    activity.setTitleText(activity.brand);
                    break;
                case ST_SEND_MESSAGE_SUCCESS: //发送消息成功
                {
                    IMSDKJni.MessageParams entity = (IMSDKJni.MessageParams) session.objRsp;
                    // Status 1 marks the message with this id as sent. The failure case below uses
                    // 0, the same value the upload callback uses for a failed upload.
                    activity.updateSendStatus(entity.pMsgId, 1);
                }
                break;
                case ST_SEND_MESSAGE_FAILURE: //发送消息失败
                {
                    IMSDKJni.MessageParams entity = (IMSDKJni.MessageParams) session.objRsp;
                    activity.updateSendStatus(entity.pMsgId, 0);
                }
                break;
                case ST_SEND_MESSAGE_PROCESS: //消息发送进度
                    // Declared without braces, so this variable's scope runs to the end of the
                    // switch. That is why later cases use other names such as entity2 and entity3.
                    IMSDKJni.MessageParams entity = (IMSDKJni.MessageParams) session.objRsp;
                    activity.addIncomingMessage(entity);
                    break;
                case ST_RECV_OFFLINE_MESSAGE: { //收到离线消息
                    IMSDKJni.OfflineMessageParams entity2 = (IMSDKJni.OfflineMessageParams) session.objRsp;
                    // The response lists the sessions that have offline messages. Only an entry
                    // equal to the current peer, compared by toString(), pulls and appends that
                    // peer's offline messages.
                    Object[] sessionids = (Object[]) entity2.ppSessionId;
                    if (null != sessionids) {
                        for (Object item : sessionids) {
                            if (item.toString().equals(activity.peerUid)) {
                                Object[] cacheMessages = ImManager.getInstance().getOfflineMessages(activity.peerUid);
                                if (null != cacheMessages) {
                                    for (Object item2 : cacheMessages) {
                                        ChatMessage newEntity = ImManager.toMessage((IMSDKJni.MessageParams) item2, activity);
                                        activity.appendMessage(newEntity);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
                case ST_RECV_MESSAGE: { //收到新消息
                    IMSDKJni.MessageParams entity3 = (IMSDKJni.MessageParams) session.objRsp;
                    // Messages for other sessions are ignored here.
                    if (entity3.pSessionId.equals(activity.peerUid)) {
                        // Reads the stored copy of the message by session and message id, then
                        // converts it to a ChatMessage before appending.
                        Object newEntity2 = ImManager.getInstance().getMessage(entity3.pSessionId, entity3.pMsgId, 1);
                        newEntity2 = ImManager.toMessage((IMSDKJni.MessageParams) newEntity2, activity);
                        activity.appendMessage((ChatMessage) newEntity2);
                    }
                }
                break;
                case ST_NOTIFY_REFRESH_GROUP: //刷新群组
                    IMSDKJni.GroupParams param_1 = (IMSDKJni.GroupParams) session.objRsp;
                    // A group refresh or quit for this chat updates the member count, reloads
                    // history and scrolls down. Events for other groups are ignored.
                    if (param_1.GroupID.equals(activity.peerUid)) {
                        activity.updateMemberCount();
                        activity.loadHistory();
                        activity.scrollToBottom();
                    }
                    break;
                case ST_NOTIFY_QUIT_GROUP: //退出群组
                    IMSDKJni.GroupParams param_2 = (IMSDKJni.GroupParams) session.objRsp;
                    if (param_2.GroupID.equals(activity.peerUid)) {
                        activity.updateMemberCount();
                        activity.loadHistory();
                        activity.scrollToBottom();
                    }
                    break;
                case ST_RECV_CUSTOM_SMALLNUM://接收店铺小号
                    IMSDKJni.IqParams params = (IMSDKJni.IqParams) session.objRsp;
                    String talkID = params.pTalkId;
                    // peerUid is replaced by the talk id before the product update, so
                    // updateProduct is keyed on the new id.
                    activity.smallProNum = params.pSmallNum;
                    activity.peerUid = talkID;
                    activity.sendContent(activity.getResources().getString(R.string.receive_shop_smallnum), 4, IMSDKJni.KindType.KT_NOTIFICATION.value());
                    // The small number is saved in the product's "proSmallNum" column.
                    ContentValues values = new ContentValues();
                    values.put("proSmallNum", activity.smallProNum);
                    ProductDao productDao = new ProductDao(activity);
                    productDao.updateProduct(activity.peerUid, values);
                    break;
                default:
                    break;
            }
        }
    }
}
