/*
 * Opens the item behind a tapped reply row, passing the row's parent to BrandRingHelper, unless
 * the tap came from the avatar cover view.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.ref.RefHolder;

class ReplyAllItemClickListener implements AdapterView.OnItemClickListener {
    final ReplyAllFragment fragment;

    ReplyAllItemClickListener(ReplyAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        if (view.getId() != R.id.commented_user_avatar_cover) {
            // Subtracting 1 assumes exactly one header row: for example, list position 3 maps to
            // dataList index 2.
            this.fragment.pendingRemovePosition = position - 1;
            BrandRingHelper.handleItemClick(this.fragment.getActivity(), ((RefHolder) this.fragment.dataList.get(this.fragment.pendingRemovePosition)).parent, null);
        }
    }
}
