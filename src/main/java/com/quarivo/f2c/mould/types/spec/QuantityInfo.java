/*
 * Holds a record's quantity as an int, written by setQuantity and read back unchanged through
 * getTotal.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class QuantityInfo extends BaseRecord implements Entity, Serializable {

    private int quantity;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTotal() {
        return quantity;
    }

}
