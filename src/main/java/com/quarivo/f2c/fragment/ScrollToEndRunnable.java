/*
 * Scrolls the strip of selected contacts to its right end.
 */
package com.quarivo.f2c.fragment;

class ScrollToEndRunnable implements Runnable
{
    final ContactsItemClickListener parent;

    ScrollToEndRunnable(ContactsItemClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Overflow width. Example: 800 px of tiles in a 600 px view gives 200, so the view scrolls
        // to x = 200; when the tiles fit, the value is 0 or less and nothing moves.
        int maxW = parent.fragment.selectedContainer.getMeasuredWidth()
                - parent.fragment.headerScrollView.getWidth();
        if (maxW > 0)
        {
            parent.fragment.headerScrollView.smoothScrollTo(maxW, 0);
        }
    }
}
