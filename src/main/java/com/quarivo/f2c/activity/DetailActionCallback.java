/*
 * Reacts to a selection menu on the post detail screen: position 3 opens a notice dialog for the
 * user's own post or reports someone else's post, and closing the menu finishes the screen.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.OnSelectListener;

class DetailActionCallback implements OnSelectListener
{
	final HomepageUserStatusDetail detail;
	
	DetailActionCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onSelect(int position)
	{
		switch (position)
		{
			case 3:
				
				if (detail.isSelfPost())
				{
					// The dialog is built once and cached on the detail screen, so later
					// selections reuse it.
					if (null == detail.dialog)
					{
						detail.dialog = DialogFactory.showNoticeDialog(detail, detail.refreshCallback);
					}
					detail.dialog.show();
				}
				else
				{
					detail.reportPost();
				}
				
				break;
				
			default:
				break;
		}
	}

	@Override
	public void onChange(int position)
	{
		
	}

	@Override
	public void onClose()
	{
		detail.finish();
	}
}
