/*
 * BaseRecord that adds a private int count behind a plain setter and getter, zero until set.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class CountInfo extends BaseRecord implements Entity, Serializable {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
