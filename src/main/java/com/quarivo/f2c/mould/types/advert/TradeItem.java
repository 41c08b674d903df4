/*
 * Serializable Entity; the elements sit in owner as an ItemList, weight is a double and quantity
 * an int.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import java.io.Serializable;

/**
 * A group of post board elements with its height to width ratio.
 */
public class TradeItem implements Entity, Serializable {

    public int quantity;
    public ItemList owner;
    public double weight;
    public boolean visible;

}
