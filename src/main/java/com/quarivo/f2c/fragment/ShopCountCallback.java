/*
 * Writes the my_home_preference_brand text into the subtitle of MyhomeFragment1, with the reply's
 * data value as its argument. An empty data value or the literal text "null" is shown as 0
 * instead. A missing data key only prints the stack trace and leaves the subtitle as it was, as
 * does a null result.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONException;

/**
 * ShopCount callback processor
 */
class ShopCountCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	ShopCountCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			Extra model = (Extra) params.result;
			try
            {
				String data = model.json.getString("data");
			
				if (data == null || TextUtils.isEmpty(data))
                {
					String statsText = String.format(owner.resources.getString(R.string.my_home_preference_brand), 0);
					owner.subtitleView.setText(statsText);
                }
                else if ("null".equals(data))
                {
					String statsText = String.format(owner.resources.getString(R.string.my_home_preference_brand), 0);
					owner.subtitleView.setText(statsText);
                }
                else
                {
					// data goes in as a String while the other two branches pass the integer 0, so
					// the pattern's placeholder has to accept both kinds of argument.
					String statsText = String.format(owner.resources.getString(R.string.my_home_preference_brand), data);
					owner.subtitleView.setText(statsText);
                }
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
		}
	}
}
