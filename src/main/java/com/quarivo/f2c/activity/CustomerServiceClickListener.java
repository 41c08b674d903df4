/*
 * Handles the quantity and submit buttons of CustomerServiceActivity. Decrease and increase move
 * submitQuantity by one, keeping it between 1 and owner.quantity, then update quantityText and the
 * amount. Submit starts the upload.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;

class CustomerServiceClickListener implements View.OnClickListener {
    final CustomerServiceActivity owner;

    CustomerServiceClickListener(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.decreaseButton:
            // Example: with quantity 3 the value moves only through 1, 2 and 3, and a click at
            // either bound changes nothing.
            if (owner.submitQuantity > 1) {
                owner.submitQuantity--;
                owner.quantityText.setText("" + owner.submitQuantity);
                owner.updateAmount(owner.submitQuantity);
            }
            break;
        case R.id.increaseButton:
            if (owner.submitQuantity < owner.quantity) {
                owner.submitQuantity++;
                owner.quantityText.setText("" + owner.submitQuantity);
                owner.updateAmount(owner.submitQuantity);
            }
            break;
        case R.id.submitButton:
            owner.startUpload();
            break;
        }
    }
}
