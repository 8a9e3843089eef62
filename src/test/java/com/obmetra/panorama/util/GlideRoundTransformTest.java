/*
 * Runs GlideRoundTransform on a plain blue 200×100 bitmap and checks that the 80×80 result is blue
 * inside and along the edges' middles but transparent in its corners. Two radii are also compared,
 * so Glide treats them as different transformations and not as a plain CenterCrop.
 */
package com.obmetra.panorama.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest {

    @Test
    public void cropsToTheSizeAndLeavesTheCornersTransparent() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        GlideRoundTransform small = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 10);
        GlideRoundTransform large = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 40);
        // each keeps its own corner, and neither is cached as the other or as a plain crop
        assertNotEquals(small, large);
        assertNotEquals(small, new CenterCrop());
        // The 200×100 source is center-cropped to 80×80 and rounded with the 10-pixel radius;
        // BitmapPoolAdapter supplies a new bitmap instead of a pooled one.
        Bitmap rounded = small.transform(new BitmapPoolAdapter(), source, 80, 80);
        assertEquals(Color.BLUE, rounded.getPixel(10, 10));
        assertEquals(80, rounded.getWidth());
        assertEquals(80, rounded.getHeight());
        // Pixels (0,0) and (79,79) lie outside the 10-pixel corner arcs, so their alpha is 0,
        // while (10,10) and the middle of the top edge stay blue.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(0, Color.alpha(rounded.getPixel(79, 79)));
        assertEquals(Color.BLUE, rounded.getPixel(40, 40));
        assertEquals(Color.BLUE, rounded.getPixel(40, 0));
    }
}
