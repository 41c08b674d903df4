/*
 * Menu entry that holds an id, a title, an icon and an intent. ActionPopupMenu.addItem sets the id
 * and title, and callers can set the intent on the returned item.
 */
package com.quarivo.f2c.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class PopupMenuItem {
    private int id;
    private String title;
    private Drawable icon;
    private Intent intent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }
}
