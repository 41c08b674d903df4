/*
 * Sends clicks on the btn_no view to the callback's onCancel and clicks on btn_yes to onConfirm;
 * other view ids and a null callback do nothing.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

/**
 * 取消/确认按钮点击监听
 *
 */
final class StepperClickHandler implements View.OnClickListener {
	final ActionCallback handler;

	StepperClickHandler(ActionCallback handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			if (handler != null) {
				handler.onCancel();
			}
			break;
		case R.id.btn_yes:
			if (handler != null) {
				handler.onConfirm();
			}
			break;
		}
	}
}
