/*
 * Exercises RedCacheDao, which keeps rows built from shopping cart shops and a read state per
 * query. refreshRedDots compares the rows already kept with freshly built ones and sets the static
 * flag hasType1Red when a shop is new. Each test builds its own DAO on the Robolectric application
 * and resets the flag first. The tests call the steps in the order the dao's users would: query,
 * build, refresh, then delete, insert and update the read state.
 */
package com.quarivo.f2c.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarivo.f2c.mould.types.ref.ShopInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedCacheDaoTest {

    private RedCacheDao dao;

    @Before
    public void setUp() {
        dao = new RedCacheDao(RuntimeEnvironment.getApplication());
        // hasType1Red is static, so it is reset here to keep a true left by one test from passing
        // the next.
        RedCacheDao.hasType1Red = false;
    }

    /**
     * Builds raw ShopInfo lists, carrying only their ids, in the form buildFromShoppingCart takes.
     */
    private static ArrayList shops(String... ids) {
        ArrayList list = new ArrayList();
        for (String id : ids) {
            ShopInfo shop = new ShopInfo();
            shop.id = id;
            list.add(shop);
        }
        return list;
    }

    @Test
    public void aShopNotSeenBeforeSetsTheRedDotAndIsKept() {
        ArrayList kept = dao.queryRedCaches("7", 1, 2);
        ArrayList built = dao.buildFromShoppingCart(shops("a"), 1, "7");
        // Nothing is kept yet, so shop a counts as new and the flag turns on.
        dao.refreshRedDots(kept, built, 1);
        assertTrue(RedCacheDao.hasType1Red);

        // Deleting with the same arguments as the query, then inserting, replaces the kept rows
        // with the built ones.
        dao.deleteRedCache("7", 1, 2);
        dao.insertRedCache(built);
        dao.updateReadState("7", 1, 1);
        // Exactly one row is kept, and its read state is the 1 just written.
        assertEquals(1, dao.queryRedCaches("7", 1, 2).size());
        assertEquals(Integer.valueOf(1), dao.queryReadStates("7", 1).get(0));
    }

    @Test
    public void theSameShopsAgainLeaveTheDotOff() {
        dao.insertRedCache(dao.buildFromShoppingCart(shops("a", "b"), 1, "7"));
        ArrayList kept = dao.queryRedCaches("7", 1, 2);
        // The same shops in a different order, b then a, count as unchanged, so the flag stays
        // off.
        dao.refreshRedDots(kept, dao.buildFromShoppingCart(shops("b", "a"), 1, "7"), 1);
        assertFalse(RedCacheDao.hasType1Red);
    }

    @Test
    public void readingTheOrdersClearsTheUnreadState() {
        dao.insertRedCache(dao.buildFromShoppingCart(shops("a"), 1, "7"));
        dao.updateReadState("7", 1, 1);
        // The later update overwrites the earlier one, so the state read back is 0.
        dao.updateReadState("7", 1, 0);
        assertEquals(Integer.valueOf(0), dao.queryReadStates("7", 1).get(0));
    }
}
