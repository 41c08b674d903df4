/*
 * Binds order rows for a fragment's order list and drives the pay flow that starts from those
 * rows. getView parses each order's status string and uses it to choose the number shown, the
 * status text and which action controls are visible. In mode 1 it also attaches
 * CancelClickListener and PayClickListener to each row. Those listeners read the package-level
 * fields orders, context, cancelDialog and remindDialog and call back into handleAction. Payment
 * opens PayActivity for a non-zero amount, or asks for the order's status when the amount is "0".
 * A position waiting on cancelOrder is kept in pendingPosition until resumePendingPay runs it.
 */
package com.quarivo.f2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AddIdCardActivity;
import com.quarivo.f2c.activity.MyAllOrdersActivity;
import com.quarivo.f2c.activity.PayActivity;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends BaseAdapter{
	private OrderViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners can read the same list the rows were bound from.
	 */
	List orders;
	Context context;
	private String payLabel;
	private String priceLabel;
	private String amountFormat;
	private String amountPrefix;
	private String quantityFormat;
	private String refundLabel;
	private String cancelledText;
	private String pendingPayText;
	private String sentText;
	private String completedText;
	private String closedText;
	private String emptyStatus;
	private String refundedText;
	private String extraLabel;
	protected Fragment fragment = null;
	private int mode =1;
	/**
	 * Set to the position being paid just before PayActivity is started; it starts at -1.
	 */
	public int payingPosition = -1;
	
	/**
	 * Position waiting to pay after cancelOrder; -1 means nothing is waiting.
	 */
	private int pendingPosition = -1;
	
	Dialog cancelDialog;
	/**
	 * Inflates rows with the fragment's activity, but reads all labels from the given context. The
	 * order list must not be null, because getCount calls size on it directly.
	 */
	public OrderListAdapter(Fragment fragment, Context context, List orders , int mode) {
		inflater = LayoutInflater.from(fragment.getActivity());
		this.orders = orders;
		this.mode = mode;
		payLabel = context.getResources().getString(R.string.text_pay_immediately_btn)
				;
		priceLabel = context.getResources().getString(R.string.text_item_price_tip)
				;
		amountFormat = context.getResources().getString(R.string.order_detail_amount_txt)
				;
		amountPrefix = context.getResources().getString(R.string.text_currency_code)
				;
		quantityFormat = context.getResources().getString(R.string.text_qty_prefix)
				;
		refundLabel = context.getResources().getString(R.string.notify_deliver_btn)
				;
		cancelledText = context.getResources().getString(R.string.order_common_repealed)
				;
		pendingPayText = context.getResources().getString(R.string.order_common_nopay)
				;
		sentText = context.getResources().getString(R.string.order_common_deliver)
				;
		completedText = context.getResources().getString(R.string.order_common_complete)
				;
		closedText = context.getResources().getString(R.string.order_common_cancel)
				;

		emptyStatus = context.getResources().getString(R.string.tip_item_remove)
				;

		refundedText = context.getResources().getString(R.string.text_refunded_label)
				;
		extraLabel = context.getResources().getString(R.string.content_expired_postfix)
				;
		this.fragment = fragment;
		this.context = context;
	}
	@Override
	public int getCount() {
		return orders.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOrders(List orders){
		this.orders = orders;
	}
	
	
	private OrderInfo selectedOrder;
	
	
	
	
	/**
	 * Sends the batch number through MouldRequests.requestWithTimestamp and hands the reply to
	 * OrderNameCallback.
	 */
	private void cancelOrder(String orderBatchNum){
		MouldRequests.requestWithTimestamp(context, orderBatchNum, new OrderNameCallback(this));
		
	}
	
	
	
	/**
	 * The pending position is cleared before paying, so a second call does nothing until
	 * handleAction sets it again.
	 */
	public void resumePendingPay(){
		int position = pendingPosition;
		pendingPosition = -1;
		if(position != -1){
			payOrder(position);
		}
	}
	/**
	 * The analytics event is sent even when the order has no batch number and the method returns
	 * early.
	 */
	public void payOrder(int position){
		
		AnalyticsHelper.onEvent(context,"order_pay_click","nopay2pay");
		if(((OrderInfo) orders.get(position)).orderBatchNum == null || "".equals(((OrderInfo) orders.get(position)).orderBatchNum))
			return ;
		// The comparison is on the trimmed string, so only the exact text "0" takes the
		// status-check branch; "0.00" still opens PayActivity. The money value must not be null.
		String orderSum = ((OrderInfo) orders.get(position)).money.trim();
		boolean isBonded = false;
		// Order type 1 is passed to PayActivity as isBonded=true.
		if(((OrderInfo) orders.get(position)).orderType == 1){
			isBonded = true;
		}
		if(!orderSum.equals("0")){
			payingPosition = position;
			Intent intent2PayView = new Intent(context, PayActivity.class);
			intent2PayView.putExtra("money", ((OrderInfo) orders.get(position)).money);
			intent2PayView.putExtra("orderBatchNum", ((OrderInfo) orders.get(position)).orderBatchNum);
			intent2PayView.putExtra("overseas", "0");
			intent2PayView.putExtra("isBonded",isBonded);
			// The result comes back to the fragment with request code 100.
			fragment.startActivityForResult(intent2PayView, 100);
		}else{
			// A zero-amount order skips PayActivity; OrderStatusCallback receives the status
			// together with the row position.
			PayRequests.fetchStatusAsync(context, ((OrderInfo) orders.get(position)).orderBatchNum, new OrderStatusCallback(this,position));
		}
	}
	
	/**
	 * The orderBatchNum argument is used only on the cancelOrder branch; the payment paths read
	 * everything from the order at the position.
	 */
	public void handleAction(int position, String orderBatchNum){
		boolean fast;
		selectedOrder = (OrderInfo) orders.get(position);
		
		if(!selectedOrder.needIdCard){
			// Set before the branch, so it stays set on the immediate-pay path as well as the
			// cancel path.
			pendingPosition = position;
			// An unverified order with idCardStatus "1" pays at once; otherwise cancelOrder is
			// called and the position stays pending.
			fast = selectedOrder.idCardStatus.equals("1") ? true : false;
			if(fast){
				payOrder(pendingPosition);	
				return;
			}else{
				cancelOrder(orderBatchNum);
			}

		}else{
			payOrder(position);	
		}
	}
	
	Dialog remindDialog;
	/**
	 * Starts AddIdCardActivity with the name under "NAME", and the result comes back to the
	 * fragment with request code 5.
	 */
	public void openIdCardActivity(String name){
		Intent i = new Intent(context,AddIdCardActivity.class);  
		i.putExtra("NAME", name);
		fragment.startActivityForResult(i, 5);
	}
	
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		if (view == null) {
			holder = new OrderViewHolder(this);
			view = inflater.inflate(R.layout.a_order_list_item_, null);
			holder.priceView = (TextView) view.findViewById(R.id.order_price);
			holder.nameView = (TextView) view.findViewById(R.id.order_name);
			holder.statusView = (TextView) view.findViewById(R.id.order_status);
			holder.layout = (LinearLayout) view.findViewById(R.id.order_item_container);
			holder.timeView = (TextView) view.findViewById(R.id.order_extra_status);
			holder.countView = (TextView) view.findViewById(R.id.order_total_amount);
			holder.actionView = (TextView) view.findViewById(R.id.order_secondary_action);
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}
		
		
		// The status string must parse as an int, or Integer.parseInt throws NumberFormatException
		// while the row is being bound.
		final int status = Integer.parseInt(((OrderInfo) orders.get(position)).status) ;
		if (mode != 0) {
			// Mode 1 requires the fragment to be a MyAllOrdersActivity, or the cast throws
			// ClassCastException; other non-zero modes attach no listeners.
			if (mode == 1) {
				MyAllOrdersActivity m = (MyAllOrdersActivity) fragment;
				holder.actionView.setOnClickListener(new CancelClickListener(this, position,status, m,position));
				holder.statusView.setOnClickListener(new PayClickListener(this, position,status, m,position));
			}
		} 
		
		
		// The view named priceView shows the shop name here.
		holder.priceView.setText(((OrderInfo) orders.get(position)).shopName);
		holder.countView.setText(amountPrefix + DecimalUtils.normalizeAmount(((OrderInfo) orders.get(position)).money));
		ArrayList<OrderItem> items = ((OrderInfo) orders.get(position)).goods;
		// The container is emptied first because recycled rows still hold the item views of the
		// order they showed last.
		holder.layout.removeAllViews();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				int itemPosition = i;
				OrderItem item = items.get(i);
				View child = inflater.inflate(
						R.layout.a_order_item_detail_item_old, null);
				ImageView icon = (ImageView) child
						.findViewById(R.id.order_item_image);
				TextView title = (TextView) child
						.findViewById(R.id.order_item_name);
				TextView price = (TextView) child
						.findViewById(R.id.order_item_price);
				TextView countTxt = (TextView) child
						.findViewById(R.id.order_item_text_quantity);
				TextView merchantTxt = (TextView) child.findViewById(R.id.order_item_text_merchant);
				holder.layout.addView(child);

				View divider = inflater.inflate(R.layout.divider_without_bg, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixel values: 20 above the divider and 10 below it.
				params.setMargins(0, 20, 0, 10);
				divider.setLayoutParams(params);
				holder.layout.addView(divider);
				
				ArrayList<ItemKey> lableList = item.goodsAttrList;
				if(lableList != null){
										
					int count = lableList.size();
					StringBuilder builder = new StringBuilder();
					for(int j = 0; j < count; j++){
						ItemKey key = lableList.get(j);
						builder.append(key.buildKey());
						if(j < count - 1){
							builder.append("\u3000");
						}
					}
					String lableText = builder.toString();
				
					if(TextUtils.isEmpty(lableText)){
						
						merchantTxt.setVisibility(View.GONE);
					}else{
						merchantTxt.setText(lableText);
					}
				}else{
					merchantTxt.setVisibility(View.GONE);
				}

				String url = item.img;
				ImageLoaderHelper.displayImage(url, icon);
				title.setText(item.name);			
				price.setText(Html.fromHtml(String.format(Locale.getDefault(),amountFormat, DecimalUtils.normalizeAmount(item.price))));
				
				// An empty goods count is shown as "0".
				countTxt.setText((String.format(Locale.getDefault(),quantityFormat, TextUtils.isEmpty(item.goodsNum)? "0":item.goodsNum)));
				
				child.setOnClickListener(new OrderItemClickListener(this,status,position,itemPosition,position));
			}
		}

		
		

		// Statuses -1 and 1 show the batch number, and statuses 2 to 6 and 8 show the order
		// number. Any other status, such as 7, leaves the text the recycled row already had.
		switch (status) {
		case -1:
		case 1:
			holder.nameView.setText(Html.fromHtml("<font color="+"#666666"+">"+priceLabel+"</font>" + ((OrderInfo) orders.get(position)).orderBatchNum));
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
			holder.nameView.setText(Html.fromHtml("<font color="+"#666666"+">"+priceLabel+"</font>" + ((OrderInfo) orders.get(position)).orderNum));
			break;

		default:
			break;
		}
		switch (status) {
		case -1:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(emptyStatus);
			
			break;
		// Only status 1 shows both controls: cancel through actionView, and pay through statusView
		// with the pay label.
		case 1:
			holder.actionView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(payLabel);
			holder.timeView.setText(pendingPayText);
			break;
		case 2:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(cancelledText);
			break;
		// Status 3 shows statusView with the reminder label; PayClickListener opens the tip dialog
		// for this status.
		case 3:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(refundLabel);
			holder.timeView.setText(sentText);
			break;
		case 4:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(completedText);
			break;
		case 5:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(closedText);
			break;
		case 6:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(refundedText);
			break;
		case 8:
			holder.actionView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.statusView.setText("");
			holder.timeView.setText(emptyStatus);
			break;
		default:
			break;
		}
		
		return view;
	}


}
