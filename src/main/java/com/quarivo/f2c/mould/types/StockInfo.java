/*
 * Serializable Entity of twelve public Strings; even concernCount and canPraise are text, so any
 * numeric use needs parsing.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class StockInfo implements Entity, Serializable {

    public String mobile;
    public String imId;
    public String faceUrl;
    public String canPraise;
    public String concernCount;
    public String f2cId;
    public String gender;
    public String id;
    public String info;
    public String nickname;
    public String status;
    public String username;

}
