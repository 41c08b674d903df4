/*
 * Binds the fragment's items list of ContactInfo entries to rows inflated from the
 * addattentionlist layout. Row views are reused through an AttentionViewHolder kept as the view
 * tag. The holder of the row being bound is also stored in the fragment's requestHelper field, so
 * after each getView call that field refers to the last bound row. Every clickable part of a row
 * shares the fragment's clickListener and carries the row position as its tag, which is how the
 * listener finds the matching item.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ContactInfo;

class AttentionListAdapter extends BaseAdapter {
    final AddAttentionFragment fragment;
    private LayoutInflater inflater;

	/**
	 * The inflater comes from the fragment's activity, so the fragment must be attached when the
	 * adapter is built.
	 */
	public AttentionListAdapter(AddAttentionFragment addattentionfragment1, Context context) {
        fragment = addattentionfragment1;
        
        inflater = LayoutInflater.from(fragment.getActivity());
    }

	@Override
    public int getCount () {
        int count;
        if (fragment.items == null) {
            count = 0;
        } else {
            count = fragment.items.size();
        }
        return count;
    }

    public Object getItem (int i) {
        return Integer.valueOf(i);
    }

    public long getItemId (int i) {
        return 0L;
    }

    public View getView (int i, View view, ViewGroup viewgroup) {

        if (fragment.items != null) {
            // A new row view gets a fresh holder filled with its child views. A recycled view
            // brings back the holder saved in its tag, so the findViewById lookups run once per
            // row view.
            if (view == null) {
                fragment.requestHelper = new AttentionViewHolder(fragment);
                view = inflater.inflate(R.layout.addattentionlist, null);

                fragment.requestHelper.avatar = (ImageView) view.findViewById(R.id.img);
                fragment.requestHelper.nameView = (TextView) view.findViewById(R.id.add_brandname);
                fragment.requestHelper.descView = (TextView) view.findViewById(R.id.detailname);
                fragment.requestHelper.actionButton = (ImageButton) view.findViewById(R.id.ib_attention);
                fragment.requestHelper.statusView = (TextView) view.findViewById(R.id.tv_attention);
                fragment.requestHelper.countView = (TextView) view.findViewById(R.id.attentionnum);
                
                view.setTag(fragment.requestHelper);
            } else {
                fragment.requestHelper = (AttentionViewHolder) view.getTag();
            }
            ContactInfo contact = (ContactInfo) fragment.items.get(i);
            // zipCode carries the follow state: "0" shows the not-followed text with the like
            // drawable, and "1" shows the followed text in another colour with the liked drawable.
            // Any other value leaves whatever a recycled row showed before.
            String status = contact.zipCode;
            if (status.equals("0")) {
            	fragment.requestHelper.statusView.setText(fragment.resources.getString(R.string.notconvern));
            	fragment.requestHelper.statusView.setTextColor(Color.parseColor("#262626"));
            	fragment.requestHelper.actionButton.setBackgroundResource(R.drawable.like);
            } else if (status.equals("1")) {
            	fragment.requestHelper.statusView.setText(fragment.resources.getString(R.string.attention));
            	fragment.requestHelper.statusView.setTextColor(Color.parseColor("#d90000"));
            	fragment.requestHelper.actionButton.setBackgroundResource(R.drawable.liked);
            }
            fragment.displayImageDefault(contact.phone, fragment.requestHelper.avatar);
            fragment.requestHelper.nameView.setText(contact.name);
            fragment.requestHelper.descView.setText(contact.remark);
            // The count line is the contact's address field followed by a string resource, e.g. an
            // address of "12" shows "12" directly followed by that text.
            fragment.requestHelper.countView.setText((new StringBuilder()).append(contact.address).append(fragment.resources.getString(R.string.notattention)).toString());
            fragment.requestHelper.statusView.setOnClickListener(fragment.clickListener);
            fragment.requestHelper.actionButton.setOnClickListener(fragment.clickListener);
            // Position tags on the avatar, status text and button let the shared clickListener
            // tell which row was tapped.
            fragment.requestHelper.avatar.setTag(Integer.valueOf (i));
            fragment.requestHelper.avatar.setOnClickListener(fragment.clickListener);
            fragment.requestHelper.statusView.setTag(Integer.valueOf(i));
            fragment.requestHelper.actionButton.setTag(Integer.valueOf(i));
        }
        return view;
    }

}
