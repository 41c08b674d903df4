/*
 * Bit constants to combine with |; SHOW_TAG | SHOW_PRICE gives 5, leaving SHOW_ORIGINAL_PRICE
 * clear.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class PriceFlags implements Entity, Serializable {

    public static final int SHOW_TAG = 1;
    public static final int SHOW_ORIGINAL_PRICE = 2;
    public static final int SHOW_PRICE = 4;

}
