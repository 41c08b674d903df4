/*
 * Runnable that shows the progress dialog of whichever controller it was built with,
 * WebViewController or PayWebController; only one of the two fields is ever non-null.
 */
package com.quarivo.f2c.web;

/**
 * 显示进度对话框任务
 */
class ShowProgressTask implements Runnable {

	final WebViewController controller;
	final PayWebController payController;

	/**
	 * 构造函数
	 * 
	 * @param controller
	 */
	ShowProgressTask(WebViewController controller) {
		this.controller = controller;
		this.payController = null;
	}

	ShowProgressTask(PayWebController payWebController) {
		this.controller = null;
		this.payController = payWebController;
	}

	@Override
	public void run() {
		// The task is posted through a Handler, so show() runs on that handler's thread.
		if (controller != null && controller.progressDialog != null) {
			controller.progressDialog.show();
		}
		if (payController != null && payController.progressDialog != null) {
			// 开始显示风火轮
			payController.progressDialog.show();
		}
	}
}
