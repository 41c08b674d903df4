/*
 * Keeps a list of ProductDetail options and a current index, and looks options up by their unit
 * string. setItems installs the list; getValueFor, getDisplayText and getKeys return 0 or null
 * before any list is set. getDisplayText finds the first option whose unit matches, takes its
 * price through getValueFor, and formats one of two string resources depending on whether that
 * option has a productId. getCurrentItem reads the option at the stored index.
 */
package com.quarivo.f2c.mould.types;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OptionGroup {

    List items = new ArrayList();

    /**
     * Null until setItems runs; every lookup in this class reads this list.
     */
    List filtered = null;

    /**
     * Index into filtered used by getCurrentItem; setCurrentIndex does not range-check it.
     */
    int currentIndex = 0;

    public String getDisplayText(Context c, String target) {
        if (filtered != null) {
            Iterator iter = filtered.iterator();
            while (iter.hasNext()) {
                ProductDetail p = (ProductDetail) iter.next();
                // First match on unit wins; later options with the same unit are never reached.
                if (p.unit.equals(target)) {
                    if (TextUtils.isEmpty(p.productId)) {
                    	// getValueFor scans again for the same target, so it returns this option's
                    	// price.
                    	double value = getValueFor(target);
                        // Without a productId the price text is normalized first; for example 12.5
                        // becomes the string "12.5" before DecimalUtils.normalizeAmount sees it.
                        return c.getString(R.string.format_selection2, p.category,  DecimalUtils.normalizeAmount(value+""));
                    } else {
                    	double value = getValueFor(target);
                        // With a productId the raw double text is used, so 12.0 appears as "12.0".
                        return c.getString(R.string.format_selection1, p.category, value+"", p.productId);
                    }
                }
            }
        }

        return null;
    }

    public double getValueFor(String target) {
        if (filtered != null) {
            Iterator iter = filtered.iterator();
            while (iter.hasNext()) {
                ProductDetail p = (ProductDetail) iter.next();
                // Options with a null unit are skipped here.
                if (p.unit != null && p.unit.equals(target)) {
                    return p.price;
                }
            }
        }
        // 0 both when no list is set and when no unit matches, so a missing option and a zero
        // price look alike.
        return 0;
    }

    public void setItems(List items) {
        // A null list becomes an empty list and the index resets to 0; a non-null list is stored
        // as given and the index is kept.
        if (items == null) {
            this.filtered = new ArrayList();
            currentIndex = 0;
        } else {
            this.filtered = items;
        }
    }

    public String[] getKeys() {
        String[] res = null;
        // Returns null, not an empty array, when the list is missing or empty.
        if (filtered != null && filtered.size() > 0) {
            res = new String[filtered.size()];
            for (int i = 0; i < filtered.size(); ++i) {
                res[i] = ((ProductDetail) filtered.get(i)).unit;
            }
        }
        return res;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ProductDetail getCurrentItem() {
        // Out-of-range indices give null instead of throwing.
        if (currentIndex >= 0 && currentIndex < filtered.size()) {
            return ((ProductDetail) filtered.get(currentIndex));
        } else {
            return null;
        }
    }
}
