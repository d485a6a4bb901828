// Stand-in for the vudroid PDF codec: each page renders as a plain white bitmap of the asked size.
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

public class PdfPage {
	public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}
}
