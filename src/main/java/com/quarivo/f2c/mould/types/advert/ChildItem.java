/*
 * Serializable Entity holding one public String name, null until set.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ChildItem implements Entity, Serializable {

    public String name;

}
