/*
 * Bridges the app's chat, contact and session models to the native IMSDKJni engine through a
 * lazily created singleton. Static converters turn SDK parameter structs into ChatMessage, Contact
 * and SessionInfo objects and back, Base64-encoding and decoding message content along the way.
 * Instance methods wrap single SDK calls or build ReqParams envelopes for group, message and
 * session requests. Group creation and membership changes first merge up to nine portrait images
 * through GroupFaceHelper, then hand the rest to task objects. initialize must run before initSdk
 * can do anything, since initSdk skips all setup while the stored context is null.
 */
package com.quarivo.f2c.messaging;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.im.model.ImageInfo;
import com.quarivo.f2c.im.util.GroupFaceHelper;
import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.ArrayUtils;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over IMSDKJni; the only per-instance state is the context stored by initialize and the
 * handler.
 */
public class ImManager {
    /**
     * Set only by initialize; initSdk checks it and does nothing while it is null.
     */
    private Context context;
    /**
     * Shared singleton slot filled lazily by getInstance.
     */
    public static ImManager instance;
    public static String serverHost = Uri.parse(AppConfig.SERVER).getHost();
    /**
     * Read by initialize and initSdk at call time, so a different address has to be assigned
     * before those run.
     */
    public static String serverAddress = serverHost;
    Handler handler = new MainHandler(this);

    /**
     * One key shared by createGroupFace, createGroup and addGroupMembers, so every merge they
     * start writes under the same name.
     */
    public static String tempGroupFaceKey = "tempGroupFace";

