/*
 * Lists category sections, each row showing a title and an inner grid. The grid is bound to a new
 * CategoryAdapter built from that section's children. In section mode, set by
 * AppConfig.sectionMode, the title bar and the grid items also get click listeners. The section
 * list is static, so every instance shows whatever the last setItems call supplied.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Pointer;

/**
 * 产品分类首页的分组分类列表适配器。
 */
@SuppressLint("ResourceAsColor")
public class CategorySectionAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	Context context;

	/**
	 * Static, so a setItems call on any instance replaces the list for all instances; getSection
	 * and CategoryClickListener read it.
	 */
	static ItemList items;

	public CategorySectionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Casts the stored element to Pointer, which throws ClassCastException for any other type.
	 */
	public Pointer getSection(int position) {
		return (Pointer) (items.get(position));

	}

	public void setItems(ItemList items) {
		CategorySectionAdapter.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView is never called before setItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSection(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			// In section mode every row uses fragment_product_item_section; otherwise
			// fragment_product_item is inflated for position 0.
			if(AppConfig.sectionMode){
				convertView = inflater.inflate(
						R.layout.fragment_product_item_section, parent, false);
			}else if(position == 0){
				convertView = inflater.inflate(R.layout.fragment_product_item,
						parent, false);
				holder.grid  = (GridView) convertView.findViewById(R.id.grid);
			}

			holder.title = (TextView) convertView
					.findViewById(R.id.section_head_title);
			holder.grid = (GridView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
			// The container is only used when section mode attaches its click listener.
			holder.container  = (RelativeLayout) convertView.findViewById(R.id.section_title_layout);
		} else {

			holder = (GridHolder) convertView.getTag();
		}
		holder.title
				.setText(getSection(position).name);
		if(AppConfig.sectionMode){
			holder.container.setOnClickListener( new CategoryClickListener(this,position));
		}
		// A new CategoryAdapter is created on each bind, so a recycled row shows this position's
		// children. It also receives the parent section.
		holder.grid.setAdapter(new CategoryAdapter(context, getSection(position).children, getSection(position)));
		if(AppConfig.sectionMode){
			holder.grid
			.setOnItemClickListener(new CategoryItemClickListener(this,  position));
		}

		return convertView;
	}

}
