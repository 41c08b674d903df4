/*
 * Root of the card item types, holding only an int type.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class CardTag implements Entity, Serializable {

    public int type;

}
