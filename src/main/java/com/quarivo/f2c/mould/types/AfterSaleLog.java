package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class AfterSaleLog implements Entity, Serializable {

    public int auditingStatus;
    public String opDesc;
    public int afterSaleType;
    public String createdTime;

}
