/*
 * Clears the input of the NotStartFragment whenever its refresh callback is invoked.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.view.Refreshable;

class NotStartHideCallback implements Refreshable {

    final NotStartFragment fragment;

    NotStartHideCallback(final NotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.resetInput();
    }

}
