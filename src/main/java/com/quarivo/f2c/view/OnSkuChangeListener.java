/*
 * Single callback that receives the Template of a selected attribute.
 */
package com.quarivo.f2c.view;

import com.quarivo.f2c.mould.types.Template;

public interface OnSkuChangeListener {

	public void onAttrSelected(Template template);
}
