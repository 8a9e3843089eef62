/*
 * Drives ShareFileUtils through Robolectric's package manager, toast and activity shadows. With no
 * chat app installed, a share only toasts. With the WeChat package installed, a missing path, a
 * missing list entry or a null path each toast their own message and start nothing, while an
 * existing file starts an activity. Each assertion reads the latest toast, so the calls must stay
 * in this order.
 */
package com.obmetra.panorama.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareFileUtilsTest {

    @Test
    public void wechatAndQqSharesToastWhenTheAppIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareFileUtils.shareImageToWeChat(activity, "/sdcard/a.png");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        ShareFileUtils.shareImageToQQ(activity, "/sdcard/a.png");
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingImagesAreNamedAndAFoundOneGoesToTheChosenApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering a bare PackageInfo under WeChat's package name is enough for the share to go
        // ahead, while QQ stays absent.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        File image = File.createTempFile("street", ".png");
        image.deleteOnExit();

        ShareFileUtils.shareImageToWeChat(activity, "/nowhere/missing.png");
        assertEquals("图片不存在，请检查后重试", ShadowToast.getTextOfLatestToast());
        ShareFileUtils.shareImageToWeChat(activity, Arrays.asList(image.getPath(), "/nowhere/missing.png"));
        // The index in the toast counts from one: the second path of the list is the missing one.
        assertEquals("第2张图片不存在，请检查后重试", ShadowToast.getTextOfLatestToast());
        ShareFileUtils.shareImage(activity, (String) null);
        assertEquals("找不到您要分享的图片文件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShareFileUtils.shareImageToWeChat(activity, image.getPath());
        // The started intent wraps the share intent under EXTRA_INTENT, so the component and the
        // type are read from that inner intent.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertEquals("image/*", sent.getType());
    }
}
