/*
 * A Glide transformation that first center-crops the image to the target size and then redraws it
 * with rounded corners. The corner radius is a per-instance pixel value. The cache key, equals and
 * hashCode are all derived from the class name plus the rounded radius, so instances with the same
 * radius share cache entries.
 */
package com.obmetra.panorama.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yydd.net.net.util.PublicUtil;

import java.security.MessageDigest;

/**
 * 圆角Glide处理类
 */
public class GlideRoundTransform extends CenterCrop {

    /**
     * Each transform keeps its own radius, so transforms with different corners can be used side
     * by side.
     */
    private float radius = 10f;


    /**
     * The default corner size is 10 dp.
     */
    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    /**
     * Stores the pixel value that PublicUtil.dip2Px returns for the given dp.
     */
    public GlideRoundTransform(Context context, int dp) {
        radius = PublicUtil.dip2Px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are drawn on a bitmap that is already outWidth by
        // outHeight.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null crop result is passed through as null.
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when one is available. Otherwise a new
        // ARGB_8888 one is allocated so the corners can hold alpha.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the round rect with the source pixels. Only the area inside the rounded
        // rectangle is painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * A radius of 27.5 px gives "com.obmetra.panorama.util.GlideRoundTransform28". Radii that
     * round to the same integer produce the same id.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    // Glide 4 keys its caches with these, not getId; CenterCrop's own would match this transform.
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality by id lets Glide treat instances with the same rounded radius as one
        // transformation.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
