package com.quarivo.f2c.web;

/**
 * 显示进度对话框任务
 */
class ShowProgressTask implements Runnable {

	final WebViewController controller;

	/**
	 * 构造函数
	 * 
	 * @param controller
	 */
	ShowProgressTask(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.progressDialog != null) {
			controller.progressDialog.show();
		}
	}
}
