/*
 * Routes clicks on LeftMenuFragment's header: the logged-in view opens MyIf2cActivity, the
 * not-logged-in view opens LoginActivity, and any other view id is ignored.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.MyIf2cActivity;

class LeftMenuClickListener implements View.OnClickListener
{
    final LeftMenuFragment fragment;
    
    LeftMenuClickListener(LeftMenuFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onClick(View v)
    {
        // The view id alone picks the target, so both header views must carry these ids for their
        // clicks to act.
        switch (v.getId())
        {
        // 用户名点击后打开个人信息中心
        case R.id.menu_alreadylogin:
            Intent intent = new Intent(fragment.getActivity(), MyIf2cActivity.class);
            fragment.startActivity(intent);
            break;
        // 积分布局点击
        case R.id.menu_notlogin:
            Intent intent1 = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent1);
            break;
        default:
            break;
        }
    }
}
