package com.obmetra.panorama.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.PublicUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 分享文件
 */

public class ShareFileUtils {

    /**
     * 分享当前的apk文件，降级处理，如果获取不到apk文件那就分享app的下载地址
     */
    public static void shareApkFile(Context context) {
        // Falls back to sharing the download link only when the package manager cannot find this
        // app's own package. The lookup runs twice, once for the check and once to read sourceDir,
        // which is the path of the installed base APK.
        if (ShareFileUtils.getApplicationInfo(context) != null) {
            ShareFileUtils.shareAPKFile(context, ShareFileUtils.getApplicationInfo(context).sourceDir);
        } else {
            ShareFileUtils.shareDownloadUrl(context);
        }
    }

    /**
     * 获取当前应用的ApplicationInfo
     */
    private static ApplicationInfo getApplicationInfo(Context context) {
        // Locking on the class object makes concurrent callers run the lookup one at a time. A
        // NameNotFoundException turns into a null return, and shareApkFile takes null as its
        // signal to fall back.
        synchronized (ShareFileUtils.class) {
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return applicationInfo;
        }
    }

    /**
     * 分享App的下载地址
     */
    public static void shareDownloadUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        // The shared text is read from the cached login config under the key app_download_url.
        intent.putExtra(Intent.EXTRA_TEXT, CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(context)));
        // This intent is started as it is, with no chooser and no new-task flag.
        context.startActivity(intent);
    }

    /**
     * 分享URL
     */
    public static void shareUrl(Context context, String path) {
        // A null or empty path returns silently, with no toast.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ignoreFileUriExposure();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, path);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "分享APP"));
    }


    /**
     * 分享任意类型文件
     *
     * @param context
     * @param path
     */
    public static void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ignoreFileUriExposure();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // With a wildcard type, any app that accepts ACTION_SEND is offered, whatever the file's
        // real type.
        shareIntent.setType("*/*");//此处可发送多种文件
        context.startActivity(Intent.createChooser(shareIntent, "分享"));
    }


    /**
     * 分享APK文件
     *
     * @param context
     * @param path
     */
    public static void shareAPKFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ignoreFileUriExposure();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The package-archive MIME type narrows the chooser to apps that declare they accept APK
        // files.
        shareIntent.setType("application/vnd.android.package-archive");
        context.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * 使用第三方应用分享图片
     */
    public static void shareImage(Context context, String path) {
        shareImage(context,path,null,null,null);
    }
    /**
     * 使用第三方应用分享多张图片
     */
    public static void shareImage(Context context, List<String> paths) {
        shareImage(context,null,paths,null,null);
    }

    /**
     * 通过微信分享图片到好友
     */
    public static void shareImageToWeChat(Context context, String path){
        // Checking the package first gives a specific toast. Otherwise the explicit component
        // below would fail inside shareImage and end in its generic failure toast.
        if(!isAppInstall(context,"com.tencent.mm")){
            ToastUtils.show("您还没有安装微信");
            return;
        }
        shareImage(context,path,null,"com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
    }

    //分享多张图片到好友
    public static void shareImageToWeChat(Context context, List<String> paths){
        if(!isAppInstall(context,"com.tencent.mm")){
            ToastUtils.show("您还没有安装微信");
            return;
        }
        shareImage(context,null,paths,"com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
    }

    // 分享图片到朋友圈使用的Activity是com.tencent.mm.ui.tools.ShareToTimeLineUI，
    // com.tencent.mm.ui.tools.ShareImgUI是分享图片给好友的Activity
    /**
     * 通过微信分享图片到朋友圈
     */
    public static void shareImageToWeChatFriend(Context context, String path){
        if(!isAppInstall(context,"com.tencent.mm")){
            ToastUtils.show("您还没有安装微信");
            return;
        }
        shareImage(context,path,null,"com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /**
     * 通过微信分享多张图片到朋友圈
     */
    public static void shareImageToWeChatFriend(Context context, List<String> paths){
        if(!isAppInstall(context,"com.tencent.mm")){
            ToastUtils.show("您还没有安装微信");
            return;
        }
        shareImage(context,null,paths,"com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /**
     * 通过QQ分享图片到QQ好友
     */
    public static void shareImageToQQ(Context context,String path){
        if(!isAppInstall(context,"com.tencent.mobileqq")){
            ToastUtils.show("您还没有安装QQ");
            return;
        }
        shareImage(context,path,null,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
    }

    /**
     * 通过QQ分享多张图片到QQ好友
     * @param context
     * @param paths
     */
    public static void shareImageToQQ(Context context,List<String> paths){
        if(!isAppInstall(context,"com.tencent.mobileqq")){
            ToastUtils.show("您还没有安装QQ");
            return;
        }
        shareImage(context,null,paths,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
    }

    /**
     *检查分享应用是否安装
     *
     * @param context      上下文
     * @param packageName 分享应用的包名
     * @return
     */
    public static boolean isAppInstall(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package, with flags 0, and compares names exactly. A null list
        // yields false. packageName must be non-null, because equals is called on it.
        List<PackageInfo> installedPackageInfo = packageManager.getInstalledPackages(0);
        if (null != installedPackageInfo) {
            for (int i = 0; i < installedPackageInfo.size(); i++) {
                if (packageName.equals(installedPackageInfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置忽略 FileUriExposure exception
     */
    private static void ignoreFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build()); //全局的
            builder.detectFileUriExposure();
        }
    }

    //传入packageName和activityName时分享到指定的应用，不传时使用系统的选择器分享
    private static void shareImage(Context context, String path,List<String> paths,String packageName,String activityName) {
        // One of path and paths is expected. When both are given, the single path wins and the
        // list is ignored.
        if(path == null && paths == null){
            ToastUtils.show("找不到您要分享的图片文件");
            return;
        }
        ignoreFileUriExposure();
        try {
            if(path != null){
                // FileUtils.isFile must confirm a regular file at the path before any intent is
                // built, so a bad path shows a toast instead of sharing nothing.
                if(!FileUtils.isFile(path)){
                    ToastUtils.show("图片不存在，请检查后重试");
                    return;
                }
                Intent shareIntent = new Intent();
                // A target is applied only when both names are non-null. For the one package
                // literal compared here, only the package is set, and the system picks the
                // activity inside it. Every other package gets the exact component.
                if(packageName != null && activityName != null){
                    if(packageName.equals("com.sina.weibo")){
                        shareIntent.setPackage(packageName);
                    }else{
                        ComponentName comp = new ComponentName(packageName, activityName);
                        shareIntent.setComponent(comp);
                    }
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                shareIntent.setType("image/*");
                context.startActivity(Intent.createChooser(shareIntent, "分享"));
            }else{
                ArrayList<Uri> imageUris = new ArrayList<>();
                // All paths are checked before anything is shared, and the first missing file
                // cancels the whole share. The toast numbers entries from 1, so a missing entry at
                // index 2 is reported as picture 3. An empty list passes the loop and shares an
                // empty Uri list.
                for (int i = 0; i < paths.size(); i++) {
                    if(!FileUtils.isFile(paths.get(i))){
                        ToastUtils.show("第" + (i + 1) + "张图片不存在，请检查后重试");
                        return;
                    }
                    imageUris.add(Uri.fromFile(new File(paths.get(i))));
                }
                Intent shareIntent = new Intent();
                if(packageName != null && activityName != null){
                    if(packageName.equals("com.sina.weibo")){
                        shareIntent.setPackage(packageName);
                    }else{
                        ComponentName comp = new ComponentName(packageName, activityName);
                        shareIntent.setComponent(comp);
                    }
                }
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                // ACTION_SEND_MULTIPLE carries the files as a parcelable Uri list under
                // EXTRA_STREAM, not as a single extra.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.setType("image/*");
                context.startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent gets this single generic toast,
            // including a target activity that does not exist. Nothing is rethrown.
            ToastUtils.show("分享失败，未知错误");
        }
    }


}
