/*
 * Inflates a screen with a single home button and hands its clicks to a HomeClickListener holding
 * this fragment. The host activity is cast to BaseActivity and kept, so this fragment must be
 * attached to a BaseActivity.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;

public class MyhomeFragment extends Fragment {
	private View rootView;
	private ImageButton homeButton;
	private BaseActivity activity;

	private void setupListeners() {
		homeButton.setOnClickListener(new HomeClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		rootView = inflater.inflate(R.layout.myhome_fragment, container, false);
		homeButton = (ImageButton) rootView.findViewById(R.id.home);

		setupListeners();

		return rootView;
	}

}
