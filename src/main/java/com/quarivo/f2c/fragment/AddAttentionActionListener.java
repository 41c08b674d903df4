/*
 * Reacts to the add-attention screen's action bar: only the close action does anything, finishing
 * the fragment's hosting activity, while change and select events are ignored.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.view.OnSelectListener;

class AddAttentionActionListener implements OnSelectListener {
    final AddAttentionFragment fragment;

    AddAttentionActionListener(AddAttentionFragment addattentionfragment) {
        this.fragment = addattentionfragment;
    }

    @Override
    public void onChange(int i)
    {
    }

    @Override
    public void onClose()
    {
        fragment.activity.finish();
    }

    @Override
    public void onSelect(int i)
    {
    }
}
