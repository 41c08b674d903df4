/*
 * Base list adapter for contacts. setContacts stores the list under a shared lock and can sort it
 * by name; subclasses draw each contact row through getContactView, and any rows before the
 * contacts come from a list of header views. Filtering goes to a ContactFilter created on first
 * request. That filter replaces the adapter's contacts with its results and reads the full list
 * from filteredContacts, both guarded by the same lock. Section lookup matches a section value
 * against each contact's first initial.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base adapter for contact lists with letter sections, header views and filtering.
 */
public abstract class ContactAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    /**
     * The contacts now shown; after filtering this holds the filter's results rather than the full
     * list.
     */
    List contacts;
    /**
     * Full-list snapshot taken by ContactFilter on its first run. It is null until then and is
     * reset to null by setContacts, so the next filter starts from the new list.
     */
    List filteredContacts;
    protected Context context;
    String logTag = "ContactAdapter";
    boolean debugEnabled = false;
    protected boolean sorted;
    protected boolean sectionsHidden = false;
    private ContactFilter filter;
    /**
     * Guards contacts and filteredContacts between setContacts and the filter's background work.
     */
    final Object lock = new Object();

    /**
     * A null value counts as no headers in getView and getHeaderCount.
     */
    private ArrayList headerViews = null;

    public ContactAdapter(final Context context, final List contacts) {
        this.context = context;
        setContacts(contacts);
    }

    public abstract View getContactView(int pos, View convertView, ViewGroup parent);

    /**
     * Returns null, rather than throwing, for an out-of-range position or when no list is set.
     */
    public Contact getContact(final int position) {
        return contacts != null && position >= 0 && position < contacts.size() ? (Contact) contacts.get(position) : null;
    }

    public void setContacts(final List contacts) {
        setContacts(contacts, true);
    }

    /**
     * Replaces the contact list under the lock, sorting it when requested
     */
    public void setContacts(final List contacts, final boolean sorted) {
        this.sorted = sorted;
        List list = contacts;
        // A null list becomes an empty one, so getCount and the filter can call size on it.
        if (list == null) {
            list = new ArrayList();
        }
        synchronized (lock) {
            if (this.sorted) {
                // Sorts the caller's own list in place, so the caller sees the new order too.
                Collections.sort(list, new ContactNameComparator());
            }
            this.contacts = list;
            this.filteredContacts = null;
        }
    }

    public void setSectionsHidden(boolean sectionsHidden) {
        this.sectionsHidden = sectionsHidden;
    }

    /**
     * Clearing in place also empties the list that was passed to setContacts, since the adapter
     * holds it by reference.
     */
    public void clear() {
        if (contacts != null) {
            contacts.clear();
            contacts = null;
        }
        if (filteredContacts != null) {
            filteredContacts.clear();
            filteredContacts = null;
        }
    }

    @Override
    public int getCount() {
        // Contacts plus header rows; e.g. 10 contacts and 2 headers give 12.
        int count = contacts == null ? 0 : contacts.size();
        return count + getHeaderCount();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(final int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getPositionForSection(final int section) {
        // Scans contact rows only and compares the char code of each upper-cased first initial
        // with section. E.g. section 'B' (66) returns the first contact whose initial starts with
        // B, or -1 if there is none.
        for (int i = 0; i < getCount() - getHeaderCount(); i++) {
            String initial = getContact(i).getInitials().substring(0, 1).toUpperCase();
            char firstChar = initial.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(final int position) {
        // Every position reports section 0, and getSections returns null, so no section labels are
        // supplied.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        int hc = getHeaderCount();
        // Positions below the header count return the header view itself. Later positions are
        // shifted down by that count, and a recycled header view is not passed on as convertView,
        // so a contact row never reuses it.
        return position < hc ? (View) headerViews.get(position) : getContactView(position - hc, headerViews == null || !headerViews.contains(convertView) ? convertView : null, parent);
    }
    public int getHeaderCount() {
        int hc = 0;
        // With sections hidden and more than one header view, only one header is counted;
        // otherwise all of them count. E.g. three headers with sections hidden give 1.
        if (!sectionsHidden || headerViews == null || headerViews.size() <= 1) {
            hc = headerViews == null ? 0 : headerViews.size();
        } else {
            hc = 1;
        }
        return hc;
    }

}
