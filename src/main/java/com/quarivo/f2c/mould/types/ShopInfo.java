/*
 * Serializable Entity of six contact Strings; a different ShopInfo lives in the ref package.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ShopInfo implements Entity, Serializable {

    public String name;
    public String address;
    public String email;
    public String phone;
    public String zipCode;
    public String remark;

}
