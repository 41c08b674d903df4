/*
 * Titled section with raw items and rows lists, plus status, code, post content and contact and
 * chat message lists.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;
import java.util.List;

public class Section implements Entity {
    public String title;
    public String subtitle;

    public List items;
    public List rows;

    public String status;
    public String code;
    /**
     * Contact from the contacts package, not the Contact in this package.
     */
    public ArrayList<com.quarivo.f2c.contacts.Contact> contacts;
    public Post content;
    public String desc;
    public ArrayList<com.quarivo.f2c.contacts.Contact> contactList;
    /**
     * ChatMessage from the parser package.
     */
    public ArrayList<com.quarivo.f2c.mould.parser.ChatMessage> messageList;
}
