/*
 * Stand-in for com.quarivo.imsdkjni.IMSDKJni, the app maker's native IM library (JNI), which can't be
 * had here. It keeps the chat sessions, buddies, groups and messages of this machine in memory and
 * reports results and incoming messages to the observers the app sets (their OnNotify(Object)), on
 * the main looper. Only the members the app calls, plus ReceiveMessage for messages arriving here.
 */
package com.quarivo.imsdkjni;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IMSDKJni {

    public enum RspType {
        ST_NETWORK_FAILURE(1),
        ST_LOGIN_SUCCESS(2),
        ST_LOGIN_FAILURE(3),
        ST_LOGIN_ELSEWHERE(4),
        ST_LOGOUT_SUCCESS(5),
        ST_LOGOUT_FAILURE(6),
        ST_SEND_MESSAGE_SUCCESS(7),
        ST_SEND_MESSAGE_FAILURE(8),
        ST_SEND_MESSAGE_PROCESS(9),
        ST_RECV_MESSAGE(10),
        ST_RECV_OFFLINE_MESSAGE(11),
        ST_RECV_CUSTOM_SMALLNUM(12),
        ST_ADD_BUDDY_SUCCESS(13),
        ST_ADD_BUDDY_FAILURE(14),
        ST_DELETE_BUDDY_SUCCESS(15),
        ST_DELETE_BUDDY_FAILURE(16),
        ST_SEARCH_BUDDY_SUCCESS(17),
        ST_SEARCH_BUDDY_FAILURE(18),
        ST_ADD_GROUP_SUCCESS(19),
        ST_ADD_GROUP_FAILURE(20),
        ST_JOINGRUOP_SUCCESS(21),
        ST_JOINGROUP_FAILURE(22),
        ST_QUIT_GROUP_SUCCESS(23),
        ST_QUIT_GROUP_FAILURE(24),
        ST_MODIFY_GROUPNAME_SUCCESS(25),
        ST_MODIFY_GROUPNAME_FAILURE(26),
        ST_MODIFY_GROUPMEMBERNAME_SUCCESS(27),
        ST_MODIFY_GROUPMEMBERNAME_FAILURE(28),
        ST_NOTIFY_CREATE_GROUP(29),
        ST_NOTIFY_MODIFY_GROUP(30),
        ST_NOTIFY_QUIT_GROUP(31),
        ST_NOTIFY_REFRESH_GROUP(32),
        ST_NOTIFY_DELETE_BUDDY(33),
        ST_NOTIFY_INVITE_BUDDY_AGREE(34),
        ST_NOTIFY_HUDONG_NEWS(35);

        private final int value;

        RspType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The type of a response code, or null for a code no type has. */
        public static RspType valueOf(int value) {
            for (RspType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum ReqType {
        RT_LOGIN(1), RT_LOGOUT(2), RT_SEND_MESSAGE(3), RT_RESEND_MESSAGE(4), RT_ADD_GROUP(5),
        RT_INVITE_GROUP(6), RT_REMOVE_GROUP(7), RT_MODIFY_GROUP(8), RT_MODIFY_GROUPMEMBER_NAME(9);

        private final int value;

        ReqType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum RspErrCode {
        CREATE_GROUP_RSP_ERR_CODE(1), INVITE_GROUP_RSP_ERR_CODE(2);

        private final int value;

        RspErrCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ObserverType {
        OT_LOGIN(1), OT_MESSAGE(2), OT_GROUP(3), OT_BUDDY(4), OT_FANS(5);

        private final int value;

        ObserverType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum MessageType {
        MT_PERSONAL(1), MT_GROUP(2), MT_MAISHOU(3), MT_CUSTOM(4);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum KindType {
        KT_ORDINARY(1), KT_NOTIFICATION(2);

        private final int value;

        KindType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum IsBuddyType {
        IBT_BUDDY(0), IBT_NOT_BUDDY(1);

        private final int value;

        IsBuddyType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum NetWorkStatusType {
        NST_GOOD(0), NST_ERROR(1);

        private final int value;

        NetWorkStatusType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SessionOptionType {
        SOT_TOP(1), SOT_REMIND(2);

        private final int value;

        SessionOptionType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum TopStatus {
        TS_UNTOPPED(0), TS_TOPPED(1);

        private final int value;

        TopStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum RemindStatus {
        RS_CLOSE(0), RS_OPEN(1);

        private final int value;

        RemindStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SnsType {
        IT_HUDONG(1), IT_RECOMMEND(2);

        private final int value;

        SnsType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum GivenFieldType {
        GFT_CONTENT(1);

        private final int value;

        GivenFieldType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum GivenConditionType {
        GCT_IMAGE(3);

        private final int value;

        GivenConditionType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static class ReqParams {
        public int eReqType;
        public Object objReq;
    }

    public static class RspParams {
        public int eRspType;
        public int eRspErrCode;
        public int eRspExtendCode;
        public Object objRsp;
    }

    public static class MessageParams {
        public String pMsgId;
        public String pSessionId;
        public String pSender;
        public String pSenderName;
        public String pSenderKey;
        public String pReceiver;
        public String pContent;
        public String pTime;
        public int eType;
        public int eKind;
        public int eCategory;
        public int eDirection;
        public int eSend;
        public int ePlayed;
    }

    public static class OfflineMessageParams {
        public Object ppSessionId;
        public int nOfflineTotal;
    }

    public static class IqParams {
        public String pTalkId;
        public String pSmallNum;
    }

    public static class SessionParams {
        public String pSessionId;
        public String pSessionName;
        public String pPortraitKey;
        public String pMsgId;
        public String pDraftContent;
        public int nUnreadNum;
        public int eType;
        public int eTop;
        public int eRemind = RemindStatus.RS_OPEN.value();
        public int eDraftChanged;
        public String msg_last;
        public String msg_last_time;
        public String msg_last_sender;
        public int msg_last_kind;
        public int msg_last_direction;
        public int msg_last_isSend;
    }

    public static class BuddyParams {
        public String pUserId;
        public String pUserName;
        public String pPortraitKey;
        public String pEmotionMood;
        public String pEmail;
        public String pMobile;
        public String pCmsId;
        public int eIsBuddy = IsBuddyType.IBT_NOT_BUDDY.value();
    }

    public static class MemberParams {
        public String MemberID;
        public String MemberName;
        public String MemberCardName;
        public String PortraitKey;
        public String CmsID;
        public int IsBuddy = IsBuddyType.IBT_NOT_BUDDY.value();
    }

    public static class GroupParams {
        public String GroupID;
        public String GroupName;
        public String GroupPortraitKey;
        public String Portait;
        public String GroupDesc;
        public String GroupCardName;
        public int GroupMemberCount;
        public int GroupMaxMember;
        public MemberParams MemberInfo;
        public MemberParams[] Userlist;
    }

    /** Members a group may hold. */
    static final int GROUP_MAX_MEMBER = 100;

    static final int SEND_SENDING = 2;
    static final int SEND_DONE = 1;
    static final int SEND_FAILED = 0;
    /** eDirection of a message received (1 is one of this user's). */
    static final int DIRECTION_IN = 2;

    private static IMSDKJni instance;

    // The library keeps one store per process, whichever object is used to reach it.
    private static final Object lock = new Object();
    private static String userId;
    private static String rootDir;
    private static String serverHost;
    private static String serverPort;
    private static int logLevel;
    private static boolean initialized;
    private static boolean online;
    private static long lastId;
    private static final Map<Integer, Object> observers = new HashMap<Integer, Object>();
    private static final Map<String, SessionParams> sessions = new LinkedHashMap<String, SessionParams>();
    private static final Map<String, List<MessageParams>> messages = new HashMap<String, List<MessageParams>>();
    private static final Map<String, List<MessageParams>> offline = new LinkedHashMap<String, List<MessageParams>>();
    private static final Map<String, BuddyParams> buddies = new LinkedHashMap<String, BuddyParams>();
    private static final Map<String, BuddyParams> fans = new LinkedHashMap<String, BuddyParams>();
    private static final Map<String, GroupParams> groups = new LinkedHashMap<String, GroupParams>();
    private static final Map<String, Map<String, MemberParams>> groupMembers = new HashMap<String, Map<String, MemberParams>>();
    private static final Map<Integer, Integer> snsCounts = new HashMap<Integer, Integer>();
    private static final List<BuddyParams> searchResults = new ArrayList<BuddyParams>();
    private static int newFansCount;

    public static IMSDKJni getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new IMSDKJni();
            }
            return instance;
        }
    }

    public IMSDKJni() {
    }

    // ---- setup and login ----

    public int Init() {
        synchronized (lock) {
            initialized = true;
            return 0;
        }
    }

    public void SetUserId(String id) {
        synchronized (lock) {
            userId = id;
        }
    }

    public String GetUserId() {
        synchronized (lock) {
            return userId;
        }
    }

    public void SetRootDir(String dir) {
        synchronized (lock) {
            rootDir = dir;
        }
    }

    public void SetServerAddr(String host, String port) {
        synchronized (lock) {
            serverHost = host;
            serverPort = port;
        }
    }

    public void OpenLog(int level) {
        synchronized (lock) {
            logLevel = level;
        }
    }

    public void SetObserver(int type, Object observer) {
        synchronized (lock) {
            observers.put(Integer.valueOf(type), observer);
        }
    }

    /** Logs the set user in; messages that came while away are then reported as offline messages. */
    public int Login(ReqParams req) {
        OfflineMessageParams waiting = null;
        boolean ok;
        synchronized (lock) {
            ok = initialized && userId != null && userId.length() > 0;
            online = ok;
            if (ok && !offline.isEmpty()) {
                waiting = new OfflineMessageParams();
                waiting.ppSessionId = offline.keySet().toArray();
                for (List<MessageParams> list : offline.values()) {
                    waiting.nOfflineTotal += list.size();
                }
            }
        }
        notify(ObserverType.OT_LOGIN, ok ? RspType.ST_LOGIN_SUCCESS : RspType.ST_LOGIN_FAILURE, req);
        if (waiting != null) {
            notify(ObserverType.OT_MESSAGE, RspType.ST_RECV_OFFLINE_MESSAGE, waiting);
        }
        return ok ? 0 : -1;
    }

    public int Logout(ReqParams req) {
        boolean ok;
        synchronized (lock) {
            ok = online;
            online = false;
            userId = null;
        }
        notify(ObserverType.OT_LOGIN, ok ? RspType.ST_LOGOUT_SUCCESS : RspType.ST_LOGOUT_FAILURE, req);
        return ok ? 0 : -1;
    }

    /** An error takes the user off line; good news logs a set user back in. */
    public int NotifyNetworkStatus(int status) {
        if (status == NetWorkStatusType.NST_ERROR.value()) {
            synchronized (lock) {
                online = false;
            }
            notify(ObserverType.OT_LOGIN, RspType.ST_NETWORK_FAILURE, null);
            return 0;
        }
        boolean relogin;
        synchronized (lock) {
            relogin = !online && userId != null && userId.length() > 0;
        }
        if (relogin) {
            ReqParams req = new ReqParams();
            req.eReqType = ReqType.RT_LOGIN.value();
            return Login(req);
        }
        return 0;
    }

    // ---- messages ----

    /** Stores a message of this user's (not yet sent) and returns its id. */
    public String WriteMessage(MessageParams msg) {
        synchronized (lock) {
            stamp(msg);
            msg.eSend = SEND_SENDING;
            store(copy(msg));
            return msg.pMsgId;
        }
    }

    /** Stores the message and reports it on its way, then sent. */
    public int SendMessage(ReqParams req) {
        MessageParams msg = (MessageParams) req.objReq;
        MessageParams sending;
        MessageParams sent;
        synchronized (lock) {
            stamp(msg);
            sending = copy(msg);
            sending.eSend = SEND_SENDING;
            msg.eSend = SEND_DONE;
            MessageParams old = find(msg.pSessionId, msg.pMsgId);
            if (old != null) {
                copyFields(msg, old);
            } else {
                store(copy(msg));
            }
            sent = copy(msg);
        }
        notify(ObserverType.OT_MESSAGE, RspType.ST_SEND_MESSAGE_PROCESS, sending);
        notify(ObserverType.OT_MESSAGE, RspType.ST_SEND_MESSAGE_SUCCESS, sent);
        return 0;
    }

    /** Sends again a message stored before; one that isn't stored is reported failed. */
    public int ResendMessage(ReqParams req) {
        MessageParams msg = (MessageParams) req.objReq;
        MessageParams sent = null;
        synchronized (lock) {
            MessageParams old = find(msg.pSessionId, msg.pMsgId);
            if (old != null) {
                old.eSend = SEND_DONE;
                sent = copy(old);
            } else {
                msg.eSend = SEND_FAILED;
            }
        }
        if (sent == null) {
            notify(ObserverType.OT_MESSAGE, RspType.ST_SEND_MESSAGE_FAILURE, msg);
            return -1;
        }
        notify(ObserverType.OT_MESSAGE, RspType.ST_SEND_MESSAGE_SUCCESS, sent);
        return 0;
    }

    public int UpdateMessage(MessageParams msg) {
        synchronized (lock) {
            MessageParams old = find(msg.pSessionId, msg.pMsgId);
            if (old == null) {
                return -1;
            }
            copyFields(msg, old);
            return 0;
        }
    }

    /**
     * A message arriving on this machine for the logged-in user: it is stored, counted unread and
     * reported to the message observer, or kept for the offline report while the user is away.
     */
    public int ReceiveMessage(MessageParams msg) {
        MessageParams got;
        boolean now;
        synchronized (lock) {
            msg.eDirection = DIRECTION_IN;
            stamp(msg);
            msg.eSend = SEND_DONE;
            got = copy(msg);
            store(got);
            SessionParams s = sessions.get(msg.pSessionId);
            s.nUnreadNum++;
            now = online;
            if (!now) {
                List<MessageParams> list = offline.get(msg.pSessionId);
                if (list == null) {
                    list = new ArrayList<MessageParams>();
                    offline.put(msg.pSessionId, list);
                }
                list.add(got);
            }
            got = copy(got);
        }
        if (now) {
            notify(ObserverType.OT_MESSAGE, RspType.ST_RECV_MESSAGE, got);
        }
        return 0;
    }

    public Object GetMessage(String sessionId, String msgId, int kind) {
        synchronized (lock) {
            MessageParams m = find(sessionId, msgId);
            return m == null ? null : copy(m);
        }
    }

    /**
     * Up to count messages of a session, oldest first: the newest ones when before is empty, else
     * those before the message of that id. Reading a session clears its unread count.
     */
    public Object[] GetMessageList(String sessionId, String before, int count) {
        synchronized (lock) {
            List<MessageParams> list = messages.get(sessionId);
            if (list == null) {
                return new Object[0];
            }
            int end = list.size();
            if (before != null && before.length() > 0) {
                end = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (before.equals(list.get(i).pMsgId)) {
                        end = i;
                        break;
                    }
                }
            }
            int start = Math.max(0, end - count);
            Object[] result = new Object[end - start];
            for (int i = start; i < end; i++) {
                result[i - start] = copy(list.get(i));
            }
            SessionParams s = sessions.get(sessionId);
            if (s != null) {
                s.nUnreadNum = 0;
            }
            offline.remove(sessionId);
            return result;
        }
    }

    /** Messages that came while the user was away, once; they stay in the history. */
    public Object[] GetOfflineMessageList(String sessionId) {
        synchronized (lock) {
            List<MessageParams> list = offline.remove(sessionId);
            if (list == null) {
                return null;
            }
            Object[] result = new Object[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = copy(list.get(i));
            }
            return result;
        }
    }

    /** The messages of a session whose category matches the condition (images: category 3). */
    public Object[] GetGivenFieldList(String sessionId, int field, int condition) {
        synchronized (lock) {
            List<Object> result = new ArrayList<Object>();
            List<MessageParams> list = messages.get(sessionId);
            if (list != null) {
                for (MessageParams m : list) {
                    if (m.eCategory == condition) {
                        result.add(copy(m));
                    }
                }
            }
            return result.toArray();
        }
    }

    public int SetAudioPlayed(String msgId, String sessionId) {
        synchronized (lock) {
            MessageParams m = find(sessionId, msgId);
            if (m == null) {
                return -1;
            }
            m.ePlayed = 1;
            return 0;
        }
    }

    public int DeleteMessage(String sessionId, String msgId) {
        synchronized (lock) {
            List<MessageParams> list = messages.get(sessionId);
            if (list == null) {
                return -1;
            }
            for (Iterator<MessageParams> it = list.iterator(); it.hasNext(); ) {
                if (msgId != null && msgId.equals(it.next().pMsgId)) {
                    it.remove();
                    SessionParams s = sessions.get(sessionId);
                    if (s != null && msgId.equals(s.pMsgId)) {
                        s.pMsgId = list.isEmpty() ? null : list.get(list.size() - 1).pMsgId;
                    }
                    return 0;
                }
            }
            return -1;
        }
    }

    // ---- sessions ----

    public Object[] GetSessionList() {
        synchronized (lock) {
            List<SessionParams> list = new ArrayList<SessionParams>();
            for (SessionParams s : sessions.values()) {
                if (s.eTop == TopStatus.TS_TOPPED.value()) {
                    list.add(copy(s));
                }
            }
            for (SessionParams s : sessions.values()) {
                if (s.eTop != TopStatus.TS_TOPPED.value()) {
                    list.add(copy(s));
                }
            }
            return list.toArray();
        }
    }

    public Object GetSession(String sessionId) {
        synchronized (lock) {
            SessionParams s = sessions.get(sessionId);
            return s == null ? null : copy(s);
        }
    }

    public int UpdateDraft(String sessionId, String draft) {
        synchronized (lock) {
            SessionParams s = sessions.get(sessionId);
            if (s == null) {
                return -1;
            }
            s.pDraftContent = draft;
            s.eDraftChanged = 1;
            return 0;
        }
    }

    public int SetSessionOption(int option, SessionParams params) {
        synchronized (lock) {
            SessionParams s = sessions.get(params.pSessionId);
            if (s == null) {
                return -1;
            }
            if (option == SessionOptionType.SOT_TOP.value()) {
                s.eTop = params.eTop;
            } else if (option == SessionOptionType.SOT_REMIND.value()) {
                s.eRemind = params.eRemind;
            } else {
                return -1;
            }
            return 0;
        }
    }

    /** Empties a session's history; the session stays. */
    public int ClearSession(String sessionId) {
        synchronized (lock) {
            messages.remove(sessionId);
            offline.remove(sessionId);
            SessionParams s = sessions.get(sessionId);
            if (s == null) {
                return -1;
            }
            s.pMsgId = null;
            s.nUnreadNum = 0;
            return 0;
        }
    }

    public int DeleteSession(String sessionId, int type) {
        synchronized (lock) {
            messages.remove(sessionId);
            offline.remove(sessionId);
            return sessions.remove(sessionId) == null ? -1 : 0;
        }
    }

    public int GetTotalUnreadNum() {
        synchronized (lock) {
            int total = 0;
            for (SessionParams s : sessions.values()) {
                total += s.nUnreadNum;
            }
            return total;
        }
    }

    public int GetSnsCount(int type) {
        synchronized (lock) {
            Integer n = snsCounts.get(Integer.valueOf(type));
            return n == null ? 0 : n.intValue();
        }
    }

    public int ClearSnsCount(int type) {
        synchronized (lock) {
            snsCounts.remove(Integer.valueOf(type));
            return 0;
        }
    }

    // ---- buddies and fans ----

    public int AddBuddy(String buddyId) {
        BuddyParams b;
        boolean ok;
        synchronized (lock) {
            ok = buddyId != null && buddyId.length() > 0 && !buddyId.equals(userId)
                    && !buddies.containsKey(buddyId);
            b = known(buddyId);
            if (ok) {
                b.eIsBuddy = IsBuddyType.IBT_BUDDY.value();
                buddies.put(buddyId, b);
                b = copy(b);
            }
        }
        notify(ObserverType.OT_BUDDY, ok ? RspType.ST_ADD_BUDDY_SUCCESS : RspType.ST_ADD_BUDDY_FAILURE, b);
        return ok ? 0 : -1;
    }

    public int DeleteBuddy(String buddyId) {
        BuddyParams b;
        synchronized (lock) {
            b = buddies.remove(buddyId);
            if (b != null) {
                b.eIsBuddy = IsBuddyType.IBT_NOT_BUDDY.value();
                b = copy(b);
            }
        }
        if (b == null) {
            BuddyParams missing = new BuddyParams();
            missing.pUserId = buddyId;
            notify(ObserverType.OT_BUDDY, RspType.ST_DELETE_BUDDY_FAILURE, missing);
            return -1;
        }
        notify(ObserverType.OT_BUDDY, RspType.ST_DELETE_BUDDY_SUCCESS, b);
        return 0;
    }

    public int IsBuddyExist(String buddyId) {
        synchronized (lock) {
            return buddies.containsKey(buddyId) ? IsBuddyType.IBT_BUDDY.value() : IsBuddyType.IBT_NOT_BUDDY.value();
        }
    }

    public Object[] GetBuddyList() {
        synchronized (lock) {
            return copies(buddies.values());
        }
    }

    /** A buddy, fan or group member of that id, or null for someone unknown here. */
    public Object GetContact(String buddyId, int withPortrait) {
        synchronized (lock) {
            BuddyParams b = buddies.get(buddyId);
            if (b == null) {
                b = fans.get(buddyId);
            }
            if (b == null) {
                MemberParams m = anyMember(buddyId);
                if (m == null) {
                    return null;
                }
                b = known(buddyId);
            }
            b = copy(b);
            if (withPortrait == 0) {
                b.pPortraitKey = null;
            }
            return b;
        }
    }

    public Object[] GetFansList() {
        synchronized (lock) {
            return copies(fans.values());
        }
    }

    public int GetNewFansCount() {
        synchronized (lock) {
            return newFansCount;
        }
    }

    public int ClearNewFansCount() {
        synchronized (lock) {
            newFansCount = 0;
            return 0;
        }
    }

    /** Looks among the users known here for an id or a name holding the key. */
    public int SearchContact(String key) {
        boolean found;
        synchronized (lock) {
            searchResults.clear();
            Map<String, BuddyParams> all = new LinkedHashMap<String, BuddyParams>();
            for (BuddyParams b : buddies.values()) {
                all.put(b.pUserId, b);
            }
            for (BuddyParams b : fans.values()) {
                if (!all.containsKey(b.pUserId)) {
                    all.put(b.pUserId, b);
                }
            }
            for (Map<String, MemberParams> members : groupMembers.values()) {
                for (MemberParams m : members.values()) {
                    if (!all.containsKey(m.MemberID)) {
                        all.put(m.MemberID, known(m.MemberID));
                    }
                }
            }
            if (key != null && key.length() > 0) {
                for (BuddyParams b : all.values()) {
                    if (contains(b.pUserId, key) || contains(b.pUserName, key) || contains(b.pMobile, key)) {
                        searchResults.add(copy(b));
                    }
                }
            }
            found = !searchResults.isEmpty();
        }
        notify(ObserverType.OT_BUDDY, found ? RspType.ST_SEARCH_BUDDY_SUCCESS : RspType.ST_SEARCH_BUDDY_FAILURE, key);
        return found ? 0 : -1;
    }

    public Object[] GetSearchContact() {
        synchronized (lock) {
            return copies(searchResults);
        }
    }

    // ---- groups ----

    public int OperateGroup(ReqParams req) {
        GroupParams g = (GroupParams) req.objReq;
        int type = req.eReqType;
        if (type == ReqType.RT_ADD_GROUP.value()) {
            return addGroup(g);
        } else if (type == ReqType.RT_INVITE_GROUP.value()) {
            return inviteGroup(g);
        } else if (type == ReqType.RT_REMOVE_GROUP.value()) {
            return quitGroup(g);
        } else if (type == ReqType.RT_MODIFY_GROUP.value()) {
            return modifyGroup(g);
        } else if (type == ReqType.RT_MODIFY_GROUPMEMBER_NAME.value()) {
            return modifyMemberName(g);
        }
        return -1;
    }

    public Object GetGroupInfo(String groupId) {
        synchronized (lock) {
            GroupParams g = groups.get(groupId);
            return g == null ? null : groupView(g);
        }
    }

    public Object[] GetGroupList() {
        synchronized (lock) {
            List<Object> list = new ArrayList<Object>();
            for (GroupParams g : groups.values()) {
                list.add(groupView(g));
            }
            return list.toArray();
        }
    }

    public Object[] GetGroupMemberList(String groupId) {
        synchronized (lock) {
            Map<String, MemberParams> members = groupMembers.get(groupId);
            if (members == null) {
                return new Object[0];
            }
            List<Object> list = new ArrayList<Object>();
            for (MemberParams m : members.values()) {
                list.add(memberView(m));
            }
            return list.toArray();
        }
    }

    public Object GetGroupMemberInfo(String memberId, String groupId, int withPortrait) {
        synchronized (lock) {
            Map<String, MemberParams> members = groupMembers.get(groupId);
            MemberParams m = members == null ? null : members.get(memberId);
            if (m == null) {
                return null;
            }
            m = memberView(m);
            if (withPortrait == 0) {
                m.PortraitKey = null;
            }
            return m;
        }
    }

    private int addGroup(GroupParams req) {
        RspParams rsp = new RspParams();
        synchronized (lock) {
            Map<String, MemberParams> members = new LinkedHashMap<String, MemberParams>();
            addMember(members, req.MemberInfo);
            if (req.Userlist != null) {
                for (MemberParams m : req.Userlist) {
                    addMember(members, m);
                }
            }
            if (members.size() > GROUP_MAX_MEMBER) {
                rsp.eRspType = RspType.ST_ADD_GROUP_FAILURE.value();
                rsp.eRspErrCode = RspErrCode.CREATE_GROUP_RSP_ERR_CODE.value();
                rsp.eRspExtendCode = GROUP_MAX_MEMBER;
                rsp.objRsp = req;
            } else {
                GroupParams g = new GroupParams();
                g.GroupID = "g" + nextId();
                if (req.GroupName != null && req.GroupName.length() > 0) {
                    g.GroupName = req.GroupName;
                } else {
                    StringBuilder name = new StringBuilder();
                    for (MemberParams m : members.values()) {
                        if (name.length() > 0) {
                            name.append(',');
                        }
                        name.append(m.MemberName);
                    }
                    g.GroupName = name.toString();
                }
                g.GroupPortraitKey = req.GroupPortraitKey;
                g.Portait = req.GroupPortraitKey;
                g.GroupDesc = req.GroupDesc;
                g.GroupMaxMember = GROUP_MAX_MEMBER;
                g.MemberInfo = req.MemberInfo;
                groups.put(g.GroupID, g);
                groupMembers.put(g.GroupID, members);
                rsp.eRspType = RspType.ST_ADD_GROUP_SUCCESS.value();
                rsp.objRsp = groupView(g);
            }
        }
        post(ObserverType.OT_GROUP, rsp);
        return rsp.eRspType == RspType.ST_ADD_GROUP_SUCCESS.value() ? 0 : -1;
    }

    private int inviteGroup(GroupParams req) {
        RspParams rsp = new RspParams();
        rsp.eRspType = RspType.ST_JOINGROUP_FAILURE.value();
        rsp.objRsp = req;
        synchronized (lock) {
            GroupParams g = groups.get(req.GroupID);
            Map<String, MemberParams> members = groupMembers.get(req.GroupID);
            if (g != null) {
                Map<String, MemberParams> joined = new LinkedHashMap<String, MemberParams>(members);
                if (req.Userlist != null) {
                    for (MemberParams m : req.Userlist) {
                        addMember(joined, m);
                    }
                }
                if (joined.size() > g.GroupMaxMember) {
                    rsp.eRspErrCode = RspErrCode.INVITE_GROUP_RSP_ERR_CODE.value();
                    rsp.eRspExtendCode = g.GroupMaxMember;
                } else {
                    groupMembers.put(g.GroupID, joined);
                    if (req.GroupPortraitKey != null && req.GroupPortraitKey.length() > 0) {
                        g.GroupPortraitKey = req.GroupPortraitKey;
                        g.Portait = req.GroupPortraitKey;
                        SessionParams s = sessions.get(g.GroupID);
                        if (s != null) {
                            s.pPortraitKey = g.GroupPortraitKey;
                        }
                    }
                    rsp.eRspType = RspType.ST_JOINGRUOP_SUCCESS.value();
                    rsp.objRsp = groupView(g);
                }
            }
        }
        post(ObserverType.OT_GROUP, rsp);
        return rsp.eRspType == RspType.ST_JOINGRUOP_SUCCESS.value() ? 0 : -1;
    }

    /** The member named in MemberInfo leaves; the user leaving takes the group and its chat away. */
    private int quitGroup(GroupParams req) {
        RspParams rsp = new RspParams();
        rsp.eRspType = RspType.ST_QUIT_GROUP_FAILURE.value();
        rsp.objRsp = req;
        synchronized (lock) {
            GroupParams g = groups.get(req.GroupID);
            Map<String, MemberParams> members = groupMembers.get(req.GroupID);
            String leaving = req.MemberInfo == null ? userId : req.MemberInfo.MemberID;
            if (g != null && leaving != null && members.remove(leaving) != null) {
                GroupParams left = groupView(g);
                if (leaving.equals(userId) || members.isEmpty()) {
                    groups.remove(g.GroupID);
                    groupMembers.remove(g.GroupID);
                    sessions.remove(g.GroupID);
                    messages.remove(g.GroupID);
                    offline.remove(g.GroupID);
                }
                rsp.eRspType = RspType.ST_QUIT_GROUP_SUCCESS.value();
                rsp.objRsp = left;
            }
        }
        post(ObserverType.OT_GROUP, rsp);
        return rsp.eRspType == RspType.ST_QUIT_GROUP_SUCCESS.value() ? 0 : -1;
    }

    private int modifyGroup(GroupParams req) {
        RspParams rsp = new RspParams();
        rsp.eRspType = RspType.ST_MODIFY_GROUPNAME_FAILURE.value();
        rsp.objRsp = req;
        synchronized (lock) {
            GroupParams g = groups.get(req.GroupID);
            if (g != null && req.GroupName != null && req.GroupName.length() > 0) {
                g.GroupName = req.GroupName;
                SessionParams s = sessions.get(g.GroupID);
                if (s != null) {
                    s.pSessionName = g.GroupName;
                }
                rsp.eRspType = RspType.ST_MODIFY_GROUPNAME_SUCCESS.value();
                rsp.objRsp = groupView(g);
            }
        }
        post(ObserverType.OT_GROUP, rsp);
        return rsp.eRspType == RspType.ST_MODIFY_GROUPNAME_SUCCESS.value() ? 0 : -1;
    }

    private int modifyMemberName(GroupParams req) {
        RspParams rsp = new RspParams();
        rsp.eRspType = RspType.ST_MODIFY_GROUPMEMBERNAME_FAILURE.value();
        rsp.objRsp = req;
        synchronized (lock) {
            Map<String, MemberParams> members = groupMembers.get(req.GroupID);
            MemberParams m = members == null || req.MemberInfo == null ? null : members.get(req.MemberInfo.MemberID);
            if (m != null) {
                m.MemberCardName = req.MemberInfo.MemberCardName;
                rsp.eRspType = RspType.ST_MODIFY_GROUPMEMBERNAME_SUCCESS.value();
                rsp.objRsp = groupView(groups.get(req.GroupID));
            }
        }
        post(ObserverType.OT_GROUP, rsp);
        return rsp.eRspType == RspType.ST_MODIFY_GROUPMEMBERNAME_SUCCESS.value() ? 0 : -1;
    }

    // ---- inside ----

    private static void addMember(Map<String, MemberParams> members, MemberParams m) {
        if (m != null && m.MemberID != null && !members.containsKey(m.MemberID)) {
            MemberParams c = copy(m);
            if (c.MemberName == null || c.MemberName.length() == 0) {
                c.MemberName = c.MemberID;
            }
            members.put(c.MemberID, c);
        }
    }

    /** A copy of a group with its current count and this user's card name in it. */
    private static GroupParams groupView(GroupParams g) {
        GroupParams c = copy(g);
        Map<String, MemberParams> members = groupMembers.get(g.GroupID);
        c.GroupMemberCount = members == null ? 0 : members.size();
        MemberParams me = members == null || userId == null ? null : members.get(userId);
        c.GroupCardName = me == null ? null : me.MemberCardName;
        if (me != null) {
            c.MemberInfo = memberView(me);
        }
        return c;
    }

    private static MemberParams memberView(MemberParams m) {
        MemberParams c = copy(m);
        c.IsBuddy = buddies.containsKey(m.MemberID) ? IsBuddyType.IBT_BUDDY.value() : IsBuddyType.IBT_NOT_BUDDY.value();
        return c;
    }

    private static MemberParams anyMember(String id) {
        for (Map<String, MemberParams> members : groupMembers.values()) {
            MemberParams m = members.get(id);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** What is known here of a user: as buddy, fan or group member, else just the id. */
    private static BuddyParams known(String id) {
        BuddyParams b = buddies.get(id);
        if (b == null) {
            b = fans.get(id);
        }
        if (b != null) {
            return copy(b);
        }
        b = new BuddyParams();
        b.pUserId = id;
        b.pUserName = id;
        MemberParams m = anyMember(id);
        if (m != null) {
            b.pUserName = m.MemberName;
            b.pPortraitKey = m.PortraitKey;
            b.pCmsId = m.CmsID;
        }
        return b;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }

    private static String nextId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return String.valueOf(id);
    }

    /** Gives a message its id, time and session where it has none. */
    private static void stamp(MessageParams msg) {
        if (msg.pMsgId == null || msg.pMsgId.length() == 0) {
            msg.pMsgId = nextId();
        }
        if (msg.pTime == null || !msg.pTime.matches("\\d+")) {
            msg.pTime = String.valueOf(System.currentTimeMillis());
        }
        if (msg.pSessionId == null || msg.pSessionId.length() == 0) {
            msg.pSessionId = msg.eDirection == DIRECTION_IN ? msg.pSender : msg.pReceiver;
        }
    }

    /** Adds a message to its session's history, making the session if it is new. */
    private static void store(MessageParams msg) {
        List<MessageParams> list = messages.get(msg.pSessionId);
        if (list == null) {
            list = new ArrayList<MessageParams>();
            messages.put(msg.pSessionId, list);
        }
        list.add(msg);
        SessionParams s = sessions.get(msg.pSessionId);
        if (s == null) {
            s = new SessionParams();
            s.pSessionId = msg.pSessionId;
            s.eType = msg.eType;
            GroupParams g = groups.get(msg.pSessionId);
            if (g != null) {
                s.pSessionName = g.GroupName;
                s.pPortraitKey = g.GroupPortraitKey;
            } else {
                BuddyParams b = known(msg.pSessionId);
                s.pSessionName = b.pUserName;
                s.pPortraitKey = b.pPortraitKey;
                if (msg.eDirection == DIRECTION_IN) {
                    if (msg.pSenderName != null) {
                        s.pSessionName = msg.pSenderName;
                    }
                    if (msg.pSenderKey != null) {
                        s.pPortraitKey = msg.pSenderKey;
                    }
                }
            }
        } else {
            sessions.remove(msg.pSessionId);
        }
        // the session with the newest message comes first
        Map<String, SessionParams> rest = new LinkedHashMap<String, SessionParams>(sessions);
        sessions.clear();
        sessions.put(s.pSessionId, s);
        sessions.putAll(rest);
        s.pMsgId = msg.pMsgId;
        s.msg_last_time = msg.pTime;
    }

    private static MessageParams find(String sessionId, String msgId) {
        List<MessageParams> list = messages.get(sessionId);
        if (list != null && msgId != null) {
            for (MessageParams m : list) {
                if (msgId.equals(m.pMsgId)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Object[] copies(java.util.Collection<?> items) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : items) {
            list.add(copy(o));
        }
        return list.toArray();
    }

    /** Callers get copies, as from the native side, so what they change stays theirs. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T from) {
        try {
            T to = (T) from.getClass().getDeclaredConstructor().newInstance();
            copyFields(from, to);
            return to;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : from.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.set(to, f.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void notify(ObserverType to, RspType type, Object obj) {
        RspParams rsp = new RspParams();
        rsp.eRspType = type.value();
        rsp.objRsp = obj;
        post(to, rsp);
    }

    /** Hands a result to the observer set for its kind, on the main looper. */
    private static void post(ObserverType to, final RspParams rsp) {
        final Object observer;
        synchronized (lock) {
            observer = observers.get(Integer.valueOf(to.value()));
        }
        if (observer == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = observer.getClass().getMethod("OnNotify", Object.class);
                    m.invoke(observer, rsp);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
