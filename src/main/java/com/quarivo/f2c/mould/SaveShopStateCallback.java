/*
 * Listener that turns on the user score flag in PreferenceStore when the delivered Index result is
 * non-null with code 0. Any other result leaves the flag untouched.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.mould.types.Index;
import com.quarivo.f2c.ui.utils.PreferenceStore;

final class SaveShopStateCallback implements RequestListener {

	@Override
	public void onRequest ( RequestParams request ) {
		Index index = (Index) request.result;
		if ( index != null && index.code == 0 ) {
			PreferenceStore.setUserScoreFlag( true );
		} 
	}
	
}