    /**
     * Get a ImManager object from cache
     *
     * @return a ImManager object
     */
    public static ImManager getInstance() {
        // Check-then-create without locking; the first caller builds the instance and later
        // callers get the same one.
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Converts an SDK buddy record into a Contact, falling back to the user id as the display name
     * when the user name is empty.
     */
    public static Contact toContact(IMSDKJni.BuddyParams bp) {
        String name = TextUtils.isEmpty(bp.pUserName) ? bp.pUserId : bp.pUserName;
        Contact contact = new Contact(name);
        contact.emotionMood = bp.pEmotionMood;
        contact.userId = bp.pUserId;
        contact.portraitKey = bp.pPortraitKey;
        String initials = contact.getInitials();
        // Assumes getInitials returns at least one character; the first one, upper-cased, becomes
        // the index letter.
        contact.initial = initials.substring(0, 1).toUpperCase();
        // eIsBuddy 0 maps to flag "1" and any other value to "2".
        contact.friendFlag = bp.eIsBuddy == 0 ? "1" : "2";
        contact.email = bp.pEmail;
        contact.mobile = bp.pMobile;
        if(!TextUtils.isEmpty(bp.pCmsId)){
            // Parsed only when present; a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            contact.setCmsId(Integer.valueOf(bp.pCmsId));
        }
        return contact;
    }

    /**
     * Turns an SDK message into a ChatMessage. Kind 2 keeps its content as plain text; every other
     * kind is Base64 JSON whose category picks text, product, image or audio. The common header
     * fields are copied afterwards for every message.
     */
    public static ChatMessage toMessage(IMSDKJni.MessageParams mp, Context context) {
        ChatMessage message = new ChatMessage();
        // Kind 2 content is stored unencoded, matching toMessageParams, which skips encoding for
        // contentType 4.
        if (mp.eKind == 2) {
            message.contentType = 4;
            message.content = mp.pContent;
        } else {
            try {
                // A message whose content equals this localized string is left as is and not
                // Base64-decoded. A failed decode is caught and also leaves the content unchanged.
                String string = context.getResources().getString(R.string.customer_isworking_foryou_new);
                if (mp.pContent.equals(string)) {
                    mp.pContent = mp.pContent;
                } else {
                    mp.pContent = new String(Base64.decode(mp.pContent, Base64.NO_WRAP));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Categories other than 1 to 4 match no case, so contentType keeps its ChatMessage
            // default.
            try {
                JSONObject jsonObject = new JSONObject(mp.pContent);

                switch (mp.eCategory) {
                    case 1:
                        message.contentType = 0;
                        message.content = jsonObject.optString("text");
                        break;
                    case 2:
                        // Product messages reuse unrelated fields: price goes in thumbnail, image
                        // in localPath, title in senderAvatar and the on-sale flag in duration.
                        // Readers must use the same mapping; a forwarded card goes out by the
                        // names that MessageActivity.sendByType reads, set alongside.
                        message.contentType = 3;
                        //product info stored in the content field as json
                        message.thumbnail = message.promotionPrice = jsonObject.optString("price");
                        message.localPath = message.mediaUrl = jsonObject.optString("img");
                        message.senderAvatar = message.goodsName = jsonObject.optString("title");
                        message.productId = message.seriesId = jsonObject.optString("id");
                        // -1 when the field is missing
                        message.duration = message.onSale = jsonObject.optInt("isOnSale", -1);
                        break;
                    case 3:
                        // Image messages carry width in downloadProgress and height in retryCount;
                        // readers must use that mapping.
                        message.contentType = 1;
                        message.content = jsonObject.optString("img");
                        // Relative image names are made absolute: "p/1.jpg" becomes
                        // AppConfig.imageBaseUrl + "p/1.jpg". Strings starting with "http" (https
                        // too), local file URLs and empty strings are kept.
                        if (!TextUtils.isEmpty(message.content) && !message.content.startsWith("http") && !FileUtils2.isLocalFileUrl(message.content)) {
                            message.content = AppConfig.imageBaseUrl + message.content;
                        }
                        message.downloadProgress = jsonObject.optInt("width");
                        message.retryCount = jsonObject.optInt("height");
                        break;
                    case 4:
                        // Audio replaces the message object with an AudioMessage; this is safe
                        // here because no field has been set on the earlier object yet.
                        message = new AudioMessage();
                        message.contentType = 2;
                        String audioUrl = jsonObject.optString("audio");
                        // A remote audio name is resolved under FileUtils2.voiceDir, e.g. "a.amr"
                        // becomes voiceDir + "a.amr". A local file URL serves as both download and
                        // local path.
                        if(!FileUtils2.isLocalFileUrl(audioUrl)){
                            message.downloadPath = FileUtils2.voiceDir + jsonObject.optString("audio");
                        }else{
                            message.downloadPath = jsonObject.optString("audio");
                            message.localPath = message.downloadPath;
                        }
                        // The audio length is carried in sendState.
                        message.sendState = jsonObject.optInt("length");
                        ((AudioMessage) message).unplayed = (mp.ePlayed == 0);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.content = mp.pContent;
                message.contentType = 0;
            }
        }
        message.senderName = mp.pSenderName;
        message.nickName = mp.pSenderKey;
        message.chatId = mp.pSessionId;
        message.localId = mp.pMsgId;
        message.senderId = mp.pSender;
        message.receiverId = mp.pReceiver;

        // A null or non-numeric pTime makes Long.valueOf throw, and the time becomes an empty
        // string.
        try {
            message.time = FileUtils2.formatDateTimeCst(Long.valueOf(mp.pTime));
        } catch (Exception e) {
            message.time = "";
        }
        message.imType = mp.eType;

        // Only send states 0 and 1 are copied; any other value leaves downloadState at its
        // default.
        if (mp.eSend == 0) {
            message.downloadState = 0;
        } else if (mp.eSend == 1) {
            message.downloadState = 1;
        }
        // seqNo keeps the message kind, so kind 2 stays recognizable after conversion.
        message.seqNo = mp.eKind;
        // Direction 1 is a message of this user's and 2 one received: outgoing is true for a
        // message from the other side (the rows show it so). toMessageParams writes the inverse.
        if (mp.eDirection == 1) {
            message.outgoing = false;
        } else if (mp.eDirection == 2) {
            message.outgoing = true;
        }
        return message;
    }

    /**
     * Builds a SessionInfo from session params. The last-message fields are expected to be filled
     * in first, as getSessionList does.
     */
    public static SessionInfo toSession(IMSDKJni.SessionParams sp) {
        SessionInfo session = new SessionInfo();
        session.sessionId = sp.pSessionId;
        session.unreadCount = String.valueOf(sp.nUnreadNum);
        session.portraitKey = sp.pPortraitKey;
        try {
            // An empty or unparsable last time gives "" rather than a formatted date.
            session.lastTime = TextUtils.isEmpty(sp.msg_last_time) ? "" : FileUtils2.formatDateTimeCst(Long.valueOf(sp.msg_last_time));
        } catch (Exception e) {
            session.lastTime = "";
        }
        session.lastMessage = sp.msg_last;
        session.lastKind = sp.msg_last_kind;
        session.lastSender = sp.msg_last_sender;
        session.name = sp.pSessionName;
        session.top = sp.eTop;
        session.type = sp.eType;
        session.remind = sp.eRemind;
        session.lastDirection = sp.msg_last_direction;
        session.lastIsSend = sp.msg_last_isSend;
        session.draftChanged = sp.eDraftChanged;
        session.draftContent = sp.pDraftContent;
        return session;
    }

    /**
     * Member name falls back to the user id, and a null or empty portrait key becomes "" so the
     * SDK never gets null there.
     */
    public static IMSDKJni.MemberParams toMemberParams(Contact contact) {
        IMSDKJni.MemberParams mp = new IMSDKJni.MemberParams();
        mp.MemberID = contact.userId;
        mp.MemberName = TextUtils.isEmpty(contact.getName()) ? contact.userId : contact.getName();
        mp.PortraitKey = TextUtils.isEmpty(contact.portraitKey) ? "" : contact.portraitKey;
        return mp;
    }

    /**
     * Builds SDK params from a ChatMessage, using the receiver id as the session id. eType and
     * eKind are left for sendMessage or writeMessage to set.
     */
    public static IMSDKJni.MessageParams toMessageParams(ChatMessage message) {
        IMSDKJni.MessageParams msgParams = new IMSDKJni.MessageParams();
        msgParams.pSender = message.senderId;
        msgParams.pReceiver = message.receiverId;
        msgParams.pSessionId = message.receiverId;
        msgParams.pMsgId = message.localId;
        msgParams.pTime = message.time;

        // contentType 4 is passed unencoded so it round-trips with the kind 2 branch of toMessage.
        if(message.contentType == 4){
            msgParams.pContent = message.content;
        }else{
            // Encodes the content's bytes in the platform charset (UTF-8 on Android). If this
            // throws, for example on null content, the raw content is sent instead.
            try {
                msgParams.pContent = new String(Base64.encode(message.content.getBytes(), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
                msgParams.pContent = message.content;
            }
        }
        msgParams.eDirection = message.outgoing ? 2 : 1;
        // Maps contentType back to category: 0 and 4 to 1, 3 to 2, 1 and 5 to 3, 2 to 4. Other
        // types leave eCategory at its default.
        switch (message.contentType) {
            case 0:
                msgParams.eCategory = 1;
                break;
            case 3:
                msgParams.eCategory = 2;
                break;
            case 1:
            case 5:
                msgParams.eCategory = 3;
                break;
            case 2:
                msgParams.eCategory = 4;
                break;
            case 4:
                msgParams.eCategory = 1;
                break;
        }

        return msgParams;
    }

    /**
     * Sends RT_REMOVE_GROUP with the group's name and portrait and the current user as acting
     * member. deleteGroup sends the same request type with ids only.
     */
    void removeGroup(String groupId, String groupName, String portraitKey) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.ReqParams rp = new IMSDKJni.ReqParams();
        rp.eReqType = IMSDKJni.ReqType.RT_REMOVE_GROUP.value();
        IMSDKJni.GroupParams gp = new IMSDKJni.GroupParams();
        gp.GroupID = groupId;
        gp.GroupName = groupName;
        gp.GroupPortraitKey = portraitKey;
        IMSDKJni.MemberParams mp = new IMSDKJni.MemberParams();
        mp.MemberID = PreferenceStore.getUserName();
        // Display name is the stored nickname, or the user name when no nickname is set; several
        // methods below repeat this rule.
        mp.MemberName = TextUtils.isEmpty(PreferenceStore.getNickname()) ? PreferenceStore.getUserName() : PreferenceStore.getNickname();
        gp.MemberInfo = mp;
        rp.objReq = gp; //GroupParams
        sdk.OperateGroup(rp);
    }

    /**
     * Sends RT_INVITE_GROUP with the current user as inviter, each contact converted by
     * toMemberParams into Userlist, and the given portrait key as the group portrait.
     */
    void inviteGroupMembers(String portraitkey, String groupId, List<Contact> contacts) {
        IMSDKJni.GroupParams gp = new IMSDKJni.GroupParams();
        IMSDKJni.ReqParams rp = new IMSDKJni.ReqParams();
        rp.eReqType = IMSDKJni.ReqType.RT_INVITE_GROUP.value();
        gp.GroupID = groupId;
        IMSDKJni.MemberParams mp = new IMSDKJni.MemberParams();
        mp.MemberID = PreferenceStore.getUserName();
        mp.MemberName = TextUtils.isEmpty(PreferenceStore.getNickname()) ? PreferenceStore.getUserName() : PreferenceStore.getNickname();
        mp.PortraitKey = PreferenceStore.getHeadImageUrl();
        gp.MemberInfo = mp;

        // user list
        IMSDKJni.MemberParams[] ps = new IMSDKJni.MemberParams[contacts.size()];
        // Array slots line up with the contacts list order.
        for (int i = 0; i < contacts.size(); i++) {
            ps[i] = toMemberParams(contacts.get(i));
        }
        gp.Userlist = ps;
        gp.GroupPortraitKey = portraitkey;
        rp.objReq = gp;
        IMSDKJni.getInstance().OperateGroup(rp);
    }

    /**
     * Starts a new thread running InitTask on every call; nothing prevents two inits from
     * overlapping.
     */
    private void runInBackground(String str) {
        new Thread(new InitTask(this, str)).start();
    }

    /**
     * Points the SDK at a folder inside the app cache directory and at serverAddress on port
     * "8000". Does nothing while context is null.
     */
    final void initSdk() {
        if (context != null) {
            IMSDKJni sdk = IMSDKJni.getInstance();
            sdk.SetRootDir(FileUtils.getCacheDirectory(context) + "/izpmmp");
            // The user id is set only when one is stored; otherwise login or getSessionList set it
            // later.
            if (!TextUtils.isEmpty(PreferenceStore.getUserName())) {
                sdk.SetUserId(PreferenceStore.getUserName());
            }
            sdk.SetServerAddr(serverAddress, "8000");
            sdk.OpenLog(0);
        }
    }

    /**
     * Returns the SDK status code unchanged.
     */
    public int updateMessage(IMSDKJni.MessageParams params) {
        return IMSDKJni.getInstance().UpdateMessage(params);
    }

    /**
     * Overwrites eType with imType and forces the ordinary kind, so any kind set on msgParams is
     * replaced. Returns the SDK status.
     */
    public int sendMessage(IMSDKJni.MessageParams msgParams, int imType) {
        msgParams.eType = imType;
        msgParams.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_SEND_MESSAGE.value();
        reqParams.objReq = msgParams;
        return sdk.SendMessage(reqParams);
    }

    /**
     * The boolean is sent to the SDK as 1 or 0; the result is cast to MemberParams.
     */
    public IMSDKJni.MemberParams getGroupMember(String pMemId, boolean isReturnPortrayKey, String sessionId) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return (IMSDKJni.MemberParams) sdk.GetGroupMemberInfo(pMemId, sessionId, isReturnPortrayKey ? 1 : 0);
    }

    /**
     * Returns the SDK result cast to MessageParams; getSessionList treats null as no such message.
     */
    public IMSDKJni.MessageParams getMessage(String pSessionId, String pMsgId, int eKind) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return (IMSDKJni.MessageParams) sdk.GetMessage(pSessionId, pMsgId, eKind);
    }

    /**
     * Stores a message locally with the given type and kind, stamped with the current user's
     * avatar URL and display name, and returns the SDK's string result.
     */
    public String writeMessage(IMSDKJni.MessageParams msgParams, int type, int kind) {
        msgParams.eType = type;
        msgParams.eKind = kind;
        msgParams.pSenderKey = PreferenceStore.getHeadImageUrl();
        msgParams.pSenderName = TextUtils.isEmpty(PreferenceStore.getNickname()) ? PreferenceStore.getUserName() : PreferenceStore.getNickname();
        IMSDKJni sdk = IMSDKJni.getInstance();
        return sdk.WriteMessage(msgParams);
    }

    /**
     * Set observer for corresponding index;
     * indexes 1 to 5 are mapped to the SDK observer types, others are passed through.
     */
    public void setObserver(int index, Object observer) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        int value;
        // Indices 1 to 5 select LOGIN, MESSAGE, GROUP, BUDDY and FANS in that order.
        switch (index) {
            case 1:
                value = IMSDKJni.ObserverType.OT_LOGIN.value();
                break;
            case 2:
                value = IMSDKJni.ObserverType.OT_MESSAGE.value();
                break;
            case 3:
                value = IMSDKJni.ObserverType.OT_GROUP.value();
                break;
            case 4:
                value = IMSDKJni.ObserverType.OT_BUDDY.value();
                break;
            case 5:
                value = IMSDKJni.ObserverType.OT_FANS.value();
                break;
            // Any other value is assumed to already be an SDK observer type.
            default:
                value = index;
        }
        sdk.SetObserver(value, observer);
    }

    /**
     * Must be called before initSdk has any effect; it stores the context, then starts the
     * background init using serverAddress.
     */
    public void initialize(Context context) {
        this.context = context;
        runInBackground(serverAddress);
    }

    public void deleteSession(String sessionId, int eType) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        if (sdk.DeleteSession(sessionId, eType) == 0) {
        }
    }

    /**
     * Sets the user id, runs Init and registers one observer for all five event types. The result
     * of Init does not stop the observer registration.
     */
    public void login(String userId, Object observer) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        sdk.SetUserId(userId);
        int result = sdk.Init();
        if (result < 0) {
        }
        // Passes SDK ObserverType values, not indices, so setObserver remaps a value only when it
        // falls in 1 to 5 and passes it through otherwise.
        setObserver(IMSDKJni.ObserverType.OT_MESSAGE.value(), observer);
        setObserver(IMSDKJni.ObserverType.OT_GROUP.value(), observer);
        setObserver(IMSDKJni.ObserverType.OT_BUDDY.value(), observer);
        setObserver(IMSDKJni.ObserverType.OT_LOGIN.value(), observer);
        setObserver(IMSDKJni.ObserverType.OT_FANS.value(), observer);
    }

