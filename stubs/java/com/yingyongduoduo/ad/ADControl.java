// Stand-in for the maker's ad SDK (com.yingyongduoduo.ad, not served by any registry):
// there are no ads here: the splash ad always fails to its listener and banners add nothing.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaces.ADListener;

public class ADControl {

    public void showKp(Activity activity, ViewGroup container, View skipView, ADListener listener) {
        listener.onAdFailed("no ad");
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void destroyView() {
    }
}
