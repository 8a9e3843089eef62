// Stand-in for the Baidu panorama SDK's MKGeneralListener (not served by any registry): told by
// BMapManager.init whether the app's key was found (0) or not (-1).
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
