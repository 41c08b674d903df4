package com.quarivo.f2c.web;

/**
 * * 显示风火轮
 * <p/>
 *
 */
class ShowProgressTask implements Runnable {

    final PayWebController controller;

    ShowProgressTask(PayWebController payWebController) {
        this.controller = payWebController;
    }

    @Override
    public void run() {
        if (controller.progressDialog != null) {
            // 开始显示风火轮
            controller.progressDialog.show();
        }
    }
}
