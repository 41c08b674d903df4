package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

/**
 * Reacts to a pick in the first spinner and, when the attribute has children, wires the second
 * spinner to follow it.
 */
class AttributeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AreaSelectionSpinnerListener outer;

    AttributeSpinnerListener(AreaSelectionSpinnerListener areaSelectionSpinnerListener) {
        outer = areaSelectionSpinnerListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is read back from the first spinner rather than taken from the callback
        // argument, so values must have at least as many entries as that spinner.
        this.outer.activity.selectedPosition = this.outer.activity.firstSpinner.getSelectedItemPosition();
        this.outer.activity.selectedValue = this.outer.activity.values[this.outer.activity.selectedPosition];
        this.outer.activity.updateDisplay(this.outer.activity.labelPrefix, this.outer.activity.selectedValue);
        if (this.outer.activity.hasChild) {
            // The prompt, items and listener for the second spinner are reset on every
            // first-spinner change, so its choices always follow the current first value.
            this.outer.activity.secondSpinner.setPrompt(this.outer.activity.context.getString(R.string.select_attr_child_name));
            this.outer.activity.populateSpinner(this.outer.activity.secondSpinner, this.outer.activity.firstItems,
                    this.outer.activity.secondItems);
            this.outer.activity.secondSpinner.setOnItemSelectedListener(new AttributeValueSpinnerListener(this));
        } else {
            // Without children the label is final here, because no second spinner listener is
            // attached on this branch.
            this.outer.activity.displayView.setText(this.outer.activity.labelPrefix + this.outer.activity.selectedValue);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
