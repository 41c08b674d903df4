/*
 * Serializable Entity distinct from the ShopInfo in the types package; it adds verified, website,
 * rating, logoUrl and an ItemList owner.
 */
package com.quarivo.f2c.mould.types.ref;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import java.io.Serializable;

public class ShopInfo implements Entity, Serializable {

    public boolean verified;
    public String name;
    public String phone;
    public String website;
    public int rating;
    public String id;
    public String info;
    public String address;
    public String logoUrl;
    public ItemList owner;

}
