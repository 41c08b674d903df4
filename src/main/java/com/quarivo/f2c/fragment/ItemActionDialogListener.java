/*
 * Handles the two choices of a per-row action dialog. Choice 0 opens a quantity editor prefilled
 * with the row's quantity and its inventory message. Choice 1 records the row and its view as
 * pending and shows a confirmation dialog whose clicks go to the fragment itself.
 */
package com.quarivo.f2c.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;

class ItemActionDialogListener implements DialogInterface.OnClickListener {
	
	final SubShoppingCartFragment cartFragment;
	
	final int position;
	
	final View view;
	
	ItemActionDialogListener(SubShoppingCartFragment cartFragment,int pos,View v){
		this.cartFragment = cartFragment;
		this.position = pos;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			// The edit dialog is built and bound through initEditBar once, then reused;
			// pendingIndex tells later code which row the edited quantity belongs to.
			if (cartFragment.dialog == null) {
				cartFragment.dialog = new Dialog(cartFragment.getActivity(), R.style.Dialog);
				View dialogView = LayoutInflater.from(cartFragment.getActivity()).inflate(R.layout.act_editbanner_dialog,
						null);
				cartFragment.dialog.setContentView(dialogView);
				cartFragment.initEditBar(dialogView);
			}
			cartFragment.pendingIndex = position;
			cartFragment.editText.setText(cartFragment.cartItems.get(position).quantity + "");

			String str = String.format(cartFragment.resources.getString(R.string.no_enough_stock_1),
					cartFragment.cartItems.get(position).inventory);
			cartFragment.selectedCountText.setText(str);
			Editable edit = cartFragment.editText.getText();
			// Moving the cursor to the end of the prefilled number lets typing continue after it.
			Selection.setSelection(edit, edit.length());
			cartFragment.dialog.show();
			break;
		case 1:
			cartFragment.pendingPosition = position;
			cartFragment.pendingView = view;
			if (cartFragment.confirmDialog == null) {
				cartFragment.confirmDialog = DialogFactory.createDialog(cartFragment.getActivity(), R.string.buy_number,
						R.string.cancel, R.string.confirm, cartFragment);
			}
			cartFragment.confirmDialog.show();
			break;
		}
	}
}
