/*
 * Answer record whose fields are all Strings, even the count, flag and id ones, so any numeric or
 * boolean reading is left to the user.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Answer implements Entity, Serializable {

    public String id;
    public String limitCount;
    public String limitStart;
    public String sqlSort;
    public String sqlStr;
    public String answer;
    public String isSelected;
    public String qid;

}
