/*
 * Turns messages posted for AddAttentionFragment into UI updates and reads and changes the
 * fragment's package-visible fields directly. Codes 0 to 2 only show a toast. Code 3 branches on
 * arg1: 0 and 1 close the loading dialog, while 4 and 5 put a synthetic "all" record at the front
 * of a record list and append that list to cancelledAttentions. Code 4 then asks the fragment to
 * refresh its attention state. Code 5 also builds one Quantity per tab and passes both fragment
 * lists to the host AddAttentionActivity.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddAttentionActivity;
import com.quarivo.f2c.mould.types.Group;
import com.quarivo.f2c.mould.types.Quantity;
import com.quarivo.f2c.mould.types.Record;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

class AddAttentionHandler extends Handler{
    final AddAttentionFragment fragment;

    AddAttentionHandler(AddAttentionFragment fragment1) {

        super();
        fragment = fragment1;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Fallback list, used only when a code-3 message carries no Group; it then holds just the
        // "all" record.
        ArrayList arraylist = new ArrayList();
        switch (message.what) {
        case 0:
            ToastUtils.show(fragment.getActivity(), R.string.addattentionSuccess);
            break;
        case 1:
            ToastUtils.show(fragment.getActivity(), R.string.addattentionFailure);
            break;
        case 2:
            ToastUtils.show(fragment.getActivity(), R.string.addFailure);
            break;
        case 3:
            switch (message.arg1) {
            case 0:
                // The dialog is dismissed only while the fragment is loading, has more pages
                // pending and the dialog is actually showing; otherwise it is left as is.
                if (fragment.loadingDialog != null && fragment.isLoading && fragment.hasMore && fragment.loadingDialog.isShowing())
                    fragment.loadingDialog.dismiss();
                break;
            case 1:
                if (fragment.loadingDialog != null && fragment.isLoading && fragment.hasMore && fragment.loadingDialog.isShowing())
                    fragment.loadingDialog.dismiss();
                break;
            case 4: {
                // The "all" entry has id 0 and value "0" and is inserted at index 0, so it leads
                // whichever list receives it.
                Record record1 = new Record();
                record1.setId(0);
                record1.setName(fragment.getResources().getString(R.string.product_list_all));
                record1.setValue("0");
                if (message.obj != null && message.obj instanceof Group) {
                    Group group = (Group) message.obj;
                    if (group != null) {
                        ArrayList records = group.records;
                        // A Group whose records list is null adds nothing to cancelledAttentions,
                        // but refreshAttentionState still runs.
                        if (records != null) {
                            records.add(0, record1);
                            // Each such message appends one more list, and earlier lists are kept.
                            fragment.cancelledAttentions.add(records);
                        }
                    }
                } else {
                    arraylist.add(0, record1);
                    fragment.cancelledAttentions.add(arraylist);
                }
                fragment.refreshAttentionState();
                break;
            }
            case 5: {
                if (fragment.loadingDialog != null && fragment.isLoading && fragment.hasMore && fragment.loadingDialog.isShowing())
                    fragment.loadingDialog.dismiss();
                Record record = new Record();
                record.setId(0);
                record.setName(fragment.getResources().getString(R.string.product_list_all));
                record.setValue("0");
                if (message.obj != null && message.obj instanceof Group) {
                    Group group1 = (Group) message.obj;
                    if (group1 != null) {
                        ArrayList records = group1.records;
                        if (records != null) {
                            records.add(0, record);
                            fragment.cancelledAttentions.add(records);
                        }
                    }
                } else {
                    arraylist.add(0, record);
                    fragment.cancelledAttentions.add(arraylist);
                }
                // Walks titles by index, so tabIds and tabCounts must be at least as long as
                // titles; each code-5 message appends another full set of Quantity entries to
                // pendingAttentions.
                for (int i = 0; i < fragment.titles.length; i++) {
                    Quantity quantity = new Quantity();
                    quantity.id = fragment.tabIds[i];
                    quantity.title = fragment.titles[i];
                    quantity.count = fragment.tabCounts[i];
                    fragment.pendingAttentions.add(quantity);
                }
                ((AddAttentionActivity) fragment.activity).setContacts(fragment.pendingAttentions, fragment.cancelledAttentions);
                break;
            }
            default:
                break;
            }
            break;
        default:
            break;
        }
    }
}
