/*
 * Filters an adapter's contacts by typed text on the Filter's worker thread and publishes the
 * matches back to the adapter. The first run saves the adapter's current list as filteredContacts,
 * which is the source every later query searches; an empty query returns that whole source.
 * Otherwise each contact is scored against the trimmed text and its pinyin variants, kept when the
 * score is not -1, and the kept contacts are sorted by name. publishResults then replaces the
 * adapter's contacts with the result and notifies observers.
 */
package com.quarivo.f2c.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactNameComparator;
import com.quarivo.f2c.ui.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ContactFilter extends Filter {

    final ContactAdapter adapter;

    ContactFilter(final ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence prefix) {
        if (adapter.debugEnabled) {

            Log.d(adapter.logTag, "constraint=" + prefix.toString().toUpperCase());
        }
        final FilterResults results = new FilterResults();
        synchronized (adapter.lock) {
            // Only the first filtering captures the source. Later calls keep searching that
            // snapshot even though publishResults replaces adapter.contacts.
            if (adapter.filteredContacts == null) {
                adapter.filteredContacts = adapter.contacts;
            }
        }
        // Empty or null text restores the full source list.
        if (TextUtils.isEmpty(prefix)) {
            synchronized (adapter.lock) {
                results.values = adapter.filteredContacts;
                results.count = adapter.filteredContacts.size();
            }
        } else {
            final List filteredList;
            synchronized (adapter.lock) {
                filteredList = adapter.filteredContacts;
            }

            final List mClients = new ArrayList();
            String input_value = prefix.toString().trim();

            // keep the contacts that match the input, remembering where they matched
            for (Contact mClient : (List<Contact>) filteredList) {
                if (adapter.debugEnabled) {
                    Log.d(adapter.logTag, "contact name =" + mClient.getName());
                }

                // matchScore gets both the input's variants from PinyinUtils and the raw text.
                List pinyins = PinyinUtils.getPinyinVariants(input_value);

                int index = mClient.matchScore(pinyins, input_value);
                // Any score other than -1 keeps the contact, and the score is saved on it as its
                // match index string.
                if (index != -1) {
                    mClient.setMatchIndex(String.valueOf(index));
                    mClients.add(mClient);
                }

            }
            if (adapter.debugEnabled) {
                Log.e(adapter.logTag, "PlanetFilter=" + mClients.size());
                for (Contact contact : (List<Contact>) mClients) {
                    Log.d(adapter.logTag, contact.getName() + ":" + contact.getPinyinList() + ":" + contact.getMatchIndex());
                }
            }
            // Sorting by name again gives results the same order as a list that setContacts
            // sorted.
            Collections.sort(mClients, new ContactNameComparator());
            results.values = mClients;
            results.count = mClients.size();
        }
        return results;

    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {

        // Runs on the UI thread. The adapter's shown list becomes the result list itself, while
        // filteredContacts keeps the full source.
        adapter.contacts = (List) results.values;
        if (adapter.contacts != null && adapter.debugEnabled) {
            Log.e(adapter.logTag, "publishResults size=" + adapter.contacts.size());
        }
        adapter.notifyDataSetChanged();
    }
}
