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
        // secondItems must line up index for index with the items shown in the second spinner.
        int pos = this.outer.outer.activity.secondSpinner.getSelectedItemPosition();
        this.outer.outer.activity.selectedSecond = this.outer.outer.activity.secondItems[pos];
        // When hasChild is false nothing is appended, so the text equals the prefix plus the first
        // value.
        this.outer.outer.activity.displayView.setText( this.outer.outer.activity.labelPrefix + this.outer.outer.activity.selectedValue
                + ( this.outer.outer.activity.hasChild ? this.outer.outer.activity.selectedSecond : "" ));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
