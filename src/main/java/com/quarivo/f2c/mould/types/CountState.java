/*
 * Counters where only totalCount is an int; the other three are Strings.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class CountState implements Entity, Serializable {

    public String firstCount;
    public String secondCount;
    public int totalCount;
    public String lastCount;

}
