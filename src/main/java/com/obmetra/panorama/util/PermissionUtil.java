/*
 * Gates a feature behind a set of Android runtime permissions and reports the outcome through an
 * OnGrantedListener. requestPermission and requestFragmentPermission follow the same path. On
 * Android below 6.0, or when isAllAccredit finds every permission already held, onConsent is
 * called at once. Otherwise an explanatory dialog is shown, and its oneClick callback shows a
 * PermissionTipDialog while RxPermissions asks the system. The combined answer then leads to
 * onConsent, to onReject with a toast, or to onReject followed by a dialog that opens the app's
 * system settings page. Both paths share the static permissionTipDialog field.
 */
package com.obmetra.panorama.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmetra.panorama.dialog.DialogTextViewBuilder;
import com.obmetra.panorama.dialog.PermissionTipDialog;
import com.obmetra.panorama.util.rxjava.ToastUtils;

public class PermissionUtil {

    /**
     * Each permission result calls one of the two methods; in the paths here, onConsent means
     * every requested permission is held.
     */
    public interface OnGrantedListener {
        void onConsent();

        void onReject();
    }

    /**
     * Empty implementations of both callbacks, so a caller can subclass it and override only the
     * one it needs.
     */
    public static class OnGrantedListenerRealize implements OnGrantedListener{
        @Override
        public void onConsent() {

        }
        @Override
        public void onReject() {

        }
    }

