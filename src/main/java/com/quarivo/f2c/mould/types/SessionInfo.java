/*
 * Serializable Entity of public fields; unreadCount, lastTime and the ids are Strings, while the
 * read, mute and top states are ints.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A chat session or public account shown in the message lists.
 */
public class SessionInfo implements Entity, Serializable {

    public int backgroundType;
    public int readState;
    public String unreadCount;
    public int muteFlag;
    public int topFlag;
    public String sessionId;
    public String portraitKey;
    public String name;
    public String talkId;
    public String lastTime;
    public String lastMessage;
    public int lastKind;
    public String lastSender;
    /**
     * top and topFlag are two separate ints; setting one leaves the other unchanged.
     */
    public int top;
    public int type;
    public int remind;
    public int lastDirection;
    public int lastIsSend;
    public int draftChanged;
    public String draftContent;

}
