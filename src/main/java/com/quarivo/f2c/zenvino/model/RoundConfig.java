package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import java.io.Serializable;

/**
 * Serializable round state: finished flag, rank, score, tags, times, count, limit and an ItemList;
 * EventPair pairs it with Goods.
 */
public class RoundConfig implements Entity, Serializable {

    public boolean finished;

    public int rank;

    public int score;

    public String[] tags;

    public int times;

    public int count;

    public int limit;

    public ItemList info;

}
