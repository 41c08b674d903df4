// Stand-in for the ZXing Barcode Scanner's CaptureActivity (the camera screen that reads a QR or bar code),
// carried by the app under its own package; that Android screen is not served as a jar. This one shows the
// camera preview, decodes its frames with the zxing core library (com.google.zxing:core) and, on the first
// code read, finishes with RESULT_OK and the code's text in the "SCAN_RESULT" extra, as the scanner does.
// Without a camera it finishes at once with RESULT_CANCELED.
package com.quarivo.f2c.zxing.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Here a missing or failing camera finishes silently, while the Barcode Scanner shows an
		// error dialog before closing.
		if (Camera.getNumberOfCameras() == 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			releaseCamera();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	public void onPreviewFrame(byte[] data, Camera cam) {
		if (data == null || camera == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			// Every format MultiFormatReader knows is tried over the whole frame, and the
			// SCAN_MODE and SCAN_FORMATS request extras are ignored.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The reply copies the request, extras included. The Barcode Scanner starts one from
			// its action alone and adds SCAN_RESULT_BYTES where present.
			Intent intent = new Intent(getIntent());
			intent.putExtra("SCAN_RESULT", result.getText());
			intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// No code in this frame: try the next one.
			cam.setOneShotPreviewCallback(this);
		} catch (IllegalArgumentException e) {
			cam.setOneShotPreviewCallback(this);
		} finally {
			reader.reset();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
