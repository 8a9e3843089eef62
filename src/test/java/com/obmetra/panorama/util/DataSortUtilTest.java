/*
 * Checks that DataSortUtil.sortList reorders the list in place so spots without vip set come
 * before VIP ones, each group keeping its input order.
 */
package com.obmetra.panorama.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yydd.net.net.common.vo.ScenicSpot;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DataSortUtilTest {

    @Test
    public void putsFreeSpotsFirstKeepingTheOrderWithinEachGroup() {
        List<ScenicSpot> spots = new Gson().fromJson("[{title:'A',vip:true},{title:'B'},{title:'C',vip:true},{title:'D'}]",
                new TypeToken<List<ScenicSpot>>() { }.getType());
        DataSortUtil.sortList(spots);
        List<String> titles = new ArrayList<>();
        for (ScenicSpot spot : spots) {
            titles.add(spot.getTitle());
        }
        // Input A, B, C, D with A and C VIP gives B, D, A, C; a sort that mixed or reversed the
        // groups would fail.
        assertEquals(Arrays.asList("B", "D", "A", "C"), titles);
    }
}
