/*
 * Reorders a list of scenic spots in place so that spots whose isVip() is false come before those
 * where it is true.
 */
package com.obmetra.panorama.util;

import com.yydd.net.net.common.vo.ScenicSpot;

import java.util.Collections;
import java.util.List;

public class DataSortUtil {


    /**
     * 按条件 排序
     */
    public static void sortList(List<ScenicSpot> list) {
        // Collections.sort is stable, so returning 0 for equal flags keeps the input order inside
        // each group. A null list or null element throws NullPointerException.
        Collections.sort(list, (item1, item2) -> {
            if (!item1.isVip() && item2.isVip()) {
                return -1;
            } else if (item1.isVip() && !item2.isVip()) {
                return 1;
            } else {
                return 0;
            }
        });
    }

}
