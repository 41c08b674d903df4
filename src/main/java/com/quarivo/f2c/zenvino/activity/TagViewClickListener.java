/*
 * Click handler on SPAddActivity that passes its tag type and the clicked view's index to
 * showOptionDialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

/**
 * A tap on a tag offers to remove it; the view's tag holds its index in the tag row.
 */
class TagViewClickListener implements View.OnClickListener {

    final SPAddActivity activity;

    final String tagType;

    TagViewClickListener(SPAddActivity activity, String tagType) {
        this.activity = activity;
        this.tagType = tagType;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a non-null Integer, or this line throws.
        activity.showOptionDialog(tagType, ((Integer) view.getTag()).intValue());
    }
}