    /**
     * Sends RT_RESEND_MESSAGE with only the session and message ids; the SDK finds the rest of the
     * message from those.
     */
    public void resendMessage(String sessionID, String msgID) {
        IMSDKJni im = IMSDKJni.getInstance();
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_RESEND_MESSAGE.value();
        IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
        msg.pSessionId = sessionID;
        msg.pMsgId = msgID;
        reqParams.objReq = msg;
        im.ResendMessage(reqParams);
    }

    /**
     * Rebuilds the group picture from up to nine member portraits other than the current user's.
     * When no network is available it shows a toast and returns without calling the SDK.
     */
    public void createGroupFace(String groupId, String groupName, Context context) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastById(context, R.string.networkerror);
            return;
        }
        ArrayList<StringBuilder> urls = new ArrayList<StringBuilder>();
        urls = getGroupMemberFaces(groupId, true);
        // Merged output goes under tempGroupFaceKey; ShareCallback and ShareTask receive this
        // manager, and the task also gets the group id and name.
        GroupFaceHelper.loadAndMerge(ImManager.tempGroupFaceKey, context, urls,
                new ShareCallback(this), new ShareTask(this, groupId, groupName));
    }

    /**
     * Top flag true sends TS_TOPPED, false sends TS_UNTOPPED, both under SOT_TOP. Returns the SDK
     * status.
     */
    public int setSessionTop(String sessionId, boolean top) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.SessionParams params = new IMSDKJni.SessionParams();
        params.pSessionId = sessionId;
        params.eTop = top ? IMSDKJni.TopStatus.TS_TOPPED.value() : IMSDKJni.TopStatus.TS_UNTOPPED.value();
        return sdk.SetSessionOption(IMSDKJni.SessionOptionType.SOT_TOP.value(), params);
    }

    /**
     * Every contact goes into memberList, but only the first eight portraits join the face list.
     * With 12 contacts, the face list holds the user's own portrait plus 8, while memberList keeps
     * all 12.
     */
    public void createGroup(List<Contact> list, Context context) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.MemberParams[] memberList = new IMSDKJni.MemberParams[list.size()];
        // 当前用户头像 + 最多八个成员头像
        ArrayList<StringBuilder> list1 = new ArrayList<>();

        list1.add(new StringBuilder(PreferenceStore.getHeadImageUrl()));
        for (int i = 0; i < list.size(); i++) {
            memberList[i] = toMemberParams(list.get(i));
            if (list1.size() < 9) {
                list1.add(new StringBuilder(memberList[i].PortraitKey));
            }
        }
        // The group request itself is made by CreateGroupTask with the full member array and SDK
        // handle once merging runs.
        GroupFaceHelper.loadAndMerge(ImManager.tempGroupFaceKey, context, list1,
                new CreateGroupCallback(this), new CreateGroupTask(this, memberList, sdk));
    }

    /**
     * Expects the group to exist and GroupMemberCount to be a decimal string; otherwise params is
     * null or Integer.valueOf throws.
     */
    public void addGroupMembers(List<Contact> contacts, String groupId, Context context) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        ArrayList<StringBuilder> list1 = new ArrayList<>();
        IMSDKJni.GroupParams params = (IMSDKJni.GroupParams) sdk.GetGroupInfo(groupId);
        int memberCount = Integer.valueOf(params.GroupMemberCount);
        // Groups that already have nine or more members keep their current picture, and the invite
        // is sent right away.
        if (memberCount >= 9) {
            String portraitkey = params.GroupPortraitKey;
            inviteGroupMembers(portraitkey, groupId, contacts);
        } else {
            // Passing false keeps the current user's portrait among the faces, unlike
            // createGroupFace.
            list1 = getGroupMemberFaces(groupId, false);
            // Fills up to nine faces. With 5 members and 6 new contacts, 4 portraits are added,
            // and AddMembersTask still gets all 6 contacts.
            for (int i = 0; i < contacts.size() && list1.size() != 9; i++) {
                list1.add(new StringBuilder(toMemberParams(contacts.get(i)).PortraitKey));
            }

            GroupFaceHelper.loadAndMerge(ImManager.tempGroupFaceKey, context, list1,
                    new AddMembersCallback(ImManager.this), new AddMembersTask(this, groupId, contacts));
        }
    }

    /**
     * Returns null when the SDK gives no list; otherwise returns one ImageInfo per image message,
     * in SDK order.
     */
    public ImageInfo[] getImageMessages(String pSessionId) {
        ImageInfo[] imageInfos = null;
        IMSDKJni sdk = IMSDKJni.getInstance();
        Object[] objects = sdk.GetGivenFieldList(pSessionId,
                IMSDKJni.GivenFieldType.GFT_CONTENT.value(), IMSDKJni.GivenConditionType.GCT_IMAGE.value());
        if (objects != null) {
            imageInfos = new ImageInfo[objects.length];
            for (int i = 0; i < imageInfos.length; i++) {
                IMSDKJni.MessageParams messageParams = (IMSDKJni.MessageParams) objects[i];
                // Starts from the raw stored content, so if decoding or JSON parsing fails the
                // encoded string itself becomes the url.
                String path = messageParams.pContent;
                try {
                    messageParams.pContent = new String(Base64.decode(messageParams.pContent, Base64.NO_WRAP));
                    JSONObject jsonObject = new JSONObject(messageParams.pContent);
                    path = jsonObject.optString("img");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Applies the same relative-to-absolute prefix rule as the image case of
                // toMessage.
                if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !FileUtils2.isLocalFileUrl(path)) {
                    path = AppConfig.imageBaseUrl + path;
                }
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = path;
                imageInfo.msgId = messageParams.pMsgId;
                imageInfos[i] = imageInfo;
            }
        }
        return imageInfos;
    }

    /**
     * Clears notifications before asking the SDK to log out, and returns the SDK status.
     */
    public int logout(Context context) {
        NotificationUtils.cancelAll2(context);
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_LOGOUT.value();
        return sdk.Logout(reqParams);
    }

    public int updateDraft(String pSessionId, String pDraftContent) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return sdk.UpdateDraft(pSessionId, pDraftContent);
    }

    public SessionInfo getSession(String sessionId) {
        SessionInfo session = new SessionInfo();
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.SessionParams params = (IMSDKJni.SessionParams) sdk.GetSession(sessionId);
        // A missing session gives null rather than an empty SessionInfo.
        if (params == null) {
            session = null;
        } else {
            session = toSession(params);
        }
        return session;
    }

    /**
     * Runs the sync task on a background thread.
     */
    public void startSync() {
        // Each call starts a separate thread running SyncTask with the SDK handle.
        IMSDKJni sdk = IMSDKJni.getInstance();
        (new Thread(new SyncTask(ImManager.this, sdk))).start();
    }

    /**
     * Remind true sends RS_OPEN, false sends RS_CLOSE, under SOT_REMIND.
     */
    public int setSessionRemind(String sessionId, boolean remind) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        IMSDKJni.SessionParams params = new IMSDKJni.SessionParams();
        params.pSessionId = sessionId;
        params.eRemind = remind ? IMSDKJni.RemindStatus.RS_OPEN.value() : IMSDKJni.RemindStatus.RS_CLOSE.value();
        return sdk.SetSessionOption(IMSDKJni.SessionOptionType.SOT_REMIND.value(), params);
    }

    /**
     * query and direction are passed straight to the SDK; entries come back as untyped objects.
     */
    public Object[] getMessageList(String pSessionId, String query, int direction) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return sdk.GetMessageList(pSessionId, query, direction);
    }

    /**
     * Collects at most nine portrait keys of group members. When needLoggedUser is true, the
     * current user's entry is skipped. Expects the SDK to return a non-null member array.
     */
    public ArrayList getGroupMemberFaces(String sessionId, boolean needLoggedUser) {
        // 群成员
        ArrayList<StringBuilder> list1 = new ArrayList<StringBuilder>();
        Object[] objects = IMSDKJni.getInstance().GetGroupMemberList(sessionId);
        // The size check stops the loop at nine entries even when the group is larger.
        for (int i = 0; i < objects.length && list1.size() != 9; i++) {
            IMSDKJni.MemberParams member = (IMSDKJni.MemberParams) objects[i];
            if (needLoggedUser) {
                // 跳过当前用户
                if (member.MemberID.equals(PreferenceStore.getUserName()) == false) {
                    list1.add(new StringBuilder(member.PortraitKey));
                }
            } else {
                list1.add(new StringBuilder(member.PortraitKey));
            }
        }
        return list1;
    }

    /**
     * Lists sessions, filling each one's last-message fields from its stored message before
     * conversion. Entries whose message is not found keep the SDK's own fields.
     */
    public List getSessionList() {
        List<SessionInfo> list = new ArrayList<>();
        IMSDKJni sdk = IMSDKJni.getInstance();
        // Restores the user id from preferences when the SDK has none, since the session list
        // depends on it.
        if (TextUtils.isEmpty(sdk.GetUserId()) && !TextUtils.isEmpty(PreferenceStore.getUserName())) {
            sdk.SetUserId(PreferenceStore.getUserName());
        }
        Object[] objects = sdk.GetSessionList();
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                IMSDKJni.SessionParams params = (IMSDKJni.SessionParams) objects[i];
                // Looks up the session's last message by its pMsgId with kind 0.
                IMSDKJni.MessageParams messageParams = getMessage(params.pSessionId, params.pMsgId, 0);
                if (messageParams != null) {
                    params.msg_last_direction = messageParams.eDirection;
                    // Same rule as toMessage: only kind 2 stays plain. Decoded content stays JSON,
                    // so msg_last holds the JSON text and not just the message text.
                    if (messageParams.eKind != 2) {
                        try {
                            messageParams.pContent = new String(Base64.decode(messageParams.pContent, Base64.NO_WRAP));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.msg_last = messageParams.pContent;
                    params.msg_last_sender = messageParams.pSenderName;
                    params.msg_last_kind = messageParams.eKind;
                    params.msg_last_time = messageParams.pTime;
                    params.msg_last_isSend = messageParams.eSend;
                }
                // Entries keep the SDK's order.
                list.add(toSession(params));
            }
        }
        return list;
    }

    /**
     * Maps each group member to a UserDetail. Expects a non-null member array.
     */
    public List getGroupMemberContacts(String groupId) {
        List<UserDetail> list = new ArrayList<>();
        IMSDKJni sdk = IMSDKJni.getInstance();
        Object[] members = sdk.GetGroupMemberList(groupId);
        for (int i = 0; i < members.length; i++) {
            UserDetail user = new UserDetail();
            IMSDKJni.MemberParams mp = (IMSDKJni.MemberParams) members[i];
            // Fields are reused: CmsID goes in remark and the group card name in signature.
            user.remark = mp.CmsID;
            user.faceUrl = mp.PortraitKey;
            user.id = mp.MemberID;
            user.signature = mp.MemberCardName;
            user.nickname = mp.MemberName;
            list.add(user);
        }
        return list;
    }

    /**
     * Sends RT_MODIFY_GROUP with the new name and the current user as acting member.
     */
    public void modifyGroupName(String groupName, String groupId) {
        IMSDKJni sdk = new IMSDKJni();
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_MODIFY_GROUP.value();
        IMSDKJni.GroupParams groupParams = new IMSDKJni.GroupParams();
        groupParams.GroupName = groupName;
        groupParams.GroupID = groupId;
        IMSDKJni.MemberParams memberParams = new IMSDKJni.MemberParams();
        memberParams.MemberID = PreferenceStore.getUserName();
        memberParams.MemberName = TextUtils.isEmpty(PreferenceStore.getNickname()) ? PreferenceStore.getUserName() : PreferenceStore.getNickname();
        groupParams.MemberInfo = memberParams;
        reqParams.objReq = groupParams;
        sdk.OperateGroup(reqParams);
    }

    public int deleteMessage(String pSessionId, String pMsgId) {
        return IMSDKJni.getInstance().DeleteMessage(pSessionId, pMsgId);
    }

    /**
     * Returns the SDK result cast to GroupParams.
     */
    public IMSDKJni.GroupParams getGroupInfo(String groupId) {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return (IMSDKJni.GroupParams) sdk.GetGroupInfo(groupId);
    }

    /**
     * Turns the SDK array into a List through ArrayUtils.
     */
    public List getGroupList() {
        IMSDKJni sdk = IMSDKJni.getInstance();
        Object[] groups = sdk.GetGroupList();
        return ArrayUtils.toList(groups);
    }

    public Object[] getSearchContacts() {
        IMSDKJni sdk = IMSDKJni.getInstance();
        return sdk.GetSearchContact();
    }

    /**
     * An empty id or the user's own id throws IllegalStateException before reaching the SDK.
     */
    public void addBuddy(String userId) {
        if (TextUtils.isEmpty(userId) || userId.equals(PreferenceStore.getUserName())) {
            throw new IllegalStateException(" username error !!");
        }
        IMSDKJni sdk = IMSDKJni.getInstance();
        sdk.AddBuddy(userId);
    }

    /**
     * Changes the current user's card name in the group, using the same request type as
     * editSpecificGroupMemberName.
     */
    public void modifyGroupMemberName(String groupId, String memberName) {
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_MODIFY_GROUPMEMBER_NAME.value();
        IMSDKJni.GroupParams groupParams = new IMSDKJni.GroupParams();
        groupParams.GroupID = groupId;
        IMSDKJni.MemberParams memberParams = new IMSDKJni.MemberParams();
        memberParams.MemberID = PreferenceStore.getUserName();
        memberParams.MemberCardName = memberName;
        groupParams.MemberInfo = memberParams;
        reqParams.objReq = groupParams;
        IMSDKJni.getInstance().OperateGroup(reqParams);
    }

    /**
     * Removes the group with only the group id and the user id, and returns the SDK status.
     */
    public int deleteGroup(String groupId) {
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_REMOVE_GROUP.value();
        IMSDKJni.GroupParams groupParams = new IMSDKJni.GroupParams();
        groupParams.GroupID = groupId;
        IMSDKJni.MemberParams memberParams = new IMSDKJni.MemberParams();
        memberParams.MemberID = PreferenceStore.getUserName();
        groupParams.MemberInfo = memberParams;
        reqParams.objReq = groupParams;
        return IMSDKJni.getInstance().OperateGroup(reqParams);
    }

    /**
     * Changes the card name of any member, named by memberId, and returns the SDK status.
     */
    public int editSpecificGroupMemberName(String memberName, String memberId, String groupId) {
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_MODIFY_GROUPMEMBER_NAME.value();
        IMSDKJni.GroupParams groupParams = new IMSDKJni.GroupParams();
        groupParams.GroupID = groupId;
        IMSDKJni.MemberParams memberParams = new IMSDKJni.MemberParams();
        memberParams.MemberID = memberId;
        memberParams.MemberCardName = memberName;
        groupParams.MemberInfo = memberParams;
        reqParams.objReq = groupParams;
        return IMSDKJni.getInstance().OperateGroup(reqParams);
    }

    /**
     * Sends name, portrait (in the Portait field) and description together in one RT_MODIFY_GROUP
     * request.
     */
    public int editGroupInfo(String groupId, String groupName, String portrait, String desc) {
        IMSDKJni.ReqParams reqParams = new IMSDKJni.ReqParams();
        reqParams.eReqType = IMSDKJni.ReqType.RT_MODIFY_GROUP.value();
        IMSDKJni.GroupParams groupParams = new IMSDKJni.GroupParams();
        groupParams.GroupID = groupId;
        groupParams.GroupName = groupName;
        groupParams.Portait = portrait;
        groupParams.GroupDesc = desc;
        IMSDKJni.MemberParams memberParams = new IMSDKJni.MemberParams();
        memberParams.MemberID = PreferenceStore.getUserName();
        groupParams.MemberInfo = memberParams;
        reqParams.objReq = groupParams;
        return IMSDKJni.getInstance().OperateGroup(reqParams);
    }

    public Object[] getFansList() {
        return IMSDKJni.getInstance().GetFansList();
    }

    public int getNewFansCount() {
        return IMSDKJni.getInstance().GetNewFansCount();
    }

    public void deleteBuddy(String userId) {
        if (IMSDKJni.getInstance().DeleteBuddy(userId) == 0) ;
    }

    public int clearNewFansCount() {
        return IMSDKJni.getInstance().ClearNewFansCount();
    }

    public int searchContact(String author) {
        return IMSDKJni.getInstance().SearchContact(author);
    }

    /**
     * True only when the SDK reports IBT_BUDDY; any other status counts as not a buddy.
     */
    public boolean isBuddy(String userId) {
        return IMSDKJni.getInstance().IsBuddyExist(userId) == IMSDKJni.IsBuddyType.IBT_BUDDY.value();
    }

    public int clearSession(String sessionId) {
        return IMSDKJni.getInstance().ClearSession(sessionId);
    }

    public Object[] getBuddyList() {
        return IMSDKJni.getInstance().GetBuddyList();
    }

    public void setAudioPlayed(String msgId, String sessionId) {
        IMSDKJni.getInstance().SetAudioPlayed(msgId, sessionId);
    }

    /**
     * Each call starts a new thread running ContactRefreshTask.
     */
    public void refreshContacts() {
        new Thread(new ContactRefreshTask(this)).start();
    }

    public Object[] getOfflineMessages(String sessionId) {
        return IMSDKJni.getInstance().GetOfflineMessageList(sessionId);
    }

    /**
     * Tells the SDK the network is in the error state.
     */
    public void notifyNetworkError() {
        IMSDKJni.getInstance().NotifyNetworkStatus(IMSDKJni.NetWorkStatusType.NST_ERROR.value());
    }

    /**
     * Get total unread message's count .
     *
     * @return The nubmer of unread messages .
     */
    public int getTotalUnreadCount() {
        // A stored CMS user id below zero skips the SDK and reports 0.
        if (PreferenceStore.getCmsUserId() > -1) {
            return IMSDKJni.getInstance().GetTotalUnreadNum();
        } else {
            return 0;
        }
    }

    /**
     * Same guard as getTotalUnreadCount, applied to the IT_HUDONG social count.
     */
    public int getHudongCount() {
        if (PreferenceStore.getCmsUserId() > -1) {
            return IMSDKJni.getInstance().GetSnsCount(IMSDKJni.SnsType.IT_HUDONG.value());
        } else {
            return 0;
        }
    }

    public void clearHudongCount() {
        IMSDKJni.getInstance().ClearSnsCount(IMSDKJni.SnsType.IT_HUDONG.value());
    }

    /**
     * True only when the recommend count is exactly 1; a count of 2 gives false, and so does a
     * negative stored CMS user id.
     */
    public boolean hasRecommend() {
        if (PreferenceStore.getCmsUserId() > -1) {
            return IMSDKJni.getInstance().GetSnsCount(IMSDKJni.SnsType.IT_RECOMMEND.value()) == 1;
        } else {
            return false;
        }
    }

    public void clearRecommendCount() {
        IMSDKJni.getInstance().ClearSnsCount(IMSDKJni.SnsType.IT_RECOMMEND.value());
    }

    /**
     * The boolean goes to the SDK as 1 or 0, and the result is returned untyped.
     */
    public Object getContact(String pBuddyId, boolean isReturnPortrayKey) {
        return IMSDKJni.getInstance().GetContact(pBuddyId, isReturnPortrayKey ? 1 : 0);
    }
}
