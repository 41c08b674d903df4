/*
 * Mutable coupon entity holding a name, a code and an int amount.
 */
package com.quarivo.f2c.mould.types;

public class Coupon implements Entity {
    public String name;
    public String code;
    public int amount;
}
