package com.prirario.smartsales;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into CPCL graphics for a Bluetooth label printer: one bit per pixel, 1 = black.
 */
public class ParseBitmap {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final Bitmap mBitmap;

	public ParseBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/**
	 * The CPCL command "EG {width in bytes} {height} {x} {y} {data}" with the data in hex, eight
	 * pixels to a byte, left pixel in the high bit. A pixel prints black when it is mostly opaque
	 * and darker than mid grey; rows are padded with white to a whole byte.
	 */
	public String ExtractGraphicsDataForCPCL(int x, int y) {
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		int widthBytes = (width + 7) / 8;
		StringBuilder sb = new StringBuilder(widthBytes * height * 2 + 32);
		sb.append("EG ").append(widthBytes).append(" ").append(height).append(" ")
				.append(x).append(" ").append(y).append(" ");
		int[] row = new int[width];
		for (int r = 0; r < height; r++) {
			mBitmap.getPixels(row, 0, width, 0, r, width, 1);
			for (int b = 0; b < widthBytes; b++) {
				int v = 0;
				for (int bit = 0; bit < 8; bit++) {
					int c = b * 8 + bit;
					if (c < width && isBlack(row[c])) {
						v |= 0x80 >> bit;
					}
				}
				sb.append(HEX[v >>> 4]).append(HEX[v & 0x0F]);
			}
		}
		sb.append("\r\n");
		return sb.toString();
	}

	private static boolean isBlack(int pixel) {
		if (Color.alpha(pixel) < 128) {
			return false;
		}
		int lum = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
		return lum < 128;
	}
}
