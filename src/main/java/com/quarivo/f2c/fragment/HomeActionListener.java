/*
 * Handles top-bar actions for HomeFragment. In onSelect, index 1 opens settings and index 2
 * finishes the activity; in onChange, index 1 opens search. onClose finishes the activity only
 * when it is not a BaseActivity.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.view.OnSelectListener;

class HomeActionListener implements OnSelectListener
{

    final HomeFragment fragment;

    HomeActionListener( final HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClose()
    {
        if ( !(fragment.activity instanceof BaseActivity) )
        { // 需要finish本页面
            fragment.activity.finish();
        }
    }

    @Override
    public void onSelect( final int index )
    {
        // Indexes other than 1 and 2 are ignored.
        if ( index == 1 )
        {
            final Intent intent = new Intent( fragment.activity , SettingActivity.class );// 设置页面
            fragment.activity.startActivity( intent );
        }
        else if ( index == 2 )
        {
            fragment.activity.finish();
        }
    }

    @Override
    public void onChange( final int index )
    {
        if ( index == 1 )
        {// 搜索
            fragment.activity.startActivity( new Intent( fragment.activity , SearchActivity.class ) );
        }
    }
}
