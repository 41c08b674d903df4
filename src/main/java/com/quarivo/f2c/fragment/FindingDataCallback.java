/*
 * Copies the returndata string from a request's JSON result into FindingFragment's nearbyText.
 */
package com.quarivo.f2c.fragment;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class FindingDataCallback implements RequestListener
{

    final FindingFragment fragment;

    FindingDataCallback( final FindingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {
        if ( params.result != null )
        {
            Extra extra = (Extra) params.result;
            final JSONObject msgInfo = extra.json;
            if ( msgInfo != null )
            {
				// optString returns an empty string for a missing key, so an absent value still
				// sets the text instead of throwing.
				fragment.nearbyText.setText(msgInfo.optString("returndata"));
            }

        }
    }

}
