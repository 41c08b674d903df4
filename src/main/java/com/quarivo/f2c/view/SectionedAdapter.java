/*
 * Adapter contract that says which positions are section rows, gives their ids and builds their
 * views.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.view.ViewGroup;

public interface SectionedAdapter {

    public boolean isSection(int position);

    public long getSectionId(int position);

    public View getSectionView(int position, View convertView, ViewGroup parent);
}
