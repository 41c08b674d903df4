/*
 * Turns the owner's shareButton back on when run. It touches a view, so it must run on the UI
 * thread.
 */
package com.quarivo.f2c.fragment;

/**
 * Posted with a delay to turn the share button back on after it was disabled.
 */
class EnableShareButtonRunnable implements Runnable {
    final ProductBaseInfoFragment3 owner;

    EnableShareButtonRunnable(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void run() {
        owner.shareButton.setEnabled(true);
    }
}
