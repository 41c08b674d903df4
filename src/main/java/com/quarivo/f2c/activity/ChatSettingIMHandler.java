/*
 * Turns IM SDK replies for the chat settings screen into UI changes. Message 1 carries an
 * RspParams whose type picks the case: name and card-name changes update the activity's fields,
 * quitting navigates away, and each failure shows a toast. Every listed case dismisses the loading
 * dialog first. Message 10 redraws the view after ChatSettingLoadRunnable has loaded data.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

class ChatSettingIMHandler extends Handler
{
	final ChatSettingActivity activity;
	ChatSettingIMHandler(ChatSettingActivity p_activity){
		this.activity = p_activity;
	}
	@SuppressWarnings("incomplete-switch")
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			IMSDKJni.RspParams rspParams = (IMSDKJni.RspParams) msg.obj;
			// eRspType is mapped to the enum by valueOf; types without a case pass through the
			// switch with no effect.
			IMSDKJni.RspType rspType = IMSDKJni.RspType.valueOf(rspParams.eRspType);

			switch (rspType)
			{
				case ST_MODIFY_GROUPNAME_SUCCESS:{
					if ( ( activity.loadingDialog != null)
							&& activity.loadingDialog.isShowing() )
					{
						activity.loadingDialog.dismiss();
					}
					
					IMSDKJni.GroupParams group = (IMSDKJni.GroupParams)rspParams.objRsp;
					if(group.GroupName!=null){
						activity.sessionName = group.GroupName;
						activity.groupNameView.setText(activity.sessionName);
					}
					
					// The result intent carries flag 10 and the new name, and it is set even when
					// that name is null.
					Intent intent = new Intent();
					intent.putExtra("flag", 10);
					intent.putExtra("groupname", group.GroupName);
					activity.setResult(ChatSettingActivity.RESULT_OK, intent);
				}					
					break;
				case ST_MODIFY_GROUPNAME_FAILURE:{
					if ( ( activity.loadingDialog != null)
							&& activity.loadingDialog.isShowing() )
					{
						activity.loadingDialog.dismiss();
					}
					ToastUtils.show(activity,R.string.modify_group_name_failure);
				}
					break;
				case ST_QUIT_GROUP_SUCCESS:{
					// Clearing loaded lets ChatSettingConfirmListener run its action again on the
					// next confirm.
					activity.loaded = false;
					if ( ( activity.loadingDialog != null)
							&& activity.loadingDialog.isShowing() )
					{
						activity.loadingDialog.dismiss();
					}
					
					// From a group screen, the menu intent built with 4 opens with CLEAR_TOP,
					// which removes screens above it. Otherwise HomeActivity opens on tab index 3
					// with a QuitGroup marker.
					if(activity.fromGroup){
						Intent intent = ContactsInfoActivity.createMenuIntent(activity, 4);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					}else{
						Intent intent = new Intent(activity,HomeActivity.class);
						intent.putExtra("onNewIntent", "QuitGroup");
						intent.putExtra("tabIndex", 3);
						activity.startActivity(intent);
					}
				}
					break;
				case ST_QUIT_GROUP_FAILURE:{
						// Failure also clears loaded, so the user can confirm and try again.
						activity.loaded = false;
						if ( ( activity.loadingDialog != null)
						&& activity.loadingDialog.isShowing() )
						{
							activity.loadingDialog.dismiss();
						}
						ToastUtils.show(activity,R.string.quit_group_failure);							
					}
					break;
				case ST_MODIFY_GROUPMEMBERNAME_SUCCESS:
				{
					if ( ( activity.loadingDialog != null)
					&& activity.loadingDialog.isShowing() )
					{
						activity.loadingDialog.dismiss();
					}
					IMSDKJni.GroupParams group = (IMSDKJni.GroupParams)rspParams.objRsp;
					if(group.GroupCardName != null)
					{
						activity.myCardName = group.GroupCardName;
					}	
					// After a card-name change the screen reloads its data through loadData.
					activity.loadData();
				}
				break;
				case ST_MODIFY_GROUPMEMBERNAME_FAILURE:
				{
					if ( ( activity.loadingDialog != null)
					&& activity.loadingDialog.isShowing() )
					{
						activity.loadingDialog.dismiss();
					}
					ToastUtils.show(activity,R.string.modify_group_card_name_failure);
				}
				break;
			}
			
		}else if(msg.what == 10){
			// Message 10 arrives from ChatSettingLoadRunnable after members and session info are
			// filled in.
			activity.refreshView();
		}
	}
}
