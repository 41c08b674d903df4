/*
 * Keeps the chosen after-sale reason of CustomerServiceActivity in step with reasonSpinner. It
 * stores the selected position and looks up the reason name in reasonNames. For afterSaleType 1 or
 * 2 it then maps that name through reasonMap into reasonId.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

class CustomerServiceItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CustomerServiceActivity owner;

    CustomerServiceItemSelectedListener(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    /**
     * Returns an empty string for null or empty input, so a name missing from reasonMap leaves
     * reasonId empty instead of null.
     */
    private String emptyToBlank(String value) {
        if (value == null || "".equals(value)) {
            return "";
        } else {
            return value;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is read from the spinner, not from the callback argument. For any other
        // afterSaleType, reasonId keeps its earlier value.
        owner.selectedTag = owner.reasonSpinner.getSelectedItemPosition();
        owner.lastReason = owner.reasonNames[owner.selectedTag.intValue()];
        if (owner.afterSaleType == 1) {
            owner.reasonId = emptyToBlank((String) owner.reasonMap.get(owner.lastReason));
        } else if (owner.afterSaleType == 2) {
            owner.reasonId = emptyToBlank((String) owner.reasonMap.get(owner.lastReason));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
