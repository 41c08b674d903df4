/*
 * Serializable named record with a double weight and an integer count.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class ScoreRecord implements Entity, Serializable {

    public double weight;

    public String name;

    public int count;

}
