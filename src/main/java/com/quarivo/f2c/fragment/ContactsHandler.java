/*
 * Applies background results to ContactsFragment on the handler's looper, chosen by message code.
 * Code 1 hands the buddy array from ContactsLoadRunnable to updateContacts. Code 2 opens the
 * created group chat, code 3 returns RESULT_OK and finishes the activity, and code 10 reports a
 * failed group creation. Other codes are ignored.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

class ContactsHandler extends Handler
{
    final ContactsFragment fragment;

    ContactsHandler(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                fragment.updateContacts((Object[]) msg.obj);
                break;
            case 2:
                // Codes 2, 3 and 10 each end a request started in ContactsClickListener. Each one
                // dismisses the progress dialog and clears searchOpened so the confirm button
                // works again.
                if (fragment.progressDialog.isShowing())
                {
                    fragment.progressDialog.dismiss();
                }
                fragment.searchOpened = false;
                fragment.openGroupChat((IMSDKJni.GroupParams) msg.obj);
                break;

            case 3:
                if (fragment.progressDialog.isShowing())
                {
                    fragment.progressDialog.dismiss();
                }
                fragment.searchOpened = false;
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
                break;

            case 10:
                if (fragment.progressDialog.isShowing())
                {
                    fragment.progressDialog.dismiss();
                }
                fragment.searchOpened = false;
                ToastUtils.showToastById(fragment.getActivity(), R.string.create_group_fail);
                break;
            default:
                break;
        }
    }
}
