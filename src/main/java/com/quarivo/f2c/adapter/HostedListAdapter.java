/*
 * Wraps a ConfirmOrderController as a list adapter. The count, items, row views and section ids
 * all come from the host, and this class only forwards calls. The constructor registers itself
 * with the host through setAdapter, so the host can reach the adapter it feeds.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.activity.ConfirmOrderController;
import com.quarivo.f2c.view.SectionedAdapter;
import com.quarivo.f2c.view.TreeNode;

public class HostedListAdapter extends BaseAdapter implements SectionedAdapter {

    ConfirmOrderController host;

    public HostedListAdapter(ConfirmOrderController host) {
        this.host = host;
        host.setAdapter(this);
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        return host.buildItemView(position, convertView, parent);
    }

    public TreeNode itemAt(int index) {
        // Casts the host's entry to TreeNode; the index must be below the host's item count.
        return (TreeNode) host.getItems().get(index);
    }

    @Override
    public long getSectionId(int index) {
        return host.getItemId(index);
    }

    @Override
    public boolean isSection(int position) {
        // No position is treated as a section header here.
        return false;
    }

    @Override
    public int getCount() {
        return host.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return host.getView(position, convertView, parent);
    }

}
