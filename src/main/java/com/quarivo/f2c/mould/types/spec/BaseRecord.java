package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class BaseRecord implements Entity, Serializable {

    public String type;
    public String viewType;

    public String getType() {
        return type;
    }

    public String getViewType() {
        return viewType;
    }

}
