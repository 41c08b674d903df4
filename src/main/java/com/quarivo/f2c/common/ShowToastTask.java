/*
 * Runnable that ShareMessageManager posts to its handler after running out of memory while
 * preparing share files; it shows the memory failure toast using the stored context.
 */
package com.quarivo.f2c.common;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class ShowToastTask implements Runnable {

	final ShareMessageManager owner;
	final Context context;
	
	ShowToastTask(ShareMessageManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		ToastUtils.show(context, R.string.msg_memory_encodebitmap_failure);
	}

}
