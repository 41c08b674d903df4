/*
 * Reacts to a city pick in the area spinners. It records the city and loads its districts, then
 * either fills and wires the district spinner or, when showArea is false, writes province plus
 * city into inputField.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class AttributeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AreaSelectionSpinnerListener outer;

    AttributeSpinnerListener(AreaSelectionSpinnerListener areaSelectionSpinnerListener) {
        outer = areaSelectionSpinnerListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index is read from citySpinner itself rather than the position argument, and
        // cityNames must line up with the spinner items or the lookup goes out of range.
        this.outer.activity.cityIndex = this.outer.activity.citySpinner.getSelectedItemPosition();
        this.outer.activity.cityName = this.outer.activity.cityNames[this.outer.activity.cityIndex];
        // Districts are loaded before binding so that districtNames holds the list for this city
        // when bindSpinner runs.
        this.outer.activity.loadDistricts(this.outer.activity.provinceName, this.outer.activity.cityName);
        if (this.outer.activity.showArea) {
            this.outer.activity.districtSpinner.setPrompt(this.outer.activity.resources.getString(R.string.select_attr_child_name));
            this.outer.activity.bindSpinner(this.outer.activity.districtSpinner, this.outer.activity.districtAdapter,
                    this.outer.activity.districtNames);
            // A new value listener is attached on every city pick.
            this.outer.activity.districtSpinner.setOnItemSelectedListener(new AttributeValueSpinnerListener(this));
        } else {
            this.outer.activity.inputField.setText(this.outer.activity.provinceName + this.outer.activity.cityName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
