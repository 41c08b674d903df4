/*
 * Entity of a key, display text defaulting to empty, and an array of values.
 */
package com.quarivo.f2c.mould.types;

public class ParamSet implements Entity {

    public String key;
    public String text = "";
    public String[] values;

}
