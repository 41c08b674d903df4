/*
 * CardItem with an image url and a long endTime.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ImageItem extends CardItem implements Entity, Serializable {

    public String url;
    public long endTime;

}
