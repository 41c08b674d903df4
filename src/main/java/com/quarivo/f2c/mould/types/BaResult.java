/*
 * Six int counters with no logic; any counter the parser does not set stays 0.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class BaResult implements Entity, Serializable {

    public int messageNum;
    public int centerNum;
    public int friendNum;
    public int msgSeq;
    public int groupNum;
    public int spreeNum;

}
