/*
 * Handles clicks on rows of the attention list in AddAttentionFragment. The two follow buttons
 * toggle attention for the row, and any other clicked view opens that row's shop home screen. Each
 * view's tag carries the row position that indexes fragment.items.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.mould.types.ContactInfo;

class AttentionItemClickListener implements View.OnClickListener {
    final AddAttentionFragment fragment;

    AttentionItemClickListener(AddAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.items != null){
            // The tag must be an Integer row position set when the row was bound, or unboxing
            // fails.
            int sec = (Integer) v.getTag();
            ContactInfo contactInfo = (ContactInfo) fragment.items.get(sec);
            if(v.getId() == R.id.button1 || v.getId() == R.id.button2){
                // A zipCode of "0" routes to addAttention and any other value to cancelAttention,
                // both given the same position.
                if(contactInfo.zipCode.equals("0")){
                    fragment.addAttention(sec);
                }else{
                    fragment.cancelAttention(sec);
                }
            }else{
                Intent intent = new Intent(fragment.getActivity(),ShopHomeRefreshActivity.class);
                // The contact's email field is what is passed as the shopId extra.
                intent.putExtra("shopId",contactInfo.email);
                fragment.startActivity(intent);
            }
        }
    }
}
