/*
 * Plain counters with no logic: the integers count0 to count9, count11 and count12, plus refunded,
 * which is held as text rather than as a number.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * Counters of the group-buying part keyed "0" to "12".
 */
public class Counts implements Entity, Serializable {

    public int count1;
    public int count2;
    public int count3;
    public int count4;
    public int count5;
    public int count6;
    public int count7;
    public int count8;
    public int count9;
    public int count0;
    public int count11;
    public int count12;
    public String refunded;

}
