/*
 * Adds one String tag to BaseItem and declares itself Serializable.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class TaggedItem extends BaseItem implements Entity, Serializable {

    public String tag;

}
