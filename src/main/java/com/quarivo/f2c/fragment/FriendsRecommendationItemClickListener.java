/*
 * Opens the profile page for a tapped recommended contact and waits for a result with request code
 * 4. It passes the contact's name, user id, face URL, info, CMS id and adapter index as extras.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.zenvino.model.ContactInfo;

class FriendsRecommendationItemClickListener implements AdapterView.OnItemClickListener
{

    final FriendsRecommendationFragment fragment;

    FriendsRecommendationItemClickListener( final FriendsRecommendationFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( final AdapterView<?> parent , final View view , final int position , final long id )
    {
        // Header rows are subtracted so the index matches the adapter, and taps past the last item
        // are ignored.
        int position1 = position - fragment.listView.getHeaderViewsCount();
        if ( position1 > fragment.adapter.getCount() - 1 )
        {
            return;
        }
        ContactInfo relationInfo = fragment.adapter.getItemAt( position1 );
        if ( relationInfo == null )
        {
            return;
        }
        final Contact contact = relationInfo.contact;
        if ( contact == null )
        {
            return;
        }
        Intent intent = new Intent( fragment.getActivity() , OtherInfopage.class );
        String tempName = contact.getName();
        // The display name falls back to the user id when the contact has no name.
        intent.putExtra( "name" , TextUtils.isEmpty( tempName ) ? contact.userId : tempName );
        intent.putExtra( "userId" , contact.userId );
        intent.putExtra( "faceUrl" , contact.faceUrl );
        intent.putExtra( "info" , contact.info );
        // The CMS id is turned into a string by concatenation, and from carries the adapter index
        // of the tapped row.
        intent.putExtra( "cmsId" , contact.getCmsId() + "" );
        intent.putExtra( "from" , position1 );
        fragment.startActivityForResult( intent , 4 );
    }

}
