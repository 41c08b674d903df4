/*
 * CardItem adding prompt, tagText, originalPrice, price, endTime and an int flags field.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class PriceItem extends CardItem implements Entity, Serializable {

    public String prompt;
    public int flags;
    public String tagText;
    public double originalPrice;
    public double price;
    public long endTime;

}
