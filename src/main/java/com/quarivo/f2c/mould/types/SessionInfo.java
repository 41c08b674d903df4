package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A chat session or public account shown in the message lists.
 */
public class SessionInfo implements Entity, Serializable {

    public int serviceType;
    public String productId;
    public String imageUrl;
    public String title;
    public int backgroundType;
    public String senderName;
    public int tagState;
    public String tagText;
    public String content;
    public int linkerType;
    public int status;
    public int readState;
    public String unreadCount;
    public String time;
    public int notifyFlag;
    public String draft;
    public int muteFlag;
    public int topFlag;
    public int sessionType;
    public String sessionId;
    public String portraitKey;
    public String name;
    public String talkId;
    public String accountId;
    public String label;
    public String uid;
    public int messageType;
    public String extraInfo;
    public String targetId;
    public int chatType;
    public String faceUrl;
    public String lastTime;
    public String lastMessage;
    public int lastKind;
    public String lastSender;
    public int top;
    public int type;
    public int remind;
    public int lastDirection;
    public int lastIsSend;
    public int draftChanged;
    public String draftContent;

}
