package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Read-only display of attribute groups for a goods list. A tap reports the matching Template to
 * the listener. The first Template is preselected as goods.
 */
public class AttributeShow extends LinearLayout {
	ArrayList adapters;
	private Context context;
	OnSkuChangeListener listener;
	private ArrayList goodsList;
	private Template goods;
	ItemKey currentAttr;
	LayoutInflater inflater;

	public AttributeShow(Context paramContext) {
		super(paramContext);
		this.goods = null;
		this.currentAttr = null;
		this.adapters = new ArrayList();
	}

	public AttributeShow(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.goods = null;
		this.currentAttr = null;
		this.adapters = new ArrayList();
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Does nothing when the id is unknown or no listener is set.
	 */
	void selectGoods(int paramInt) {
		this.goods = getGoodsById(paramInt);
		if ((this.goods == null) || (this.listener == null))
			return;
		this.listener.onAttrSelected(this.goods);
	}

	private Template getGoodsById(int paramInt) {
		Iterator localIterator = this.goodsList.iterator();
		while (localIterator.hasNext()) {
			Template localTemplate = (Template) localIterator.next();
			if (localTemplate.id.equals(String.valueOf(paramInt)))
				return localTemplate;
		}
		return null;
	}

	/**
	 * Rows are built as in AttrSelector1, but the list must be non-null. A key with count 0 takes
	 * its Template's id as count, so the cell still links back to that Template. A non-numeric id
	 * makes valueOf throw.
	 */
	public void setGoodsInfos(ArrayList goodsInfos) {
		setGoodsList(goodsInfos);
	}

	public void setGoodsList(ArrayList goodsList) {
		if (goodsList.size() > 0) {
			this.goodsList = goodsList;

			this.goods = (Template) this.goodsList.get(0);

			HashMap localHashMap = new HashMap();
			Iterator localIterator1 = this.goodsList.iterator();
			while (localIterator1.hasNext()) {
				Template localTemplate = (Template) localIterator1.next();
				ArrayList localArrayList1 = localTemplate.attrs;
				if ((localArrayList1 == null) || (0 == localArrayList1.size())) {
					continue;
				}
				Iterator localIterator2 = localArrayList1.iterator();
				while (localIterator2.hasNext()) {
					ArrayList localArrayList2;
					ItemKey localItemKey = (ItemKey) localIterator2.next();
					if (localItemKey.checked)
						localItemKey.remark = localTemplate.tip;
					if (localItemKey.count == 0)
						localItemKey.count = Integer.valueOf(localTemplate.id).intValue();
					if (localHashMap.containsKey(localItemKey.shopId)) {
						localArrayList2 = (ArrayList) localHashMap.get(localItemKey.shopId);
						if (localArrayList2.contains(localItemKey)) {
							((ItemKey) localArrayList2.get(localArrayList2.indexOf(localItemKey))).children
									.add(Integer.valueOf(localItemKey.count));
						} else {
							localItemKey.children.add(Integer.valueOf(localItemKey.count));
							localArrayList2.add(localItemKey);
						}
					} else {
						localArrayList2 = new ArrayList();
						localItemKey.children.add(Integer.valueOf(localItemKey.count));
						localArrayList2.add(localItemKey);
						localHashMap.put(localItemKey.shopId, localArrayList2);
					}
				}
			}
			// Without attributes no rows are drawn and currentAttr stays null.
			if (0 == localHashMap.size())
				return;
			int i = 0;
			Iterator localIterator3 = localHashMap.entrySet().iterator();
			while (localIterator3.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator3.next();
				View localView = this.inflater.inflate(R.layout.attrs_selecter, null);
				TextView localTextView = (TextView) localView.findViewById(R.id.attres_title);
				GridView localGridView = (GridView) localView.findViewById(R.id.attres);
				localTextView.setText((CharSequence) localEntry.getKey());
				AttributeAdapter localAttributeAdapter = new AttributeAdapter(this, (ArrayList) localEntry.getValue());
				if (this.adapters != null)
					this.adapters.add(localAttributeAdapter);
				localGridView.setAdapter(localAttributeAdapter);
				localGridView.setOnItemClickListener(new AttributeClickListener(this, localAttributeAdapter));
				int j = localAttributeAdapter.getCount();
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localGridView.getLayoutParams();
				localLayoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				localLayoutParams.width = k;
				localGridView.setLayoutParams(localLayoutParams);
				addView(localView, i);
				i++;
			}
			ArrayList localArrayList3 = this.goods.attrs;
			if ((localArrayList3 == null) || (0 >= localArrayList3.size()))
				return;
			// The first attribute of the first Template becomes the current one.
			this.currentAttr = ((ItemKey) localArrayList3.get(0));
		}
	}

	public void setOnAttrChangeListener(OnSkuChangeListener paramOnSkuChangeListener) {
		this.listener = paramOnSkuChangeListener;
	}
}
