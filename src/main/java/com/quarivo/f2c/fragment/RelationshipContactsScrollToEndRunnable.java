/*
 * Scrolls the fragment's horizontal contact strip to its right end, reaching contactsLayout and
 * scrollView through the parent item listener. It reads the measured width, so it has to run after
 * layout for the value to be current.
 */
package com.quarivo.f2c.fragment;

class RelationshipContactsScrollToEndRunnable implements Runnable {
    final RelationshipContactsItemClickListener parent;

    RelationshipContactsScrollToEndRunnable(RelationshipContactsItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Overflow of the strip past the scroll viewport; for example 300 px of avatars in a 200
        // px viewport scrolls to 100. Nothing scrolls when the strip fits.
        int hx = this.parent.fragment.contactsLayout.getMeasuredWidth() - this.parent.fragment.scrollView.getWidth();
        if (hx > 0) {
            this.parent.fragment.scrollView.smoothScrollTo(hx, 0);
        }
    }
}
