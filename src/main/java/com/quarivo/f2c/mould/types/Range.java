/*
 * Serializable range whose max and min bounds are kept as strings, not numbers.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * 范围值
 *
 */
public class Range implements Entity, Serializable {

    public String max;
    public String min;
    
}
