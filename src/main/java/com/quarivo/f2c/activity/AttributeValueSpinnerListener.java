package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Appends the second-level choice to the label built from the first spinner's value.
 */
class AttributeValueSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AttributeSpinnerListener outer;

    AttributeValueSpinnerListener(AttributeSpinnerListener attributeSpinnerListener) {
        outer = attributeSpinnerListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // districtNames must line up index for index with the items shown in the district spinner.
        int pos = this.outer.outer.activity.districtSpinner.getSelectedItemPosition();
        this.outer.outer.activity.districtName = this.outer.outer.activity.districtNames[pos];
        // When showArea is false nothing is appended, so the text equals the prefix plus the first
        // value.
        this.outer.outer.activity.inputField.setText( this.outer.outer.activity.provinceName + this.outer.outer.activity.cityName
                + ( this.outer.outer.activity.showArea ? this.outer.outer.activity.districtName : "" ));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
