/*
 * Shows a Template list as rows of attribute grids, one row per attribute group, and reports the
 * Template picked by id. setGoodsList clears earlier rows and adapters, then groups every
 * Template's attrs by shopId into AttributeAdapter instances. It makes the first Template current
 * and its first attr currentAttr. Grid clicks go to AttributeClickListener with the row's adapter.
 * selectGoods looks a Template up by id and passes it to the OnSkuChangeListener.
 */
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

public class AttributeShow extends LinearLayout {
	ArrayList adapters;
	private Context context;
	OnSkuChangeListener listener;
	private ArrayList goodsList;
	private Template goods;
	ItemKey currentAttr;
	LayoutInflater inflater;

	public AttributeShow(Context context) {
		super(context);
		this.goods = null;
		this.currentAttr = null;
		this.adapters = new ArrayList();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public AttributeShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.goods = null;
		this.currentAttr = null;
		this.adapters = new ArrayList();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	void selectGoods(int id) {
		this.goods = getGoodsById(id);
		// goods is overwritten even when the id is not found; the listener runs only for a found
		// Template.
		if ((this.goods == null) || (this.listener == null))
			return;
		this.listener.onAttrSelected(this.goods);
	}

	/**
	 * Matches the id's decimal text against template.id and returns null when none matches.
	 */
	private Template getGoodsById(int id) {
		Iterator iterator = this.goodsList.iterator();
		while (iterator.hasNext()) {
			Template template = (Template) iterator.next();
			if (template.id.equals(String.valueOf(id)))
				return template;
		}
		return null;
	}

	public void setGoodsInfos(ArrayList goodsInfos) {
		setGoodsList(goodsInfos);
	}

	public void setGoodsList(ArrayList goodsList) {
		// An empty list leaves rows, goods and currentAttr unchanged.
		if (goodsList.size() > 0) {
			this.goodsList = goodsList;
			// Clearing first means each call replaces the earlier rows instead of adding to them.
			removeAllViews();
			this.adapters.clear();

			this.goods = (Template) this.goodsList.get(0);

			HashMap groups = new HashMap();
			Iterator goodsIterator = this.goodsList.iterator();
			while (goodsIterator.hasNext()) {
				Template template = (Template) goodsIterator.next();
				ArrayList keys = template.attrs;
				if ((keys == null) || (0 == keys.size())) {
					continue;
				}
				Iterator keyIterator = keys.iterator();
				while (keyIterator.hasNext()) {
					ArrayList groupKeys;
					ItemKey key = (ItemKey) keyIterator.next();
					if (key.checked)
						key.remark = template.tip;
					// A key with count 0 takes its Template's numeric id; for example, template id
					// "12" gives count 12, which then goes into children.
					if (key.count == 0)
						key.count = Integer.valueOf(template.id).intValue();
					// Equal keys in a group collapse into the first instance, whose children
					// collect the count of each Template that shares it.
					if (groups.containsKey(key.shopId)) {
						groupKeys = (ArrayList) groups.get(key.shopId);
						if (groupKeys.contains(key)) {
							((ItemKey) groupKeys.get(groupKeys.indexOf(key))).children
									.add(Integer.valueOf(key.count));
						} else {
							key.children.add(Integer.valueOf(key.count));
							groupKeys.add(key);
						}
					} else {
						groupKeys = new ArrayList();
						key.children.add(Integer.valueOf(key.count));
						groupKeys.add(key);
						groups.put(key.shopId, groupKeys);
					}
				}
			}
			if (0 == groups.size())
				return;
			int i = 0;
			Iterator groupIterator = groups.entrySet().iterator();
			while (groupIterator.hasNext()) {
				Map.Entry group = (Map.Entry) groupIterator.next();
				// Uses the full-size row layout, and the title is the group name without a
				// trailing colon.
				View row = this.inflater.inflate(R.layout.attrs_selecter, null);
				TextView title = (TextView) row.findViewById(R.id.attres_title);
				GridView grid = (GridView) row.findViewById(R.id.attres);
				title.setText((CharSequence) group.getKey());
				AttributeAdapter adapter = new AttributeAdapter(this, (ArrayList) group.getValue());
				if (this.adapters != null)
					this.adapters.add(adapter);
				grid.setAdapter(adapter);
				grid.setOnItemClickListener(new AttributeClickListener(this, adapter));
				int j = adapter.getCount();
				// Example: 4 keys give a grid 216dp wide and 46dp high, in pixels.
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grid.getLayoutParams();
				layoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				layoutParams.width = k;
				grid.setLayoutParams(layoutParams);
				addView(row, i);
				i++;
			}
			// currentAttr is set only when rows were built and the first Template has attributes.
			ArrayList goodsKeys = this.goods.attrs;
			if ((goodsKeys == null) || (0 >= goodsKeys.size()))
				return;
			this.currentAttr = ((ItemKey) goodsKeys.get(0));
		}
	}

	public void setOnAttrChangeListener(OnSkuChangeListener listener) {
		this.listener = listener;
	}
}
