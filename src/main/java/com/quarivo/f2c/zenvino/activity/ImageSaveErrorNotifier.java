/*
 * Posted through the handler when image compression runs out of memory, it shows the
 * compress-failure toast on the owning task's activity.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class ImageSaveErrorNotifier implements Runnable {
	
	final ImageSaveTask owner;
	
	ImageSaveErrorNotifier(ImageSaveTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		ToastUtils.show(owner.activity, R.string.moments_compress_fail);
	}
}
