/*
 * Two booleans: checked starts false explicitly, valid by Java's default.
 */
package com.quarivo.f2c.mould.types;

public class Flag implements Entity {
    public boolean checked = false;

    public boolean valid;
}
