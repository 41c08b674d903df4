/*
 * Runnable that stops the animation on a LoadingDialog's image view when it runs.
 */
package com.quarivo.f2c.view;

class ClearAnimationTask implements Runnable {
    final LoadingDialog owner;

    ClearAnimationTask(LoadingDialog loadingDialog) {
        owner = loadingDialog;
    }


    @Override
    public void run() {
        owner.imageView.clearAnimation();
    }
}
