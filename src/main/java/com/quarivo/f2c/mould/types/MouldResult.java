/*
 * Adds a public int count to whatever BaResult carries; serializable.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class MouldResult extends BaResult implements Entity, Serializable {

    public int count;

}
