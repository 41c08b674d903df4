/*
 * Runnable that sets the share button of ProductBaseInfoFragment2 back to enabled each time it
 * runs; it touches a view, so it must run on the UI thread.
 */
package com.quarivo.f2c.fragment;

class EnableViewRunnable2 implements Runnable {
        final ProductBaseInfoFragment2 fragment;

        EnableViewRunnable2(ProductBaseInfoFragment2 productbaseinfofragment2) {
            this.fragment = productbaseinfofragment2;
        }

        public void run() {
            fragment.btnShare.setEnabled(true);
        }

    }
