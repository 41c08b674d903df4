package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class NameHolder implements Entity, Serializable {

    public String name;

    public String getName() {
        return name;
    }

}
