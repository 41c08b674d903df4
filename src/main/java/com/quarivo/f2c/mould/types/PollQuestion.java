/*
 * Serializable Entity: answers in an ItemList, every other field, limitCount and limitStart
 * included, a String.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class PollQuestion implements Entity, Serializable {

    public ItemList answers;
    public String id;
    public String limitCount;
    public String limitStart;
    public String question;
    public String sqlSort;
    public String sqlStr;
    public String style;
    public String tid;

}
