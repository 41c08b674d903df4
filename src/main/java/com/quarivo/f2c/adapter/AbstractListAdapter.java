package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quarivo.f2c.mould.types.Placeholder;

/**
 * Base for adapters that expose their ListView and bind data by position and label.
 */
public abstract class AbstractListAdapter extends BaseAdapter {
	/**
	 * 返回BaseAdapter拥有的listview，用于外部调用
	 */
	public abstract ListView getListView();

	/**
	 * 绑定数据接口
	 * 
	 * @param position
	 *            数据对应的位置
	 * @param view
	 *            视图
	 * @param data
	 *            数据
	 * @param label
	 *            视图对应的数据标签
	 */
	protected abstract void bindView(int position, View view, Placeholder data,
			int label);
}
