/*
 * Receives the result of loading brand contacts. A failed load is retried while pageIndex stays
 * below 3, and after that a toast is shown and the loading dialog closed. A successful load closes
 * the dialog, sets an analytics flag, and hands the list to the adapter. The title view and side
 * bar are toggled to match the list.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.List;

// Callback for loading the brand contacts
class BrandContactsLoadCallback implements RequestListener {
    final BrandContacts activity;

    BrandContactsLoadCallback(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        if (retVal == null || retVal.result == null) {
            // Each failure raises pageIndex and calls scheduleScrollReset until the limit. For
            // example, starting at 0, the first two failures (1, 2) call it again, and the third
            // (3) gives up with a toast.
            activity.pageIndex += 1;
            if (activity.pageIndex < 3) {
                activity.scheduleScrollReset();
            } else {
                ToastUtils.show(activity, R.string.brand_contact);
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
            }
        } else {
            Analytics.put("brand_loadFromCache_used", true);
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            // Unchecked cast: result is expected to be a List of Contact.
            List<Contact> list = (List<Contact>) retVal.result;
            // With a non-null list, the title is hidden and the side bar is shown only when the
            // list is non-empty. For example, an empty list hides both. A null list or missing
            // adapter shows the title instead.
            if (activity.contactAdapter != null && list != null) {
                activity.titleView.setVisibility(View.GONE);
                activity.sideBar.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                activity.contactAdapter.setContacts(list);
                activity.contactAdapter.notifyDataSetChanged();
            } else {
                activity.titleView.setVisibility(View.VISIBLE);
                activity.sideBar.setVisibility(View.GONE);
            }
        }
    }
}
