/*
 * Mutable entity holding two public int values, both zero by default.
 */
package com.quarivo.f2c.mould.types;

/**
 * 一组整数值
 *
 */
public class IntPair implements Entity {
    public int first;
    public int second;

}
