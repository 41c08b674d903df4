/*
 * Process-wide static holders through which screens pass values to one another. A raw map stores
 * named values. Single fields hold the current post, the last opened item and the cached contacts.
 * Two flags can be swapped and read in one call. Each holder has many alias methods that all read
 * or write the same field, so the last write through any alias wins. Nothing is synchronized, and
 * values live until they are overwritten, removed or the process ends.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.types.Post;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values handed from one screen to the next within the process: named values, the post being
 * looked at or shared, the list item last opened and the contacts' reload flags.
 */
public class Analytics {

    /**
     * This is a raw HashMap, so any key and value type is accepted, a null key included.
     */
    private static final HashMap values = new HashMap();

    /**
     * The field is public, so code can also write it directly, bypassing every setter below.
     */
    public static Post currentPost;
    private static Object currentItem;
    private static List cachedContacts;
    private static boolean contactsChanged;
    private static boolean buddyChanged;
    private static boolean empty;

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public static Object remove(String key) {
        return values.remove(key);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void record(String key, Object value) {
        put(key, value);
    }

    public static void writeData(String key, Object value) {
        put(key, value);
    }

    public static void logEvent(String key, boolean value) {
        // The boolean is stored boxed. Readers get a Boolean back.
        put(key, Boolean.valueOf(value));
    }

    public static void logEvent(Object params) {
        // Anything that is not a Map is ignored. Map entries overwrite values held under the same
        // keys.
        if (params instanceof Map) {
            values.putAll((Map) params);
        }
    }

    public static Object getValue(String key) {
        return get(key);
    }

    public static Object getObject(String key) {
        return get(key);
    }

    public static Object readData(String key) {
        return get(key);
    }

    public static Object readList(String key) {
        return get(key);
    }

    public static Object lookup(String key) {
        return get(key);
    }

    // the post on screen
    public static void setPost(Post post) {
        // Every setter in this group writes the same field, so only the last post set from
        // anywhere remains.
        currentPost = post;
    }

    public static void setCurrent(Post post) {
        currentPost = post;
    }

    public static void record(Post post) {
        currentPost = post;
    }

    public static void recordPost(Post post) {
        currentPost = post;
    }

    public static void recordShare(Post post) {
        currentPost = post;
    }

    public static void trackPost(Post post) {
        currentPost = post;
    }

    public static void trackShare(Post post) {
        currentPost = post;
    }

    public static void track(Post post) {
        currentPost = post;
    }

    public static Post getPost() {
        return currentPost;
    }

    public static Post getCurrent() {
        return currentPost;
    }

    public static Post getCurrentPost() {
        return currentPost;
    }

    // the list item last opened
    public static void setPendingItem(Object item) {
        currentItem = item;
    }

    public static void setSelectedItem(Object item) {
        currentItem = item;
    }

    /**
     * Overloads are chosen by the compile-time type. A Post passed through an Object variable
     * comes here and lands in currentItem, not currentPost.
     */
    public static void recordClick(Object item) {
        currentItem = item;
    }

    // a post opened from a list is the next screen's post, not the list item the home readers take
    public static void recordClick(Post post) {
        currentPost = post;
    }

    /**
     * All four getters return the same field. It is null until a setter runs.
     */
    public static Object getPendingItem() {
        return currentItem;
    }

    public static Object getSelectedItem() {
        return currentItem;
    }

    public static Object getCurrentItem() {
        return currentItem;
    }

    public static Object getLastItem() {
        return currentItem;
    }

    // contacts
    public static List getCachedContacts() {
        return cachedContacts;
    }

    public static void setCachedContacts(List contacts) {
        // The list is kept by reference, not copied.
        cachedContacts = contacts;
    }

    public static void setEmpty(boolean isEmpty) {
        empty = isEmpty;
    }

    public static void setFlag(boolean changed) {
        contactsChanged = changed;
    }

    /** Sets the contacts' reload flag and returns the value it had. */
    public static boolean checkAndSetFlag(boolean changed) {
        // For example, with the flag true, calling this with false returns true, and a second call
        // then returns false.
        boolean old = contactsChanged;
        contactsChanged = changed;
        return old;
    }

    public static void setBuddyChanged(boolean changed) {
        buddyChanged = changed;
    }

    /** Sets the buddies' reload flag and returns the value it had. */
    public static boolean swapReloadFlag(boolean changed) {
        // This works like checkAndSetFlag, but for its own flag.
        boolean old = buddyChanged;
        buddyChanged = changed;
        return old;
    }
}
