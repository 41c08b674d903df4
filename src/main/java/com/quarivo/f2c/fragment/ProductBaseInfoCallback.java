/*
 * Handles replies to the product detail requests of ProductBaseInfoFragment, branching on the
 * request tag in params. It first closes the loading dialog, then stores the goods list, fills the
 * attribute label, reloads the gallery images or updates the favorite check box and its count. A
 * reply with a null result only shows an error toast, whatever its tag.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.widget.ToastUtils;

class ProductBaseInfoCallback implements RequestListener {
	ProductBaseInfoCallback(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		
		// Closed before the result is inspected, so the dialog goes away on success and on failure
		// alike.
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
         
		if (params.result != null) {
			
			if (params.tag == RequestType.GOODS_LIST) {
				fragment.productInfo.goodsList = (ArrayList<GoodsDetail>) params.result;
				
				// An empty list gets the same toast as a failed request, and nothing is bound.
				if (fragment.productInfo.goodsList.size() > 0) {
					fragment.bindProduct();
				} else {
					ToastUtils.show(fragment.activity, R.string.paging_error_view_default_text2);	
				}
				
			} else if (params.tag == RequestType.EXTENDS_ATTRS) {
				HashMap<String, String> extendsAttrsMap = (HashMap<String, String>)params.getParam("extends_attrs");
				
				StringBuffer sb = new StringBuffer();
				
	    		// Entries with an empty key or value are skipped; each kept pair becomes
	    		// "key:value;" plus a carriage return, e.g. color=red gives "color:red;\r".
	    		for (Map.Entry<String, String> entry : extendsAttrsMap.entrySet()) {
	    			if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
	    				sb.append(String.format("%s:%s;\r", entry.getKey(), entry.getValue()));
	    			}
				}
	    		
	    		fragment.labelView.setText(sb.toString());
				
			} else if (params.tag == RequestType.GOODS_EXTENDS_ATTRS) {
				
				HashMap<String, String> extendsAttrsMap = (HashMap<String, String>)params.getParam("extends_attrs");
	    		StringBuffer sb = new StringBuffer();
				
	    		// Unlike the branch above, no entry is filtered out here, so an empty value still
	    		// appears, e.g. size="" gives "size:;\r".
	    		for (Map.Entry<String, String> entry : extendsAttrsMap.entrySet()) {
	    			sb.append(String.format("%s:%s;\r", entry.getKey(), entry.getValue()));
				}
				
				String goodsId = (String)params.getParam("goods_id");
				
				GoodsDetail findGoods = fragment.productInfo.findGoods(goodsId);
				
				// The cached remark is replaced only when the goods is found and already has a
				// non-null remark.
				if (findGoods != null && findGoods.remark != null) findGoods.remark = sb.toString();
				
				// Compares string contents, so the label updates only when the reply is for
				// the selected goods.
				if (TextUtils.equals(fragment.selectedItem.goodsId, goodsId))
				   fragment.labelView.setText(sb.toString());
				
			} else if (params.tag == RequestType.GOODS_IMAGES) {
				
				fragment.selectedOptions = (ItemList)params.result;
				// Sorted by the items' own ordering before the gallery adapter, which reads
				// selectedOptions, is told to redraw.
				Collections.sort(fragment.selectedOptions);
				fragment.galleryAdapter.notifyDataSetChanged();
				
			} else if (params.tag == RequestType.ADD_FAVORITE) {
				JSONObject obj = ((Extra)params.result).json;
				
				if (obj != null) {
					JSONObject status = obj.optJSONObject("status");
					boolean success = false;
					
					// optInt gives 0 for a missing code, so a status object with no code also
					// counts as success.
					if (status != null)
						success = status.optInt("code") == 0;
					
					if(success){
						// Shows one more than the stored count without changing selectedCount:
						// with 5 stored, the box shows the format applied to 6 while selectedCount
						// stays 5.
						fragment.favoriteCheckBox.setText(String.format(fragment.selectedCountFormat, fragment.selectedCount + 1));
						fragment.productInfo.cancelled = true;
						fragment.favoriteCheckBox.setChecked(true);
					}
				}
				
			} else if (params.tag == RequestType.FAVORITE_COUNT) {
				
				JSONObject object = ((Extra)params.result).json;
				
				if (object != null) {
					JSONObject data = object.optJSONObject("returndata");
					
					if (data != null) {
						// Only a myCount of exactly 1 marks the item as already liked; any other
						// value leaves the box's checked state as it was.
						boolean liked = data.optInt("myCount") == 1;
						
						if (liked) {
							fragment.productInfo.cancelled = true;	
							fragment.favoriteCheckBox.setChecked(true);
						}
						// A missing allCount falls back to 0, which is then shown through
						// selectedCountFormat.
						fragment.selectedCount = data.optInt("allCount", 0);
						fragment.favoriteCheckBox.setText(String.format(fragment.selectedCountFormat, fragment.selectedCount));			
					}
				}
			} 
		} else {
			ToastUtils.show(fragment.activity, R.string.paging_error_view_default_text2);	
		}
		
	}
	
	final ProductBaseInfoFragment fragment;
}
