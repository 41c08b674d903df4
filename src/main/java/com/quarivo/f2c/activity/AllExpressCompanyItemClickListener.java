/*
 * Returns the tapped company to the caller with RESULT_OK and closes the picker. The name comes
 * from the company's min field, the code from max, and index is the list position.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AllExpressCompanyItemClickListener implements AdapterView.OnItemClickListener {

	final AllExpressCompanyActivity activity;

	AllExpressCompanyItemClickListener(AllExpressCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes companies directly, which matches the adapter's row order.
		String name = activity.companies.get(position).min;
		String code = activity.companies.get(position).max;
		Intent intent = new Intent();
		Bundle extrasString = new Bundle();
		extrasString.putString("name", name);
		extrasString.putString("code", code);
		extrasString.putInt("index", position);
		intent.putExtras(extrasString);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
