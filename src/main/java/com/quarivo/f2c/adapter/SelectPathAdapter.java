/*
 * Feeds a grid of image file paths with a parallel list of integer ids, and tracks which positions
 * the user has checked. Each path is shown by the AlbumSelectActivity that must be the context. It
 * is also handed, with its id, to SelectPathClickListener, which updates selectedItems and
 * selectedMap here. Keeping both in the adapter lets checkbox states survive view recycling and
 * lets the activity read the choices through getSelectedItems.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumHomeActivity;
import com.quarivo.f2c.activity.AlbumSelectActivity;
import com.quarivo.f2c.mould.types.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectPathAdapter extends SelectableImageGridAdapter {
	Point size = new Point(0, 0);
	Context context;
	private List paths; // list of filePaths
	/**
	 * Entry i is the integer id for path i, unboxed in getView, so the list must cover every
	 * position in paths.
	 */
	private List ids;
	private int mode;
	int maxCount = 0;
	ArrayList selectedItems = new ArrayList();
	/**
	 * Maps a grid position to the same MyImageItem held in selectedItems, so a later click can
	 * find and remove it.
	 */
	SparseArray selectedMap = new SparseArray();

	protected LayoutInflater inflater;

	public SelectPathAdapter(Context context, List fileList, List idList,
			GridView gridView) {
		this.context = context;
		mode = AlbumHomeActivity.selectMode;
		switch (mode) {
		case 1:
			// Only mode 1, read once from the static AlbumHomeActivity.selectMode, takes a limit
			// from the activity's remaining count; other modes leave maxCount at 0.
			maxCount = ((AlbumSelectActivity) context).getLeftNum();
			break;
		default:
			break;
		}

		this.paths = fileList;
		this.ids = idList;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public ArrayList getSelectedItems() {
		return selectedItems;
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String path = (String) paths.get(position);
		final int id = (Integer) ids.get(position);

		SelectPathItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_album_grid_cell_2,
					null);
			holder = new SelectPathItemHolder();
			holder.image = (MyImageView) convertView
					.findViewById(R.id.controllable_grid_image);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.image_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (SelectPathItemHolder) convertView.getTag();
			holder.image.setImageResource(R.drawable.ic_launcher);
		}

		holder.image.setOnMeasureListener(new SelectPathMeasureListener(this));

		switch (mode) {
		case 0:
			holder.checkBox.setVisibility(View.GONE);
			break;
		case 1:
			holder.checkBox.setVisibility(View.VISIBLE);
			break;
		default:
			holder.checkBox.setVisibility(View.GONE);
			break;
		}

		// The checked state is recomputed from selectedMap on every bind, because a recycled
		// checkbox still carries the state of its former position.
		holder.checkBox.setChecked(selectedMap.get(position) == null ? false
				: true);
		((AlbumSelectActivity) context).displayImage(path, holder.image);
		
		holder.checkBox.setOnClickListener(new SelectPathClickListener(this, position, path, id));

		return convertView;
	}
}
