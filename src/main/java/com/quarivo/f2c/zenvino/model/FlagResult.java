/*
 * Carries a single boolean flag as an entity.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

public class FlagResult implements Entity {

    public boolean flag;
}
