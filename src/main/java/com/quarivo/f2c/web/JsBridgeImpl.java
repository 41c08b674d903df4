package com.quarivo.f2c.web;

import android.os.Message;

class JsBridgeImpl implements JsBridge {
    final PayWebController controller;

    JsBridgeImpl(PayWebController payWebController) {
        this.controller = payWebController;
    }

    /**
     * 发送消息给Activity
     *
     * @param message 消息
     */
    @Override
    public void onClick(String message) {
        Message msg = controller.handler.obtainMessage(110);
        msg.obj = message;
        controller.handler.sendMessage(msg);
    }

    @Override
    public void showTimerUI(String html) {
        if (html == null) {
            return;
        }
        int index = html.indexOf("返回商户");
        if (index != -1) {
            controller.handler.sendEmptyMessage(120);
        }
    }
}
