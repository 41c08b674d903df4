/*
 * Dismiss listener whose only action is calling onRecordDismiss on the owning RecordButton.
 */
package com.quarivo.f2c.view;

import android.content.DialogInterface;

/**
 * 对话框消失后通知录音按钮
 */
class RecordButtonDismissListener implements DialogInterface.OnDismissListener {
	
	final RecordButton owner;

	RecordButtonDismissListener(RecordButton recordButton) {
		owner = recordButton;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.onRecordDismiss();
	}

}
