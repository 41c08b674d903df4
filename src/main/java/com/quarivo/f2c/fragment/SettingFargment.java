/*
 * Reports the page name "SettingFragment", and its click, observer-update and search-hint handlers
 * have empty bodies.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class SettingFargment extends BaseFragment implements View.OnClickListener,
		Observer {
	@Override
	public String getPageName() {
		return "SettingFragment";
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	public void hideSearchHint() {
		
	}

}
