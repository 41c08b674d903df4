/*
 * Extends CardTag with a background colour and left, top, width and height ratios as doubles.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class CardItem extends CardTag implements Entity, Serializable {

    public int backgroundColor;
    public double leftRatio;
    public double topRatio;
    public double widthRatio;
    public double heightRatio;

}
