/*
 * Keeps the AbsListView and ActionCallback given at construction in private fields.
 */
package com.quarivo.f2c.animation;

import android.widget.AbsListView;

public class TitleActionAdapter {
    private ActionCallback callback;
    private AbsListView listView;

    public TitleActionAdapter(AbsListView listView, ActionCallback callback) {
        this.callback = callback;
        this.listView = listView;
    }
}
