// Stand-in for RxPermissions 2's Permission (com.tbruyelle.rxpermissions2, not served by any
// registry): the outcome of a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Unlike RxPermissions, this stub's Permission carries no permission name.
     */
    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
