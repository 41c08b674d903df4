/*
 * Serializable holder of four public int counts, each zero until set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class MenuCounts implements Entity, Serializable {

    public int typeTwoCount;
    public int messageCount;
    public int typeSixCount;
    public int typeSevenCount;

}
