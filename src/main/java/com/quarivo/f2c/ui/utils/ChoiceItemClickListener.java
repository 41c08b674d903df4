/*
 * Keeps a shared boolean array in single-choice form. A click sets only the clicked position to
 * true, tells the adapter to redraw, then reports the position through IndexCallback. The array is
 * the one passed in, so the adapter and the caller see the same marks.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * An Adapter Item ClickListener which marks the clicked item as the only checked one
 *
 */
final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final IndexCallback callback;
    final boolean[] checked;
    final ChoiceAdapter adapter;

    ChoiceItemClickListener(IndexCallback callback, boolean[] checked, ChoiceAdapter adapter) {
        this.callback = callback;
        this.checked = checked;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no callback the click changes nothing, not even the marks.
        if (callback != null) {
            // E.g. with three items, a click on 1 gives false, true, false.
            for (int i = 0, length = checked.length; i < length; i++) {
                if (position == i) {
                    checked[position] = true;
                } else {
                    checked[i] = false;
                }
            }
            adapter.notifyDataSetChanged();
            callback.onItemSelected(position);
        }
    }
}
