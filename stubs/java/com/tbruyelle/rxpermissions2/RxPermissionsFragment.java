// Stand-in for RxPermissions 2's headless fragment (com.tbruyelle.rxpermissions2, not served by any
// registry): makes the system permission request and hands the combined answer to the waiting
// callback.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(Permission permission);
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = pending.get(requestCode);
        pending.remove(requestCode);
        // An interrupted request comes back with no results: not granted.
        boolean granted = grantResults.length > 0;
        boolean shouldShowRationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                shouldShowRationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        callback.onResult(new Permission(granted, shouldShowRationale));
    }
}
