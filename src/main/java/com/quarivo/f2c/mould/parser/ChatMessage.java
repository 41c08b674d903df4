/*
 * Holds one friend message row from the message list reply, with every field, including flags and
 * status, kept as a String; it implements Entity and Serializable.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * A raw friend message row of the message list reply.
 */
public class ChatMessage implements Entity, Serializable {

    public String changeTime;
    public String id;
    public String msg;
    public String sendFlag;
    public String sendId;
    public String status;
    public String toFlag;
    public String toId;

}
