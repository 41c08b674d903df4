/*
 * Handles the category title bar: change 1 opens the search view. Close acts only while searchOpen
 * is true, which CategoryTouchListener sets on finger up. An open search is then closed and its
 * text cleared; otherwise the activity finishes.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.view.OnSelectListener;

class CategoryActionListener implements OnSelectListener {
    final CategoryFragment fragment;

    CategoryActionListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int i)
    {
        if (i == 1)
            fragment.searchView.setOpen(true);
    }

    @Override
    public void onClose()
    {
        if (fragment.searchOpen)
        {
            if (fragment.searchView.isOpen())
            {
                fragment.searchView.setOpen(false);
                fragment.searchView.searchEdit.setText("");
            } else
            {
                fragment.activity.finish();
            }
        }
    }

    @Override
    public void onSelect(int i)
    {
    }
}
