/*
 * Listens to the scrolling of a list on ActivitiesIntro and closes the comment input each time the
 * scroll state changes.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.widget.AbsListView;

class HideInputOnScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final ActivitiesIntro intro;

	HideInputOnScrollListener(ActivitiesIntro activitiesintro)
	{
		intro = activitiesintro;
	}

	/**
	 * Scroll positions are not needed, because only state changes act.
	 */
	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	/**
	 * Any scroll state change hides the keyboard, the input layout and the popup, so no input is
	 * left floating over moving rows.
	 */
	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// Runs on every change, including the return to idle, so one fling hides the input more
		// than once.
		intro.inputManager.hideSoftInputFromWindow(intro.commentEdit.getWindowToken(), 0);
		intro.inputPanel.setVisibility(View.GONE);
		intro.emotionView.setVisibility(View.GONE);
	}
}
