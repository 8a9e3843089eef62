/*
 * Checks that FavoriteConfig keeps favourites across store instances. A store is cleared, given
 * two places and destroyed, and fresh stores built on the same context read the list back newest
 * first. Deletion compares whole PoiBeans with equals, so a place differing only in its world flag
 * is not removed while an equal one is. Finally the list is cleared, and a new store must see it
 * empty.
 */
package com.obmetra.panorama.ui.map.interacter;

import android.content.Context;

import com.obmetra.panorama.ui.map.model.PoiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites kept newest first over CacheConfig, read back by a new store. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteConfigTest {

    @Test
    public void addsNewestFirstDeletesAnEqualOneAndClearsOverARestart() {
        Context context = RuntimeEnvironment.getApplication();
        FavoriteConfig store = new FavoriteConfig(context);
        // Clearing first means the first add must report a count of 1.
        assertTrue(store.clearFavorite());
        assertEquals(1, store.addFavorite(poi("bj01", "天安门广场", 39.9093, 116.4038, false)));
        store.addFavorite(poi("fr01", "埃菲尔铁塔", 48.8584, 2.2945, true));
        // Destroys this store, so the lists that follow come only from what was kept.
        store.destroy();

        FavoriteConfig restarted = new FavoriteConfig(context);
        assertEquals(Arrays.asList(poi("fr01", "埃菲尔铁塔", 48.8584, 2.2945, true),
                poi("bj01", "天安门广场", 39.9093, 116.4038, false)), restarted.getFavoriteList());
        // Same uid, name and coordinates but world false: not equal, so nothing is deleted and
        // false is returned.
        assertFalse(restarted.deleteFavorite(poi("fr01", "埃菲尔铁塔", 48.8584, 2.2945, false)));
        assertTrue(restarted.deleteFavorite(poi("fr01", "埃菲尔铁塔", 48.8584, 2.2945, true)));
        // A third store confirms the delete reached what is kept.
        assertEquals(Collections.singletonList(poi("bj01", "天安门广场", 39.9093, 116.4038, false)),
                new FavoriteConfig(context).getFavoriteList());

        // Clearing through restarted must also empty what a new store reads.
        assertTrue(restarted.clearFavorite());
        assertTrue(new FavoriteConfig(context).getFavoriteList().isEmpty());
    }

    private static PoiBean poi(String uid, String name, double latitude, double longitude, boolean world) {
        PoiBean poi = new PoiBean();
        poi.setUid(uid);
        poi.setName(name);
        poi.setAddress(name + "地址");
        poi.setLatitude(latitude);
        poi.setLongitude(longitude);
        poi.setWorld(world);
        return poi;
    }
}
