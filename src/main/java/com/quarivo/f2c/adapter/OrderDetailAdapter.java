/*
 * Binds a list of OrderItem entries to recycled rows on an order detail screen, showing name,
 * quantity, price, image and joined attribute text. Whether the after-sale and evaluate buttons
 * appear depends on the hosting activity's class and on each item's supportReturn,
 * isOrNotAfterSale and comment status. getView tags both buttons with the row position, and the
 * evaluate button also with the attribute text. One shared OrderDetailClickListener reads those
 * tags, plus the adapter's items and context, to start the next screen. The context passed in must
 * be an Activity, because the constructor casts it.
 */
package com.quarivo.f2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CompletedOrderDetailsActivity;
import com.quarivo.f2c.activity.NoEvaluateOrderDetailsActivity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements are cast to OrderItem on every access; after setItems replaces it,
	 * the ListView redraws only when notifyDataSetChanged is called.
	 */
	List items;
	private LayoutInflater inflater;
	
	Activity activity;
	
	/**
	 * Reassigned on every getView call, so it always refers to the holder of the row bound most
	 * recently.
	 */
	private OrderDetailViewHolder holder;
	
	/**
	 * Stays -1 until a button is tapped; the click listener then overwrites it with the position
	 * tag of the tapped button.
	 */
	int selectedPosition = -1;
	
	private String attributesText;
	private String amountText;

	private Resources resources;


	public OrderDetailAdapter(Context context,  List items, Handler amountChangeHandler) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;

		// Throws ClassCastException if the context is not an Activity; the instanceof checks in
		// getView and in the listener depend on this field.
		activity = (Activity)context;
		resources = this.context.getResources();
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A single listener instance serves every row; it tells rows apart only through the R.id.op
	 * tag set in getView.
	 */
	private OnClickListener clickListener = new OrderDetailClickListener(this);
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and cached in the holder stored as the view's
		// tag; a recycled view reuses that holder.
		if (convertView == null) {
			holder = new OrderDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.order_detail_item_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.itemNameView);
			holder.quantityView = (TextView) convertView.findViewById(R.id.quantityView);
			holder.amountView = (TextView) convertView.findViewById(R.id.amountView);
			holder.imageView = (ImageView) convertView.findViewById(R.id.itemImageView);
			holder.evaluateButton = (TextView) convertView.findViewById(R.id.evaluate_btn);
			holder.attributesView = (TextView) convertView.findViewById(R.id.attributes);
			holder.serviceButton = (TextView) convertView.findViewById(R.id.applyService);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailViewHolder) convertView.getTag();
		}
		
		String state = ((OrderItem) items.get(position)).orderGoodsCommentStatus;
		int itemStatus = ((OrderItem) items.get(position)).supportReturn;
		int drawback = ((OrderItem) items.get(position)).isOrNotAfterSale;

		// 按页面类型与商品状态决定售后和评价按钮是否显示
		if (activity instanceof NoEvaluateOrderDetailsActivity) {
			// supportReturn 0 hides the after-sale button; 1 shows it only while isOrNotAfterSale
			// is 0. For any other value, visibility is not set here and the view keeps its
			// previous state.
			if (itemStatus == 0) {
				holder.serviceButton.setVisibility(View.GONE);
				// Evaluation is offered only when the comment status is exactly "1"; null, empty and
				// any other value hide it.
				if (TextUtils.isEmpty(state) || !(state.equals("1"))) {  //判断是否能够评论
					holder.evaluateButton.setVisibility(View.GONE);
				} else {
					holder.evaluateButton.setVisibility(View.VISIBLE);   //能够评论
				}
			} else if (itemStatus == 1) {
				if (drawback == 0) {
					holder.serviceButton.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(state) || !(state.equals("1"))) {  //判断是否能够评论
						holder.evaluateButton.setVisibility(View.GONE);
					} else {
						holder.evaluateButton.setVisibility(View.VISIBLE);   //能够评论
					}
				} else if (drawback == 1){
					// An item already in after-sale shows neither button, whatever its comment
					// status.
					holder.serviceButton.setVisibility(View.GONE);
					holder.evaluateButton.setVisibility(View.GONE);
				}
			}
		} else if (activity instanceof CompletedOrderDetailsActivity) {
			// On completed orders, the evaluate button's visibility is never set. The after-sale
			// button is decided only when the static flag is set and the order type is 5; with the
			// flag set and any other type it is left untouched.
			if (CompletedOrderDetailsActivity.isSetCurrOrderType) {
				if (CompletedOrderDetailsActivity.currOrderType == 5) {
					if (itemStatus == 0) {
						holder.serviceButton.setVisibility(View.GONE);
					} else if (itemStatus == 1) {
						if (drawback == 0) {
							holder.serviceButton.setVisibility(View.VISIBLE);
						} else if (drawback == 1) {
							holder.serviceButton.setVisibility(View.GONE);
						}
					}
				}
			} else {
				holder.serviceButton.setVisibility(View.GONE);
			}
		} else {
			// Other host activities hide the after-sale button and leave the evaluate button as it
			// was.
			holder.serviceButton.setVisibility(View.GONE);
		}


		if (((OrderItem) items.get(position)).goodsAttrList != null) {
			ArrayList keys = ((OrderItem) items.get(position)).goodsAttrList;
			int length = keys.size();
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < length; i++) {
				b.append(((ItemKey) keys.get(i)).buildKey());
				if (i < length-1) {
					b.append("　");
				}
			}
			String attributes = b.toString();
			if (TextUtils.isEmpty(attributes)) {
				holder.attributesView.setVisibility(View.GONE);
			} else {
				holder.attributesView.setVisibility(View.VISIBLE);
				holder.attributesView.setText(attributes);
			}
		} else {
			holder.attributesView.setVisibility(View.GONE);
		}
		
		// The quantity must be a numeric string; an empty or null value falls back to "0", as in the
		// order list.
		holder.quantityView.setText(String.format(resources.getString(R.string.item_quantity_format), Integer.parseInt(TextUtils.isEmpty(((OrderItem) items.get(position)).goodsNum) ? "0" : ((OrderItem) items.get(position)).goodsNum)));
		holder.nameView.setText(((OrderItem) items.get(position)).name);
		// A non-empty promotionPrice takes precedence over price. For example, promotionPrice ""
		// and price "12.5" formats price, and both go through DecimalUtils.formatMoney.
		amountText = String.format(resources.getString(R.string.item_price_format),
				TextUtils.isEmpty(((OrderItem) items.get(position)).promotionPrice) ? DecimalUtils.formatMoney(((OrderItem) items.get(position)).price) : DecimalUtils.formatMoney(((OrderItem) items.get(position)).promotionPrice));
		holder.amountView.setText(amountText);
		
		ImageLoaderHelper.displayImage(((OrderItem) items.get(position)).img, holder.imageView);
		
		holder.evaluateButton.setOnClickListener(clickListener);
		// The position tag is how the listener finds this row's OrderItem in items.
		holder.evaluateButton.setTag(R.id.op, position);
		// Read back from the view after it has been filled; a hidden view yields empty text so a
		// recycled row does not carry the text of the row it showed before.
		attributesText = holder.attributesView.getVisibility() == View.VISIBLE ? holder.attributesView.getText().toString() : "";
		// The listener passes this text to the evaluation screen only when it is non-empty.
		holder.evaluateButton.setTag(R.id.str, attributesText);
		
		holder.serviceButton.setOnClickListener(clickListener);
		// The after-sale button carries only the position; it has no text tag.
		holder.serviceButton.setTag(R.id.op, position);
		
		return convertView;
	}

}
