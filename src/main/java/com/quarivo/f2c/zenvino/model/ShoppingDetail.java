/*
 * Filled by ShoppingDetailParser; each field stays null when its JSON object is absent.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class ShoppingDetail implements Entity, Serializable {

    public Buyer buyer;

    public ActivityDetail events;

}
