/*
 * Applies results from contact and group operations to the contacts fragment on the handler's
 * thread, with msg.obj carrying each payload. Code 1 passes a contacts array to updateContacts.
 * Codes 2, 3 and 10 first dismiss the loading dialog and clear initialized, then open the new
 * group chat, finish the activity with RESULT_OK, or report an error by toast.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

class RelationshipContactsHandler extends Handler {
    final RelationshipContactsFragment fragment;

    RelationshipContactsHandler(RelationshipContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.fragment.updateContacts((Object[]) msg.obj);
                break;
            case 2:
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                // initialized is reset on each of these three replies, success and failure alike.
                this.fragment.initialized = false;
                this.fragment.openGroupChat((IMSDKJni.GroupParams) msg.obj);
                break;
            case 3:
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                this.fragment.initialized = false;
                this.fragment.getActivity().setResult(Activity.RESULT_OK);
                this.fragment.getActivity().finish();
                break;
            case 10:
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                this.fragment.initialized = false;
                IMSDKJni.RspParams rspParams = (IMSDKJni.RspParams) msg.obj;
                // Create-group errors show a limit message with eRspExtendCode filled into the
                // string. Invite-group errors show a toast only when selectedItems is set, and any
                // other code shows the no-network toast.
                if (rspParams.eRspErrCode == IMSDKJni.RspErrCode.CREATE_GROUP_RSP_ERR_CODE.value()) {
                    // String.format fills the resource's placeholder, so the string must hold one
                    // that matches the type of eRspExtendCode or formatting throws.
                    ToastUtils.show(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.my_group_max_limit_1), rspParams.eRspExtendCode));
                } else if (rspParams.eRspErrCode == IMSDKJni.RspErrCode.INVITE_GROUP_RSP_ERR_CODE.value()) {
                    if (this.fragment.selectedItems != null) {
                        ToastUtils.show(this.fragment.getActivity(), R.string.my_group_max_limit_2);
                        return;
                    }
                    return;
                } else {
                    ToastUtils.show(this.fragment.getActivity(), R.string.no_net);
                    return;
                }
            default:
                break;
        }
    }
}
