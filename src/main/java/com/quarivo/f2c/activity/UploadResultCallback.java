/*
 * Handles the results of file uploads and report requests started from the chat screen. A
 * successful upload puts the remote file name into the message. It then stores a copy whose
 * content is the JSON body and sends or resends it. Voice files are moved to their final path. A
 * failed upload marks the message unsent and shows a toast. A report result only shows a toast.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.im.util.MessageBuilder;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.io.File;

import org.json.JSONObject;

class UploadResultCallback implements RequestListener {
    final MessageActivity activity;

    UploadResultCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams result) {
        // The loading dialog is closed first, for every result, including failures and reports.
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // A null result of an upload marks the message as unsent below; any other does nothing.
        if (result.result != null || result.tag == RequestType.UPLOAD_FILE) {
            if (result.tag == RequestType.UPLOAD_FILE) {
                Extra extra = (Extra) result.result;
                // A missing Extra gives a null response, which sends the upload to the failure
                // branch below.
                JSONObject response = extra == null ? null : extra.json;
                if (null != response && ("success").equals(response.optString("result"))) {
                    String remoteName = response.optString("fileName");
                    // A success response with an empty file name goes no further. The message is
                    // neither sent nor marked failed.
                    if (!TextUtils.isEmpty(remoteName)) {
                        // The message being uploaded travels with the request as the "msgEntity"
                        // parameter.
                        ChatMessage msgEntity = (ChatMessage) result.getParam("msgEntity");
                        // ------ 文件名存放在content中
                        if (msgEntity.contentType == 1 || msgEntity.contentType == 5) {
                            // Images (types 1 and 5) get a full URL only when a base URL is
                            // configured. Otherwise their content is left as it was.
                            if (AppConfig.imageBaseUrl != null)
                                msgEntity.content = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, remoteName);
                        } else {
                            msgEntity.content = remoteName;
                        }
                        // The copy receives the JSON content at the end of this block, while
                        // msgEntity keeps the plain URL or name set above.
                        ChatMessage copyEntity;
                        try {
                            copyEntity = msgEntity.copy();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            copyEntity = null;
                        }
                        if (copyEntity != null) {
                            String content = null;
                            if (copyEntity.contentType == 1 || copyEntity.contentType == 5) {
                                // Kind 2 builds an image body and kind 3 builds a voice body. The
                                // remote name goes in a different argument slot for each kind.
                                content = MessageBuilder.buildContentJson(2, null, null, remoteName, null, null, null, 0, copyEntity.downloadProgress, copyEntity.retryCount, null, -1);
                            } else {//语音消息情况处理
                                content = MessageBuilder.buildContentJson(3, null, null, null, remoteName, null, null, copyEntity.sendState, 0, 0, null, -1);
                                // The two strings are joined as they are, with no separator added.
                                // The recorded file is renamed to this path, and both entities
                                // point there afterwards.
                                String target = FileUtils2.voiceDir + remoteName;
                                File votoceFile = new File(copyEntity.downloadPath);
                                votoceFile.renameTo(new File(target));
                                msgEntity.downloadPath = target;
                                copyEntity.downloadPath = target;
                            }
                            copyEntity.content = content;
                            if (activity.msgType == IMSDKJni.MessageType.MT_CUSTOM.value()) {
                                // For custom messages with no small number yet, the copy is
                                // written as a new ordinary-kind message and the handler gets
                                // message 2, with no resend. Once a small number exists, the
                                // stored record is updated and resent by chat id and local id.
                                if (TextUtils.isEmpty(activity.smallProNum)) {
                                    ImManager.getInstance().writeMessage(ImManager.toMessageParams(copyEntity), IMSDKJni.MessageType.MT_CUSTOM.value(), IMSDKJni.KindType.KT_ORDINARY.value());
                                    activity.handler.obtainMessage(2).sendToTarget();
                                } else {
                                    ImManager.getInstance().updateMessage(ImManager.toMessageParams(copyEntity));
                                    ImManager.getInstance().resendMessage(copyEntity.chatId, copyEntity.localId);
                                }
                            } else {
                                ImManager.getInstance().updateMessage(ImManager.toMessageParams(copyEntity));
                                // Only content type 2 also refreshes the in-memory message before
                                // the stored one is resent.
                                if (copyEntity.contentType == 2) {
                                    activity.updateMessage(copyEntity);
                                }
                                ImManager.getInstance().resendMessage(copyEntity.chatId, copyEntity.localId);
                            }
                        }
                    }
                } else {
                    // Reached when the response is missing or its "result" is not "success".
                    // Status 0 marks the message unsent.
                    ChatMessage msgEntity = (ChatMessage) result.getParam("msgEntity");
                    activity.updateSendStatus(msgEntity.localId, 0);
                    ToastUtils.show(activity, R.string.image_send_failed);
                }
            } else if (result.tag == RequestType.REPORT) {
                Extra extra = (Extra) result.result;
                // optString gives an empty string for a missing "s", so only the exact value "1"
                // counts as success.
                String state = extra.json.optString("s");
                if (state.equals("1")) {
                    ToastUtils.show(activity, R.string.report_post_success);
                } else {
                    ToastUtils.show(activity, R.string.report_post_fail);
                }
            }
        }
    }
}
