/*
 * Shows a short toast from any thread. On the main thread it runs at once; anywhere else it is
 * posted to the main looper, since a toast must be shown from a looper thread.
 */
package com.obmetra.panorama.util.rxjava;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obmetra.panorama.MyApplication;

/**
 * Short toasts with the application context; callable from any thread.
 */
public class ToastUtils {

    public static void show(String msg) {
        Runnable toast = () -> Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
