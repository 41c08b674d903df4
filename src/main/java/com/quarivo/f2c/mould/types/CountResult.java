/*
 * A single count held as a String, null until set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class CountResult implements Entity, Serializable {

    public String count;

}
