/*
 * Package-private plain fields with no logic; whoever inflates the row fills them and reads them
 * back when rebinding.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

/**
 * Views of a type 3 product row in MixedItemAdapter. The image is a MaskImage.
 */
class MixedProductViewHolder {
	MaskImage image;
	TextView nameText;
	TextView brandText;
	TextView specText;
	TextView priceText;
	ImageView badge;
}
