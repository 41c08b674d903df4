/*
 * Wraps two ints, value and code, as an Entity with no behavior.
 */
package com.quarivo.f2c.mould.types;

public class Index implements Entity {
    public int value;

    public int code;
}
