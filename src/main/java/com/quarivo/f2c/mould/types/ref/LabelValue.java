/*
 * Serializable Entity pairing two Strings, label and value, both null until set.
 */
package com.quarivo.f2c.mould.types.ref;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class LabelValue implements Entity, Serializable {

    public String label;
    public String value;

}
