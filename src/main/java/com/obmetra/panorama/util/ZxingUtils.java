/*
 * Encodes a string into a QR code bitmap and can paint a logo over its centre. createQRImage has
 * ZXing's QRCodeWriter produce a BitMatrix at the requested size and copies it into a
 * black-and-white ARGB_8888 bitmap. When an icon is given, it then passes that bitmap to addLogo.
 * Encoding errors and other exceptions are printed and returned as null.
 */
package com.obmetra.panorama.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class ZxingUtils {



	/**
	 * 生成二维码
     * @param content
     * @param width
     * @param height
     * @param icon
     * @return
     */
	public static Bitmap createQRImage(String content, int width,int height,Bitmap icon) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 lets non-ASCII content encode. Level H is the highest error correction, which
			// keeps the code readable while a logo hides its centre. A margin of 1 leaves a quiet
			// zone one module wide.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = null;
			try {
				bitMatrix = new QRCodeWriter().encode(content,
						BarcodeFormat.QR_CODE, width, height, hints);
			} catch (WriterException e) {
				e.printStackTrace();
				return null;
			}

			// The buffer is row-major: module (x, y) goes to index y * width + x. For example,
			// x=3, y=2 in a 100-wide image lands at index 203.
			int[] pixels = new int[width * height];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			if (bitMatrix != null) {
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (bitMatrix.get(x, y)) {
							pixels[y * width + x] = Color.BLACK;
						} else
							pixels[y * width + x] = Color.WHITE;
					}
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride equals width because the buffer has no padding between rows.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (icon != null) {
				bitmap = addLogo(bitmap, icon);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Bitmap logo
     * @param qrBitmap
     * @param icon
     * @return
     */
	private static Bitmap addLogo(Bitmap qrBitmap, Bitmap icon) {

		Bitmap bigBitmap = null;
		// A null code bitmap gives null, and a null icon returns the code unchanged.
		if (qrBitmap == null) {
			return null;
		} else {
			if (icon == null) {
				return qrBitmap;
			}
		}

		int qrWidth = qrBitmap.getWidth();
		int qrHeight = qrBitmap.getHeight();
		int iconWidth = icon.getWidth();
		int iconHeight = icon.getHeight();

		// A zero-sized code returns null, and a zero-sized icon returns the code unchanged.
		// Otherwise the icon is scaled to a fifth of the code's width. For example, a 500-pixel
		// code and a 200-pixel icon give 500 / 5 / 200 = 0.5, so the icon draws 100 pixels wide.
		if (qrWidth != 0 && qrHeight != 0) {
			if (iconWidth != 0 && iconHeight != 0) {

				// 拿二维码位图的宽高跟logo位图的宽高计算缩放比例
				float sx = qrWidth * 1.0F / 5.0F / iconWidth;
				// Using the same factor on both axes keeps the icon's aspect ratio, so a tall icon
				// can cover more than a fifth of the height.
				float sy = sx;
				// 产生一个同样大小的位图，作为最终生成的位图
				Bitmap resultBitmap = Bitmap
						.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
				try {
					// The scale pivots on the centre, and the icon is positioned centred in
					// unscaled coordinates, so it stays centred after scaling. With the numbers
					// above it is placed at 150 and ends up spanning 200 to 300.
					Canvas cv = new Canvas(resultBitmap);
					// 把二维码放到最终的位图里面
					cv.drawBitmap(qrBitmap, 0, 0, null);
					// 设置缩放的比例
					cv.scale(sx, sy, qrWidth >> 1, qrHeight >> 1);
					// 撒上logo图片，把logo放到二维码中央
					cv.drawBitmap(icon, (qrWidth - iconWidth) >> 1,
							(qrHeight - iconHeight) >> 1, null);
					cv.save();
					cv.restore();
					bigBitmap = resultBitmap;
				} catch (Exception e) {
					e.getStackTrace();
				}
				// If drawing threw, this is still null, because bigBitmap is set only after every
				// draw step succeeds.
				return bigBitmap;
			} else {
				return qrBitmap;
			}
		} else {
			return null;
		}
	}

}
