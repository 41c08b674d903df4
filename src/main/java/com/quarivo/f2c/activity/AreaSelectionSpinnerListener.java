/*
 * Handles a province choice in AreaSelectionActivity. It records the selected index and name,
 * loads that province's cities, and rebinds the city spinner with a fresh listener.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.quarivo.f2c.R;

class AreaSelectionSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AreaSelectionActivity activity;

	AreaSelectionSpinnerListener(AreaSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The index is read from the spinner rather than from the callback's position, and it must
		// fall within provinceNames.
		activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
		activity.provinceName = activity.provinceNames[activity.provinceIndex];// 获取省名
		// loadCities runs before the city spinner is bound, so the binding uses whatever cityNames
		// it leaves.
		activity.loadCities(activity.provinceName);

		activity.citySpinner = (Spinner) activity.findViewById(R.id.sub_category);
		activity.districtSpinner = (Spinner) activity.findViewById(R.id.second_category);
		// The district spinner is enabled only when showArea is true.
		activity.districtSpinner.setEnabled(activity.showArea);// 设置第二个下拉框是否可用

		activity.citySpinner = (Spinner) activity.findViewById(R.id.sub_category);
		activity.citySpinner.setPrompt(activity.resources.getString(R.string.prompt_select_city));
		activity.bindSpinner(activity.citySpinner, activity.cityAdapter, activity.cityNames);
		// Each province change sets a new AttributeSpinnerListener, built with this listener,
		// replacing the previous one.
		activity.citySpinner.setOnItemSelectedListener(new AttributeSpinnerListener(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
