// Stand-in for the maker's ad SDK (com.yingyongduoduo.ad, not served by any registry):
// the splash ad's callbacks.
package com.yingyongduoduo.ad.interfaces;

public interface ADListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdTick(long millisUntilFinished);
}
