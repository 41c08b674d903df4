/*
 * On click, opens BigPicActivity1 from the host activity. It passes the fragment's image info
 * array under image_list and the pager's current index under select_pos.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

/**
 * 打开组图
 * 
 * */
class OpenBigPicAtPageListener implements View.OnClickListener {
    final ProductBaseInfoFragment3 fragment;

    OpenBigPicAtPageListener(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(fragment.hostActivity, BigPicActivity1.class);
        // The array is fetched again on each click, so it reflects the images the fragment holds
        // at that moment.
        intent.putExtra("image_list", fragment.getImageInfoArray());
        // The current pager page is passed so the viewer opens on the image being shown.
        intent.putExtra ("select_pos", fragment.imagePager.getCurrentItem());
        fragment.hostActivity.startActivity(intent);
    }
}
