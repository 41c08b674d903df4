/*
 * Routes taps on FindingFragment's views to a screen chosen by view id: search, global spree,
 * category, barcode scanning, two product lists keyed by text from the fragment, and community
 * detail. Each case builds an Intent and starts it. Ids not listed fall to the default case and
 * are ignored.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CategoryActivity;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SubGlobalSpreeActivity;
import com.quarivo.f2c.zxing.barcodescanner.CaptureActivity;

class FindingClickListener implements View.OnClickListener
{

    final FindingFragment fragment;

    FindingClickListener( final FindingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        // One Intent variable is shared by the cases that need extras.
        Intent intent;
        switch ( v.getId() )
        {
            // The cases compare against resource ids, so a view must carry one of these ids for
            // its tap to do anything.
            case R.id.searchBar:// 搜索
                fragment.activity.startActivity( new Intent( fragment.activity , SearchActivity.class ) );
                break;
            case R.id.globalSpree:// 全球疯抢
                intent = new Intent( fragment.activity , SubGlobalSpreeActivity.class );
                fragment.activity.startActivity( intent );
                break;
            case R.id.category:// 分类
                intent = new Intent( fragment.activity , CategoryActivity.class );
                fragment.activity.startActivity( intent );
                break;
            case R.id.scan:// 扫一扫
                intent = new Intent( fragment.activity , CaptureActivity.class );
                intent.putExtra( "from_flag" , 2 );
                // Unlike the other cases, this one starts from the fragment rather than its
                // activity, and it passes from_flag 2 to the scanner.
                fragment.startActivity( intent );
                break;
            case R.id.hotSellLabel:
                intent = new Intent( fragment.activity , ProductListActivity.class );
                // The list's keyword is the fragment's subtitleText, and sorting is turned off on
                // the result list.
                intent.putExtra( "key_word" , fragment.subtitleText );
                intent.putExtra( "SHOWSORT" , false );
                fragment.activity.startActivity( intent );
                break;
            case R.id.activityLabel:
                intent = new Intent( fragment.activity , ProductListActivity.class );
                // Opens the same product list as the case above, but keyed by messageText.
                intent.putExtra( "key_word" , fragment.messageText );
                intent.putExtra( "SHOWSORT" , false );
                fragment.activity.startActivity( intent );
                break;
            case R.id.community_layout:
                // Passes the community id and name read from the cache in onResume or stored by
                // FindingCommunityCallback; before either they may be null.
                intent = new Intent( fragment.getActivity() , CommunityDetailPage.class );
                intent.putExtra( "communityId" , fragment.communityId );
                intent.putExtra( "communityName" , fragment.communityName );
                fragment.activity.startActivity( intent );
                break;
            default:
                break;
        }
    }
}
