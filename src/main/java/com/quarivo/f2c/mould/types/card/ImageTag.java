/*
 * Serializable Entity holding one image URL String, null until set.
 */
package com.quarivo.f2c.mould.types.card;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ImageTag implements Entity, Serializable {

    public String imageUrl;

}
