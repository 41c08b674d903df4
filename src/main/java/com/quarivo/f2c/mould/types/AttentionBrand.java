package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class AttentionBrand implements Entity, Serializable {

    public String brandId;

}
