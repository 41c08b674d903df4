/*
 * A serializable record of a key, a value, a color and an active flag.
 */
package com.quarivo.f2c.mould.types.tag;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class Badge implements Entity, Serializable {

    public String value;
    public String key;
    public boolean active;
    public String color;

}
