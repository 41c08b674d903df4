/*
 * Serializable Entity whose parse only stores the given text, which getName then returns
 * unchanged; before any parse it returns null.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class NameHolder implements Entity, Serializable {

    private String name;

    /**
     * Keeps the reply text as it comes; a failed answer's text (or null) is kept as it is.
     */
    public void parse(String text) {
        this.name = text;
    }

    public String getName() {
        return name;
    }

}
