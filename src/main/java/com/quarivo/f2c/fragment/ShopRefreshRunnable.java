/*
 * Runs the shop fragment's loadBrands when executed, so a reload can be posted or delayed.
 */
package com.quarivo.f2c.fragment;

class ShopRefreshRunnable implements Runnable {
    final RelationshipShopFragment fragment;

    ShopRefreshRunnable(RelationshipShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadBrands();
    }
}
