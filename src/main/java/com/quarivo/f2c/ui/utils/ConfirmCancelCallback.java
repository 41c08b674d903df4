/*
 * Callback for a two-button dialog, with one method for each button.
 */
package com.quarivo.f2c.ui.utils;

/**
 * 用于Dialog按钮的点击事件回调
 */
public interface ConfirmCancelCallback {
    void onConfirm();

    void onCancel();
}
