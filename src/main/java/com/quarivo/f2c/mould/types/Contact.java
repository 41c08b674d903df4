/*
 * Contact details (name, phone, email, company, address) plus comment fields such as content,
 * creation time, floor and sequence.
 */
package com.quarivo.f2c.mould.types;

public class Contact implements Entity {
    public String name;
    public String phone;
    public String email;
    public String company;
    public String title;
    public String address;
    /**
     * Reference to the related User.
     */
    public User user;

    public String commentId;
    public ActivityInfo info;
    public String content;
    public String createTime;
    public String floor;
    public String id;
    public String seq;
    public String tid;
}
