/*
 * Minimal author record: an avatar and a name, with a plain getter for the name.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Author implements Entity, Serializable {

    public String avatar;
    public String name;

    public String getName() {
        return name;
    }

}
