package com.quarivo.f2c.mould.types;

/**
 * Contact details linked to a User.
 */
public class Contact implements Entity {
    public String name;
    public String phone;
    public String email;
    public String company;
    public String title;
    public String address;
    public User user;
}
