/*
 * Closes the host activity of ImageDetailFragment when the bound view is clicked, whichever view
 * fires.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    FinishClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.getActivity().finish();
    }
}