    /**
     * describeContent must contain a full-width comma, because the tip dialog title is cut at the
     * first one; for locationPermissionDescribe the title becomes 定位权限使用说明. Without that comma,
     * indexOf returns -1 and substring throws.
     */
    public static void requestPermission(FragmentActivity activity, String describeContent,
                                         String[] permissionArr, OnGrantedListener listener) {
        // Runtime permissions start at API 23 (M); below it, permissions are granted at install
        // time, so consent is reported without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Android 6.0以下默认有全部权限
            listener.onConsent();
        } else {
            //6.0以上如果有部分权限未授权
            if (isAllAccredit(activity, permissionArr)) {
                listener.onConsent();
            } else {
                // The user is asked first with an in-app dialog; the system request only starts
                // from its oneClick callback, so nothing is requested unless that callback runs.
                new DialogTextViewBuilder.Builder(activity,"权限请求",
                        "当前功能需要用到"+describeContent+"，请打开该权限，否则无法正常使用。",
                        "授权").twoButton("取消")
                        .listener(new DialogTextViewBuilder.ListenerRealize() {
                            @Override
                            public void oneClick() {
                                // A tip dialog left over from an earlier request is closed and
                                // released before a new one replaces it in the shared static
                                // field.
                                if(permissionTipDialog!=null&&permissionTipDialog.isShowing()){
                                    permissionTipDialog.dismiss();
                                    permissionTipDialog=null;
                                }
                                // The tip dialog stays on screen while the system prompt is up and
                                // is closed as soon as the answer arrives.
                                permissionTipDialog=new PermissionTipDialog(activity,
                                        describeContent.substring(0,describeContent.indexOf("，"))+"使用说明",describeContent);
                                permissionTipDialog.show();
                                RxPermissions rxPermissions = new RxPermissions(activity);
                                // requestEachCombined emits one merged result for the whole array.
                                // It is granted only if every permission was granted, and
                                // shouldShowRequestPermissionRationale is set if any denied
                                // permission can still be asked for again.
                                rxPermissions.requestEachCombined(permissionArr).subscribe(permission -> {
                                    permissionTipDialog.dismiss();
                                    permissionTipDialog=null;
                                    if (permission.granted) {
                                        listener.onConsent();
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // The permission was denied but not blocked, so the system
                                        // prompt can appear again next time; only a toast and
                                        // onReject follow.
                                        ToastUtils.show("授权失败");
                                        listener.onReject();
                                    } else {
                                        // Further prompts are blocked by the system, leaving the
                                        // app settings page as the only route; the caller is told
                                        // of the rejection first and is then offered the settings
                                        // dialog.
                                        listener.onReject();
                                        new DialogTextViewBuilder.Builder(activity,
                                                "权限手动设置",
                                                "请在权限设置中授予\""+describeContent+"\"，否则该功能无法使用",
                                                "去设置")
                                                .twoButton("取消")
                                                .listener(new DialogTextViewBuilder.ListenerRealize() {
                                                    @Override
                                                    public void oneClick() {
                                                        // The settings screen is started with
                                                        // PERMISSION_REQUEST_CODE, so the activity's
                                                        // onActivityResult can use that code to recognise
                                                        // the return and check again.
                                                        goActivityIntentSetting(activity, PERMISSION_REQUEST_CODE);
                                                    }
                                                })
                                                .build(false);
                                    }
                                }, throwable -> throwable.printStackTrace());
                            }
                        }).build(false);
            }
        }
    }

    /**
     * Same flow as requestPermission, but the dialogs use the fragment's context, and
     * RxPermissions and the settings screen are bound to the fragment, so the result arrives in
     * the fragment's onActivityResult. The fragment must be attached, since getContext returns
     * null otherwise.
     */
    public static void requestFragmentPermission(Fragment fragment, String describeContent,
                                                 String[] permissionArr, OnGrantedListener listener) {
        Context context=fragment.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Android 6.0以下默认有全部权限
            listener.onConsent();
        } else {
            //6.0以上如果有部分权限未授权
            if (isAllAccredit(context, permissionArr)) {
                listener.onConsent();
            } else {
                new DialogTextViewBuilder.Builder(context,"权限请求",
                        "当前功能需要用到"+describeContent+"，请打开该权限，否则无法正常使用。",
                        "授权").twoButton("取消")
                        .listener(new DialogTextViewBuilder.ListenerRealize() {
                            @Override
                            public void oneClick() {
                                if(permissionTipDialog!=null&&permissionTipDialog.isShowing()){
                                    permissionTipDialog.dismiss();
                                    permissionTipDialog=null;
                                }
                                permissionTipDialog=new PermissionTipDialog(context,
                                        describeContent.substring(0,describeContent.indexOf("，"))+"使用说明",describeContent);
                                permissionTipDialog.show();
                                RxPermissions rxPermissions = new RxPermissions(fragment);
                                rxPermissions.requestEachCombined(permissionArr).subscribe(permission -> {
                                    permissionTipDialog.dismiss();
                                    permissionTipDialog=null;
                                    if (permission.granted) {
                                        listener.onConsent();
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.show("授权失败");
                                        listener.onReject();
                                    } else {
                                        listener.onReject();
                                        new DialogTextViewBuilder.Builder(context,
                                                "权限手动设置",
                                                "请在权限设置中授予\""+describeContent+"\"，否则该功能无法使用",
                                                "去设置")
                                                .twoButton("取消")
                                                .listener(new DialogTextViewBuilder.ListenerRealize() {
                                                    @Override
                                                    public void oneClick() {
                                                        goFragmentIntentSetting(fragment, PERMISSION_REQUEST_CODE);
                                                    }
                                                })
                                                .build(false);
                                    }
                                }, throwable -> throwable.printStackTrace());
                            }
                        }).build(false);
            }
        }
    }

    /**
     * Opens the system details page for this app, identified by a package: URI built from its own
     * package name; the result returns to the activity with requestCode.
     */
    public static void goActivityIntentSetting(FragmentActivity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            // Starting can fail, for example with ActivityNotFoundException when nothing handles
            // the intent; the error is only printed and the caller gets no signal.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment form of goActivityIntentSetting; the result goes to the fragment's onActivityResult
     * with requestCode.
     */
    public static void goFragmentIntentSetting(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已经开启了权限
     */
    public static boolean isAccredit(Context context, String permission) {
        // Checks against the application context, so the answer reflects the app-wide grant state
        // whichever screen asks.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否已经开启了一组权限
     */
    public static boolean isAllAccredit(Context context, String[] permissionArr) {
        // Stops at the first missing permission; an empty array has nothing to fail and returns
        // true.
        for (String permission : permissionArr) {
            if (!PermissionUtil.isAccredit(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by both request paths; it holds a tip dialog only between its show and the arrival of
     * the permission result.
     */
    public static PermissionTipDialog permissionTipDialog;
    /**
     * Request code that both request paths pass to the settings screen.
     */
    public final static int PERMISSION_REQUEST_CODE=9001;

    public static boolean isDeepCustomizationSystem() {
        String brand = Build.BRAND;
        // True only below API 26 (O) on devices whose Build.BRAND is oppo or vivo, in any letter
        // case.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("vivo"));
    }

    /**
     * Coarse and fine location are requested together; paired with locationPermissionDescribe,
     * whose full-width comma yields the tip dialog title.
     */
    public static String[] locationPermission={Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION};
    public static String locationPermissionDescribe="定位权限，用于获取位置信息";
}
