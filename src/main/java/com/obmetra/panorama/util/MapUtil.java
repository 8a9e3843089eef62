package com.obmetra.panorama.util;

import android.content.Context;

import com.obmetra.panorama.R;

/**
 * Texts shown over the map.
 */
public class MapUtil {

    /**
     * The map's approval number (审图号) shown in the corner of the map screens.
     */
    public static String getMapNo(Context context) {
        // Resolved through the given context, so the text follows the app's current language.
        return context.getString(R.string.map_no);
    }
}
