/*
 * Plain rating data in public fields with no logic. Nothing here checks num against minNum or
 * maxNum.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

/**
 * startTime is a long while state, level and type are int codes.
 */
public class BuyerRating implements Entity, Serializable {

    public String title;

    public String subtitle;

    public String description;

    public int state;

    public int num;

    public int minNum;

    public int maxNum;

    public long startTime;

    public int level;

    public int type;
}
