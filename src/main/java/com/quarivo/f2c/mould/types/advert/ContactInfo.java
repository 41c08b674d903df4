package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ContactInfo implements Entity, Serializable {

    public String phone;
    public String email;
    public String address;
    public int zipCode;
    public int country;
    public String name;
    public String avatarUrl;
    public int followStatus;

}
