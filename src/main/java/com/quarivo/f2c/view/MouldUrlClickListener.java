package com.quarivo.f2c.view;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

/**
 * Opens the picture viewer with every image string MouldView collected, always starting at the
 * first image whichever one was tapped.
 */
class MouldUrlClickListener implements View.OnClickListener {

	final MouldView mouldView;

	MouldUrlClickListener(MouldView cev) {
		mouldView = cev;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(mouldView.getContext(), BigPicActivity1.class);
		intent.putExtra("image_list", mouldView.getUrls());
		intent.putExtra("select_pos", 0);
		mouldView.getContext().startActivity(intent);
	}
}
