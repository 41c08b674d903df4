/*
 * Selection listener for FindingFragment whose onChange, onClose and onSelect callbacks all do
 * nothing; it only keeps a reference to the fragment.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.view.OnSelectListener;

class FindingActionListener implements OnSelectListener
{
    @Override
	public void onChange(int index)
	{}

	final FindingFragment fragment;

	FindingActionListener(final FindingFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * @see com.quarivo.f2c.view.OnSelectListener#onClose()
	 */
	@Override
	public void onClose()
	{
	}

	/**
	 * @see com.quarivo.f2c.view.OnSelectListener#onSelect(int)
	 */
    @Override
    public void onSelect( int index )
    {
    }

}
