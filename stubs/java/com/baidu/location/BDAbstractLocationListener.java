// Stand-in for the Baidu location SDK's BDAbstractLocationListener (not served by any registry):
// receives each fix of a LocationClient on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
