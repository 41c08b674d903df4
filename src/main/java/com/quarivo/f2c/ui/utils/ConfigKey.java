/*
 * Integer ids for the app's notifications. Posting a notice under an id replaces the one already
 * shown with that id, and cancelling by id removes it. The later constants are aliases that reuse
 * the same six values.
 */
package com.quarivo.f2c.ui.utils;

/**
 * Notification ids: a new notice with the same id replaces the shown one, and a screen cancels
 * the ones it shows.
 */
public class ConfigKey {

    /**
     * The six base ids are distinct, from 1 to 6.
     */
    public static final int NOTIFY_CHAT = 1;
    public static final int NOTIFY_ACTIVITY = 2;
    public static final int NOTIFY_SPREE_OPEN = 3;
    public static final int NOTIFY_SPREE_ALL_CLEAR = 4;
    public static final int NOTIFY_SPREE_CLOSE = 5;
    public static final int NOTIFY_SPREE_SHOPPERS = 6;

    /**
     * An alias shares its base id's value, so notices posted under either name replace each other.
     */
    public static final int MESSAGE_NOTIFY = NOTIFY_CHAT;
    public static final int messageKey = NOTIFY_CHAT;
    public static final int msgIdFour = NOTIFY_SPREE_ALL_CLEAR;
    public static final int msgIdSix = NOTIFY_SPREE_SHOPPERS;
    public static final int SPREE = NOTIFY_SPREE_OPEN;
    public static final int SPREE_ORDER = NOTIFY_SPREE_CLOSE;

    /** Chat notices carry new extras each time, so their pending intent is made anew. */
    public static final int CANCEL_CURRENT_ID = NOTIFY_CHAT;
}
