/*
 * CardItem carrying text, its colour, alignment, a float size and a timerEnd long.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class TextItem extends CardItem implements Entity, Serializable {

    public long timerEnd;
    public int textColor;
    public String text;
    public int alignment;
    public float textSize;

}
