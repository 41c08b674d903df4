/*
 * Receives sales volume replies for the GlobalSpreeUserFragment and passes a non-negative volume
 * to its count button. Replies that arrive after the fragment has left its activity are dropped.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SalesVolumeResult;

class SpreeUserDataHandler implements RequestListener {

    final GlobalSpreeUserFragment fragment;

    SpreeUserDataHandler(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(final RequestParams envelope) {
        // getActivity is null once the fragment is detached, and updating views then is skipped.
        if (fragment.getActivity() == null)
            return;
        if (envelope != null) {
            if (envelope.result != null) {
                final SalesVolumeResult salesVolumeResult = (SalesVolumeResult) envelope.result;
                // A negative salesVolume is ignored, so the button keeps its last value.
                if (salesVolumeResult != null && salesVolumeResult.salesVolume >= 0)
                    fragment.updateCountButton(salesVolumeResult.salesVolume);
            }
        }
    }

}
