/*
 * Binds a list of Order objects to listitem_order rows and keeps an ActivityItemHolder in each
 * row's tag, so the views are looked up only when a row is first inflated. setItems supplies the
 * raw list, getCount and getItemAt read it, and getView fills the order number, consignee,
 * version, the goods attribute keys and a colored status label.
 */
package com.quarivo.f2c.zenvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	public ActivityItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private ActivityItemHolder holder;
	private ArrayList items;

	/**
	 * Returns null when no list has been set; otherwise the element is cast to Order.
	 */
	public Order getItemAt(int position) {
		return items == null ? null : (Order) items.get(position);
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The views are found once per inflated row and stored in its tag; recycled rows take them
		// back from the tag.
		if (convertView == null) {
			holder = new ActivityItemHolder(this);
			convertView = inflater.inflate(R.layout.listitem_order, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.orderNoText);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.nicknameText);
			holder.tagsText = (TextView)convertView.findViewById(R.id.actCountText);
			holder.countText = (TextView)convertView.findViewById(R.id.submitVersionText);
			holder.statusText = (TextView)convertView.findViewById(R.id.goodsStatusText);
			convertView.setTag(holder);
		} else {
			holder = (ActivityItemHolder) convertView.getTag();
		}
		convertView.setFocusable(false);
		Order item = new Order();
		item = getItemAt(position);
		holder.nameText.setText(item.orderNo);

		
		if (item.address != null) {
			holder.subtitleText.setText(item.address.consignee);
		}
		
		holder.countText.setText(item.version+"");
		
		GoodsInfo goodsInfo = item.goodsInfo;
		if(goodsInfo!=null){
			// For each ItemKey, key.shopId + key.goodsId followed by a space is added to the
			// attributes line.
			ArrayList keys = goodsInfo.attrs;
			if(keys!=null){
				StringBuffer sb = new StringBuffer();
				Iterator it = keys.iterator();
				while(it.hasNext()){
					ItemKey key = (ItemKey) it.next();
					sb.append(key.shopId + key.goodsId+" ");
				}
				holder.tagsText.setText(sb);
			}
		}
		
		
		
		
		
		// The color and text are reset on every bind because rows are recycled; only statuses 2
		// and 4 change the color to hl_009900.
		holder.statusText.setTextColor(context.getResources().getColor(R.color.hl_ff0800));
		// Status 10 and unknown values show no status text.
		holder.statusText.setText("");
		switch (item.status) {
		case 0:
			holder.statusText.setText(R.string.saleConfirmedStatus);
			break;
		case 1:
			holder.statusText.setText(R.string.unProcessedStatus);
			break;
		case 2:
			holder.statusText.setText(R.string.errorStatus);
			holder.statusText.setTextColor(context.getResources().getColor(R.color.hl_009900));
			break;
		case 3:
			holder.statusText.setText(R.string.waitForSubmitPaymentStatus);
			break;
		case 4:
			holder.statusText.setText(R.string.paymentConfirmedStatus);
			holder.statusText.setTextColor(context.getResources().getColor(R.color.hl_009900));
			break;
		case 5:
			holder.statusText.setText(R.string.waitForSubmitExpressNoStatus);
			break;
		case 6:
			holder.statusText.setText(R.string.waitForSubmitExpressFeeStatus);
			break;
		case 7:
			holder.statusText.setText(R.string.postagePaymentConfirmedStatus);
			break;
		case 8:
			holder.statusText.setText(R.string.packageDeliveredStatus);
			break;
		case 9:
			holder.statusText.setText(R.string.waitForSubmitAddressStatus);
			break;
		case 11:
			holder.statusText.setText(R.string.historicalDataStatus);
			break;
		case 12:
			holder.statusText.setText(R.string.doneStatus);
			break;
		}
		return convertView;
	}
}
