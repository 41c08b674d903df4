/*
 * Minimal comment record: author, text and time, all null until assigned.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class CommentInfo implements Entity, Serializable {

    public UserInfo user;
    public String content;
    public String time;

}
