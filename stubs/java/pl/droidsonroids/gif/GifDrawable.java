// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, served only as an AAR with a native
// decoder): a drawable made from GIF bytes. This one checks the GIF signature and shows the image's first
// frame, decoded by the platform; bytes that are not a GIF throw IOException, as the callers expect.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Unlike the library's drawable, this shows one still frame and never animates.
 */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(byte[] bytes) throws IOException {
		super((Resources) null, decode(bytes));
	}

	private static Bitmap decode(byte[] bytes) throws IOException {
		if (bytes == null || bytes.length < 6 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
			throw new IOException("Not a GIF image");
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("GIF image could not be decoded");
		}
		return bitmap;
	}
}
