/*
 * Draws a 40×40 GrayFrameLayout holding a red child into an ARGB bitmap using native graphics,
 * which make the canvas render real pixels. It then checks that the centre pixel is opaque grey:
 * red, green and blue are equal and lie strictly between 0 and 255.
 */
package com.obmetra.panorama.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrayFrameLayoutTest {

    @Test
    public void drawsARedChildGrey() {
        GrayFrameLayout layout = new GrayFrameLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        layout.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        int pixel = bitmap.getPixel(20, 20);
        assertEquals(255, Color.alpha(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        // A value of 0 or 255 would be black or white, not a grey derived from the red child.
        assertTrue(Color.red(pixel) > 0 && Color.red(pixel) < 255);
    }
}
