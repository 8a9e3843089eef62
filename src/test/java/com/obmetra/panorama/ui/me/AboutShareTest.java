/*
 * Opens the About and Share screens the way a user does: it clicks a row on MainActivity's me tab
 * and replays the intent that click started. It then checks the screens' text, the QR image and
 * the intent the share button sends. The QR image is read back by decoding its pixels with ZXing,
 * so the test compares the encoded text rather than the bitmap. Which share path runs depends on
 * the cached config: one test loads configs from ReplacementServer first, and the other replaces
 * the login data with an empty one. Native graphics mode gives the bitmap real pixels to decode.
 */
package com.obmetra.panorama.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.databinding.ActivityAboutBinding;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.LoginVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About shows the manifest's name and QQ; Share's QR code and share button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutShareTest {
    /**
     * Holds the MainActivity that each test opens through openFromMeTab, so tearDown can close it
     * after the screen under test.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void aboutFromMeTabShowsNameVersionAndQq() {
        ActivityAboutBinding b = Robolectric.buildActivity(AboutActivity.class, openFromMeTab(R.id.llAbout))
                .setup().get().viewBinding;
        assertEquals("全景地图", b.tvAppName.getText().toString());
        assertEquals("v14.0", b.tvAppVersion.getText().toString());
        assertEquals("客服QQ：800000000", b.tvQQ.getText().toString());
    }

    @Test
    public void shareWithConfiguredUrlShowsItsQrCodeAndSharesTheUrlText() throws Exception {
        ReplacementServer.start();
        LoginInterface.loadConfigs();
        // Configs load asynchronously, so the test polls until the download-URL key is non-empty
        // instead of reading it right away.
        TestSupport.waitFor("configs", () -> !CacheUtils.getConfig("app_download_url", "").isEmpty());
        String url = CacheUtils.getConfig("app_download_url", "");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, openFromMeTab(R.id.llShare)).setup().get();
        assertEquals(url, decode(share));

        share.viewBinding.btShare.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(url, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutUrlShowsTheAppNameAndSharesTheApk() throws Exception {
        // The assertions below expect an empty LoginVO to leave Share without a download URL, so
        // it falls back to encoding the app name and sharing the package file.
        CacheUtils.setLoginData(new LoginVO());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, openFromMeTab(R.id.llShare)).setup().get();
        assertEquals("全景地图", decode(share));

        share.viewBinding.btShare.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", sent.getType());
        // The shared stream must be a file URI for the installed package's own source path.
        assertEquals(Uri.fromFile(new java.io.File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir)),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Clicks the me tab and runs TestSupport.idle before clicking the given row. It returns the
     * intent that click started so the caller can build the target activity from it.
     */
    private Intent openFromMeTab(int row) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        main.get().findViewById(row).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /**
     * Copies the drawable's pixels into an ARGB array, wraps them as a luminance source and
     * binarizes them so QRCodeReader can return the encoded text. The image view must hold a
     * BitmapDrawable or the cast fails.
     */
    private static String decode(ShareActivity share) throws Exception {
        Bitmap qr = ((BitmapDrawable) share.viewBinding.imageView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
