/*
 * Builds Intents that open a web view with an order description in the ORDER extra, formats id and
 * quantity pairs as JSON fragments, and starts order-item queries for the stored user.
 * createOrderIntent and createOverseasOrderIntent target WebViewActivity with from set to 2 and a
 * showpay flag. createOrderIntentWeb targets WebViewQianbaoActivity with from set to 1.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.activity.WebViewQianbaoActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderRecord;

import java.util.List;

public class OrderUtils {

	public static Intent createOrderIntent(Context context, String goodsId,
			String goodsNum, int buyAt) {
	        Intent browserIntent = null;
	        browserIntent = buildOrderIntent(context, goodsId, goodsNum, String.valueOf(buyAt), 2);
		return browserIntent;
	}
	
	public static Intent createOrderIntentWeb(Context context, String goodsId,
			String goodsNum, String overseas) {
	        Intent browserIntent = null;
	        browserIntent = buildQianbaoOrderIntent(context, goodsId, goodsNum, overseas, 1);
		return browserIntent;
	}
	
	private static Intent buildOrderIntent(Context context, String goodsId,
			String goodsNum, String buyAt, int from) {
		// Values are inserted unquoted. For example, goodsId "12", goodsNum "3", buyAt "0" and
		// from 2 give
		// {'action':'order','data':{'Num':12,'orderBatchNum':3,'overseas':0,'from':2}}.
		String orderData = String.format("{'action':'order','data':{'Num':%s,'orderBatchNum':%s,'overseas':%s,'from':%d}}", goodsId, goodsNum, buyAt, from);
		Intent browserIntent = new Intent(context, WebViewActivity.class);
		browserIntent.putExtra("ORDER", orderData);
		browserIntent.putExtra("showpay", true);
		return browserIntent;
	}
	
	// get the Json pair
	public static String toJsonPair(String key, int cateId) {
		// A null or empty key gives an empty string. Otherwise key "cat" and 5 give "cat":"5",
		// with the number quoted.
		if (TextUtils.isEmpty(key)) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append("\"").append(key).append("\":\"").append(cateId).append("\"");
			return sb.toString();
		} 
	}

	// get the Json list
	public static String toJsonList(List cateIds) {
		// Produces comma-separated "id":"quantity" pairs without braces; for example, records
		// (1,2) and (3,4) give "1":"2","3":"4". A null or empty list gives an empty string, and
		// every element must be an OrderRecord.
		if (null != cateIds && cateIds.size() > 0) {
			StringBuffer sb = new StringBuffer();
			boolean firstOne = true;
			for (OrderRecord cateTree : (List<OrderRecord>)cateIds) {
				if (firstOne) {
					firstOne = false;
				} else {
					sb.append(",");
				}
				sb.append("\"")
				.append(cateTree.id)
				.append("\":\"")
				.append(cateTree.quantity)
				.append("\"");
			}
			return sb.toString();
		}
		return "";
	}
	
	public static void checkBooleanOrder(Context context, String orderNum, final BooleanCallback callback) {
		// USER_ID defaults to 0 when no user id has been stored.
		int userId = UserSession.getUserPrefs().getInt("USER_ID",
				0);
		ApiRequests.requestOrderItems(context, userId, orderNum,
				new BooleanResponseAdapter(callback));
	}
	
	public static void queryFirstItem(Context context, String orderNum, final ItemCallback callback) {
		int userId = UserSession.getUserPrefs().getInt("USER_ID",
				0);
		ApiRequests.requestOrderItems(context, userId, orderNum,
				new ItemResponseAdapter(callback));
	}
	
	public static Intent createOverseasOrderIntent(Context context, String orderNum, String overseasGoodsId, int recipient) {
        Intent browserIntent = null;
        // orderNum fills Num, and the overseas goods id prefixed with A fills orderBatchNum, so
        // "7" becomes A7; recipient fills the overseas field.
        browserIntent = buildOrderIntent(context, orderNum, "A" + overseasGoodsId, String.valueOf(recipient), 2);
        return browserIntent;		
	}
	
	private static Intent buildQianbaoOrderIntent(Context context, String goodsId,
			String goodsNum, String buyAt, int from) {
		String orderData = String.format("{'action':'order','data':{'Num':%s,'orderBatchNum':%s,'overseas':%s,'from':%d}}", goodsId, goodsNum, buyAt, from);
		Intent browserIntent = new Intent(context, WebViewQianbaoActivity.class);
		browserIntent.putExtra("ORDER", orderData);
		return browserIntent;
	}

}
