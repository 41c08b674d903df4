/*
 * Combines a list of bitmaps into one composite avatar drawn onto the caller's canvas. drawAvatars
 * caps the list at AvatarLayout's maximum and looks up its scales, and drawAvatarsWithLayout fixes
 * the notch depth. drawAvatarsScaled then resizes each bitmap, moves the canvas to that bitmap's
 * AvatarLayout position and draws it after cropToRingBitmap clips it. Later bitmaps are drawn over
 * earlier ones.
 */
package com.quarivo.f2c.im.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

public class AvatarBitmapRenderer {
	
	// Clips the bitmap to a circle and, unless the angle is 360, cuts a round notch on the rotated side
	public static final Bitmap cropToRingBitmap(Bitmap bitmap, int viewWidth,
			int viewHeight, int haloAngle, float scale) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		// The mask circle's centre and radius are all taken from viewWidth, so viewHeight only
		// sets the rotation pivot below. Drawing this circle first is what lets SRC_IN keep only
		// the bitmap pixels inside it.
		int width = Math.round(((float) viewWidth) / 2);
		canvas.drawCircle(width, width, width, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		float xf;
		if (haloAngle != 360) {
			Matrix matrix = new Matrix();
			matrix.setRotate(haloAngle, viewWidth / 2, viewHeight / 2);
			// The rotation is set after the bitmap is drawn, so it turns only the notch, not the
			// picture.
			canvas.setMatrix(matrix);
			// Example: viewWidth 100 and scale 0.15 give width 50 and xf 135. The cleared circle
			// then spans x 85 to 185, biting 15 pixels (scale times the width) into the right edge
			// before rotation.
			xf = ((float)viewWidth) * (1.5f - scale);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawCircle(xf, width, width, paint);
		}
		return output;
	}

	public static final void drawAvatars(Canvas canvas, int unitSize, List bitmaps) {
		if (bitmaps != null) {
			// Longer lists are cut to their first five entries; the scale and angle tables only
			// cover counts 1 to 5.
			int count = Math.min(bitmaps.size(), AvatarLayout.getMaxCount());
			float[] scales = AvatarLayout.getScales(count);
			drawAvatarsWithLayout(canvas, unitSize, bitmaps, count, scales);
		}
	}

	public static final void drawAvatarsWithLayout(Canvas canvas, int unitSize,
			List bitmaps, int count, float[] scales) {
		
		// Notch depth as a fraction of each avatar's width, passed on to cropToRingBitmap.
		final float scale2 = 0.15f;
		drawAvatarsScaled(canvas, unitSize, bitmaps, count, scales, scale2);
	}
	
	public static final void drawAvatarsScaled(Canvas canvas, int unitSize,
			List bitmaps, int count, float[] scales, float scale2) {
		
		if (bitmaps != null) {
			float ix, iy;
			float[] positons;
			float[] angles = AvatarLayout.getAngles(count);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Matrix pMatrix = new Matrix();
			pMatrix.postScale(scales[0], scales[0]);
			canvas.save();
			for (int i = 0; i < count; i++) {
				Bitmap bitmap = (Bitmap) bitmaps.get(i);
				Matrix matrix = new Matrix();
				// Each bitmap is first stretched to exactly unitSize square and then shrunk by
				// scales[0]. For example, unitSize 100 with three avatars gives 45 by 45 whatever
				// the source size.
				ix = ((float) unitSize) / bitmap.getWidth();
				iy = ((float) unitSize) / bitmap.getHeight();
				matrix.postScale(ix, iy);
				// The per-avatar save and restore stop each translate from adding onto the next
				// avatar's position.
				canvas.save();
				matrix.postConcat(pMatrix);
				positons = AvatarLayout.layoutPositions(count, i, unitSize, scales);
				canvas.translate(positons[0], positons[1]);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				bitmap = cropToRingBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), (int) angles[i], scale2);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				canvas.restore();
			}
			canvas.restore();
		}
	}

}
