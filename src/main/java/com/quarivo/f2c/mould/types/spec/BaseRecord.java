/*
 * Base of CountInfo, ItemSpec and spec.OrderInfo; one private type backs both getType and
 * getViewType, so setType changes both.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class BaseRecord implements Entity, Serializable {

    private int type;

    /**
     * Record kind: 0 count title, 1 goods, 2 total, 3 shared order; also the list view type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return type;
    }

}
