/*
 * Feeds a grid of albums, one TradeInfo per cell, showing its code as the title, its count, and an
 * image loaded by the AlbumHomeActivity that must be the context. Cells are recycled through
 * AlbumItemHolder. Each new cell's image view reports its measured size into the shared size
 * point.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumHomeActivity;
import com.quarivo.f2c.mould.types.MyImageView;
import com.quarivo.f2c.mould.types.TradeInfo;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
	/**
	 * Last measured cell size, written by AlbumMeasureListener; it stays 0 by 0 until a cell has
	 * been measured.
	 */
	Point size = new Point(0, 0);
	private Context context;
	private List items;
	private GridView gridView;
	protected LayoutInflater inflater;

	public AlbumGridAdapter(Context context, List dataList, GridView gridView) {
		this.context = context;
		this.items = dataList;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TradeInfo info = (TradeInfo) items.get(position);
		final String path = info.getName();

		AlbumItemHolder holder;
		if (convertView == null) {
			holder = new AlbumItemHolder();
			convertView = inflater.inflate(
					R.layout.single_album_cell, null);
			holder.imageView = (MyImageView) convertView.findViewById(R.id.image_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.image_name);
			holder.countView = (TextView) convertView.findViewById(R.id.image_count);
			
			holder.imageView.setOnMeasureListener(new AlbumMeasureListener(this));
						
			convertView.setTag(holder);
		} else {
			holder = (AlbumItemHolder) convertView.getTag();
			// A recycled cell still shows its former album's image, so the placeholder is set
			// before the new image is requested.
			holder.imageView.setImageResource(R.drawable.ic_launcher);
		}
		
		holder.titleView.setText(info.getCode());
		holder.countView.setText(Integer.toString(info.getCount()));
		// The image view is tagged with the path about to be requested for this cell.
		holder.imageView.setTag(path);
		
		((AlbumHomeActivity) context).displayImage(path, holder.imageView);
		return convertView;
	}
}
