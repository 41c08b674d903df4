/*
 * Pairs an integer id with a label, and an integer code with a description.
 */
package com.quarivo.f2c.mould.types;

public class Choice implements Entity {
    public int id;
    public String label;

    public int code;
    public String desc;
}
