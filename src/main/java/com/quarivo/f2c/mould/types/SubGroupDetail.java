/*
 * Adds code, color and a min and max count to SubGroup.
 */
package com.quarivo.f2c.mould.types;

public class SubGroupDetail extends SubGroup {

    public String code;
    public String color;
    public int minCount;
    public int maxCount;
    
}
