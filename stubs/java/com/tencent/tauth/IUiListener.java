/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ open SDK (Tencent), which can't be had here:
 * the listener a QQ sign-in or share reports to.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
