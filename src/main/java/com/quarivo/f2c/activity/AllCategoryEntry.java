/*
 * Map.Entry that ShopHomeCategoryAdapter puts first in its list as the "all" item, with an
 * empty-string key and the activity's static followingUnit as its label; setValue changes nothing
 * and returns null.
 */
package com.quarivo.f2c.activity;

import java.util.Map;

class AllCategoryEntry implements Map.Entry {
    final ShopHomeCategoryAdapter adapter;

    AllCategoryEntry(ShopHomeCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public String getAllLabel() {
        return ShopHomeRefreshActivity.followingUnit;
    }

    public String setLabel(String label) {
        return null;
    }

    public String getAllKey() {
        return "";
    }

    @Override
    public Object getKey() {
        return this.getAllKey();
    }

    @Override
    public Object getValue() {
        return this.getAllLabel();
    }

    @Override
    public Object setValue(Object value) {
        return this.setLabel((String) value);
    }

}
