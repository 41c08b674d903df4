/*
 * Pairs a Goods value with a RoundConfig, as first and second.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class EventPair implements Entity, Serializable {

    public Goods first;

    public RoundConfig second;

}
