/*
 * Receives a list of settings for FindingFragment and fills the fragment's community id, name and
 * logo from the first entry. When all three are non-empty, it records them through Analytics and
 * shows the community entry with its name.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.Analytics;

class FindingCommunityCallback implements RequestListener
{

    final FindingFragment fragment;

    FindingCommunityCallback( final FindingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {
        if ( params.result != null )
        {
            final ArrayList<Settings> list = (ArrayList<Settings>) params.result;
            if ( list.size() > 0 )
            {

                // The id comes from the entry's title, the name from its icon and the logo from
                // its url. These fields are overwritten even when the check below fails.
                fragment.communityId = list.get( 0 ).getTitle();
                fragment.communityName = list.get( 0 ).getIcon();
                fragment.communityLogo = list.get( 0 ).getUrl();

                // All three values must be non-null and non-empty, or the community layout stays
                // as it was.
                if ( fragment.communityId != null && !fragment.communityId.equals( "" ) && fragment.communityName != null && !fragment.communityName.equals( "" ) && fragment.communityLogo != null && !fragment.communityLogo.equals( "" ) )
                {
                    Analytics.put( "communityId" , fragment.communityId );
                    Analytics.put( "communityName" , fragment.communityName );
                    Analytics.put( "communityLogo" , fragment.communityLogo );
                    fragment.communityNameView.setText( fragment.communityName );
                    fragment.communityLayout.setVisibility( View.VISIBLE );
                }
            }
        }

    }
}
