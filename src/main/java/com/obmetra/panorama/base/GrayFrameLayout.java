/*
 * Renders this layout and everything inside it in grayscale: the constructor builds one paint
 * whose filter removes all saturation, and draw and dispatchDraw each open an offscreen layer with
 * that paint, draw into it, then restore so the layer is composited through the filter.
 */
package com.obmetra.panorama.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 *
 * <b>GrayFrameLayout<b/>
 * 以灰度绘制全部子内容的布局
 *
 */

public class GrayFrameLayout extends FrameLayout {

    private Paint mPaint;

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 创建灰度画笔
        mPaint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns each color into its gray luminance and leaves alpha alone.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        mPaint.setColorFilter(filter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 将绘制内容保存到一个图层上
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // 恢复图层，图层以灰色滤镜合成
        canvas.restore();
    }

    /**
     * Covers the view's own background and foreground; View.draw calls dispatchDraw itself, so the
     * children also land in this layer.
     */
    @Override
    public void draw(Canvas canvas) {
        // 将绘制内容保存到一个图层上
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // 恢复图层，图层以灰色滤镜合成
        canvas.restore();
    }

}
