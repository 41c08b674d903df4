/*
 * Title-bar listener for AreaSelectionActivity. Close finishes the activity; button 3 returns the
 * typed text together with the province, city and district codes under result code 4.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class AreaSelectionTitleListener implements OnSelectListener {

	final AreaSelectionActivity activity;

	AreaSelectionTitleListener(AreaSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {

	}

	@Override
	public void onChange(int position) {

		if (position == 3) {
			Intent i = new Intent();
			i.putExtra("CITY_SELECT_FLAG", activity.inputField.getText().toString());
			// Each code is looked up by the currently selected name and passed through nonEmpty
			// before it is put in the intent.
			i.putExtra("PROVINCE_ID", activity.nonEmpty(activity.provinceCodes.get(activity.provinceName)));
			i.putExtra("AREA_ID", activity.nonEmpty(activity.districtCodes.get(activity.districtName)));
			i.putExtra("CITY_ID", activity.nonEmpty(activity.cityCodes.get(activity.cityName)));
			activity.setResult(4, i);
			activity.finish();
		}
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
