/*
 * Renders QR codes with ZxingUtils, reads them back with ZXing's QRCodeReader, and checks that a
 * red logo sits in the centre without making the code unreadable.
 */
package com.obmetra.panorama.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZxingUtilsTest {
    private static final String URL = "http://download.obmetra.example/panorama.apk";

    @Test
    public void qrCodeDecodesToItsContentAndCarriesACentredLogo() throws Exception {
        Bitmap plain = ZxingUtils.createQRImage(URL, 300, 300, null);
        assertEquals(300, plain.getWidth());
        assertEquals(URL, decode(plain));

        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap withLogo = ZxingUtils.createQRImage(URL, 300, 300, logo);
        // the logo is scaled to a fifth of the width (60 px) around the centre
        assertEquals(Color.RED, withLogo.getPixel(150, 150));
        // A 60 px logo centred on 150 spans 120 to 180, so (122,178) lies inside near a corner,
        // while x=115 and y=185 lie just outside it.
        assertEquals(Color.RED, withLogo.getPixel(122, 178));
        assertNotEquals(Color.RED, withLogo.getPixel(115, 150));
        assertNotEquals(Color.RED, withLogo.getPixel(150, 185));
        assertEquals(URL, decode(withLogo));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array and binarises them; QRCodeReader
     * throws if it finds no code, so an unreadable image fails the test rather than returning
     * null.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
