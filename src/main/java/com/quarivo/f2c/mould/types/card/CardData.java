/*
 * Serializable Entity: an ItemList of items, an int style and a double heightRatio.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import java.io.Serializable;

public class CardData implements Entity, Serializable {

    public ItemList items;
    public int style;
    public double heightRatio;

}
