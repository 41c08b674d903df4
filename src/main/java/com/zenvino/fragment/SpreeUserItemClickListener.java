/*
 * Opens the buyer details screen when any list row other than the first is tapped.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.activity.BuyerDetailsAcitity;

class SpreeUserItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSpreeUserFragment fragment;

    SpreeUserItemClickListener(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // Position 0 is skipped, so taps on the first row do nothing.
        if (position == 0) {
            return;
        } else {
            // The intent carries no extras, so the details screen is not told which row was
            // tapped.
            final Intent intent = new Intent(
                    fragment.getActivity(), BuyerDetailsAcitity.class);
            fragment.startActivity(intent);
        }
    }

}
