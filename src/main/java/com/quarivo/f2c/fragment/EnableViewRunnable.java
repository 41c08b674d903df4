/*
 * Runnable that sets the share button of ProductBaseInfoFragment1 back to enabled each time it
 * runs; it touches a view, so it must run on the UI thread.
 */
package com.quarivo.f2c.fragment;

class EnableViewRunnable
    implements Runnable
{

    final ProductBaseInfoFragment1 fragment;

    EnableViewRunnable(ProductBaseInfoFragment1 productbaseinfofragment1)
    {
        super();
        this.fragment = productbaseinfofragment1;
    }

    public void run()
    {
        fragment.btnShare.setEnabled(true);
    }
}
