/*
 * Click handler for ImageSliderView images that opens BigPicActivity1 with all of the slider's
 * image source strings and the index stored in the clicked view's tag_listdata tag.
 */
package com.quarivo.f2c.view;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;

class ImageClickListener implements View.OnClickListener {

    final ImageSliderView owner;

    ImageClickListener(ImageSliderView imageSliderView) {

        owner = imageSliderView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getContext(), BigPicActivity1.class);
        intent.putExtra("image_list", owner.getImgSrc());
        // The slider sets this tag only on views that use this listener, so the cast finds an
        // Integer there.
        intent.putExtra("select_pos", (Integer) view.getTag(R.id.tag_listdata));
        owner.getContext().startActivity(intent);
    }

}
