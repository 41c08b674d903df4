/*
 * Closing the dialog finishes AvailableGiftCard. A change to position 1 opens
 * BindingGiftCardActivity for a result, with FLAG set to true and request code 4. Any other
 * position, and any select event, is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class GiftCardDialogListener implements OnSelectListener {

    final AvailableGiftCard outer;

    GiftCardDialogListener(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    @Override
    public void onClose() {
        this.outer.finish();
    }

    @Override
    public void onSelect(int position) {
    }

    @Override
    public void onChange(int position) {
        if (position == 1) {
            Intent intent = new Intent(this.outer, BindingGiftCardActivity.class);
            intent.putExtra("FLAG", true);
            this.outer.startActivityForResult(intent, 4);
        }
    }
}
