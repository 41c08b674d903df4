/*
 * Serializable Entity: title and remark Strings, type and code ints.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class SaleAfterInfoItem implements Entity, Serializable {

    public String title;
    public int type;
    public int code;
    public String remark;

}
