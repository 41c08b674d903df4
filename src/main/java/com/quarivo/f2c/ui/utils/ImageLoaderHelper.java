package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 
 * ImageLoaderHelper is the helper class to handle image displaying.
 * 
 * 
 */
public class ImageLoaderHelper {

	/**
	 * Falls back here when displayInternal gets null options; built once and cleared by release().
	 */
	private static DisplayImageOptions defaultDisplayOptions = null;
	
	/**
	 * Built on the first displayCached call and reused; release() clears it.
	 */
	private static DisplayImageOptions cachedOptions = null;

	private static DisplayImageOptions processedOptions = null;
	private static DisplayImageOptions roundedOptions = null;

	private static DisplayImageOptions altOptions = null;

	/**
	 * Unlike the other cached options, release() does not clear this one.
	 */
	private static DisplayImageOptions placeholderOptions = null;

	private static boolean initialized = false;

	private final static String cacheDir = FileUtils.ROOT_DIR + "google/";

	static LoadingDialog loadingDialog = null;

	public static DisplayImageOptions createDefaultDisplayOptions() {
		// Shows nothing while loading or on failure; default_pic is used only for an empty uri.
		return createCachedOptions(R.drawable.default_pic, false);
	}

	public static DisplayImageOptions createOptions(int resId) {
		// The same resource serves for loading, failure and empty uri, and is cached in memory and
		// on disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageOnFail(resId).showImageForEmptyUri(resId).cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	public static DisplayImageOptions createCachedOptions(int resId, boolean fadeIn) {
		return new DisplayImageOptions.Builder().showImageOnLoading(0).showImageOnFail(0)
				.showImageForEmptyUri(resId).cacheInMemory(false).cacheOnDisk(true)
				.resetViewBeforeLoading(fadeIn).displayer(new SimpleBitmapDisplayer()).build();
	}

	public static DisplayImageOptions createProcessedOptionsFor(int resId,
			boolean fadeIn, BitmapDisplayer processor) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageOnFail(0)
				.showImageForEmptyUri(resId)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(fadeIn)
				.displayer(
						processor == null ? new SimpleBitmapDisplayer() : processor)
				.build();
	}

	/**
	 * Create options that show the placeholder icon while loading, on failure
	 * and for empty uris.
	 */
	public static DisplayImageOptions createOptionsWithPlaceholder(boolean fadeIn) {

		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageplaceholder)
				.showImageOnFail(R.drawable.imageplaceholder)
				.showImageForEmptyUri(R.drawable.imageplaceholder)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(fadeIn)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	public static DisplayImageOptions createProcessedOptions(boolean fadeIn,
			BitmapDisplayer processor) {
		return createProcessedOptionsFor(R.drawable.default_pic, fadeIn,
				processor);
	}

	/**
	 * Returns null when context or imageUri is null. A file uri, or a content uri the resolver can
	 * query, maps to a local source; a failed query yields a remote source.
	 */
	private static ImageSource resolveImageSource(Context context, Uri imageUri) {
		if (context == null || imageUri == null)
			return null;

		ImageSource source = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.ORIENTATION };

		String imagePath = Uri.decode(imageUri.toString());
		if (imagePath.startsWith("file://")) {
			source = new ImageSource(
					imagePath.substring("file://".length()), false);
		} else {

			// The provider authority is rewritten before the query, so resolveLocalPath later
			// reads this uri through the content resolver.
			if (imagePath.startsWith("content://com.android.gallery3d.provider")) {
				// use the com.google provider, not the com.android provider.
				imageUri = Uri.parse(imageUri.toString().replace(
						"com.android.gallery3d", "com.google.android.gallery3d"));
			}
			// File selection
			Cursor cursor = context.getContentResolver().query(imageUri,
					filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// An empty cursor or a missing data column gives a null path.
				source = new ImageSource(columnIndex >= 0 && cursor.moveToFirst()
						? cursor.getString(columnIndex) : null, false);
				cursor.close();
			} else {
				// When the query returns no cursor, the decoded uri string is treated as a remote
				// source that must be downloaded.
				source = new ImageSource(imagePath, true);
			}
		}

		return source;
	}

	/**
	 * Initialize the {@link ImageLoader} with default settings,first
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		// A null context leaves the loader uninitialized, and every display method then does
		// nothing.
		if (context != null) {
			// Five loader threads. LIFO order loads the most recently requested images first.
			ImageLoaderConfiguration.Builder imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(5).denyCacheImageMultipleSizesInMemory()
					.memoryCache(new WeakMemoryCache())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.memoryCacheSizePercentage(10);

			ImageLoader.getInstance().init(imageLoaderConfig.build());

			initialized = true;
		}
	}

	/**
	 * Get the local file path of the specified image Uri, meanwhile, download
	 * the remote resource.
	 * 
	 * @param context
	 *            is the context used to load the remote resource.
	 * @param imageUri
	 *            is the source uri of the image.
	 * @param callback
	 *            is the callback passed in for the resolved image path.
	 */
	public static void resolvePath(final Context context, Uri imageUri,
			final PathCallback callback) {
		// With no callback or no context the call returns without notifying anyone.
		if (callback == null || context == null)
			return;

		ImageSource source = resolveImageSource(context, imageUri);

		if (source == null) {
			callback.onPathReady(null);
		} else if (source.remote) {
			
			// One dialog is shared across calls and is dismissed by PathResultPoster or release().
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.setMessage(context.getString(R.string.loading));
			}

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}else {
				// A download is already running while the dialog is visible, so this request is
				// dropped and its callback is never called.
				return;
			}

			// The Handler binds to the calling thread's looper, so this must run on the UI thread
			// for the result to arrive there.
			final Handler handler = new Handler();
			new Thread(new ImagePathTask(context, source, handler, callback))
					.start();
		} else {
			callback.onPathReady(source.path);
		}
	}

	/**
	 * show the image with the specified url and image view.
	 */
	public static void displayImage(String url, ImageView imageView) {
		displayInternal(url, imageView, null, null);
	}

	/**
	 * Display the image with options, showing the placeholder icon for an
	 * empty url.
	 */
	public static void displayWithPlaceholder(String url, ImageView view,
			DisplayImageOptions options, ImageLoadingListener listener) {
		try {
			if (initialized) {
				if (options == null) {
					if (placeholderOptions == null) {
						placeholderOptions = createOptionsWithPlaceholder(false);
					}
					options = placeholderOptions;
				}
				// A view with an empty url shows the placeholder directly; a null view with an
				// empty url still goes to the loader.
				if (view != null && TextUtils.isEmpty(url)) {
					view.setImageResource(R.drawable.imageplaceholder);
				} else {
					ImageLoader.getInstance().displayImage(url, view, options,
							listener);
				}
			}
		} catch (Exception e) {
			// display errors are ignored
		}
	}

	/**
	 * Show the image, with the fade-in options if requested
	 * 
	 * @param url
	 * @param imageView
	 * @param fadeIn
	 * @param listener
	 */
	public static void displayCached(String url, ImageView imageView,
			boolean fadeIn, ImageLoadingListener listener) {

		if (cachedOptions == null) {
			cachedOptions = createDefaultOptions(true);
		}

		// cachedOptions is used only when fadeIn is true; otherwise the default options apply.
		displayInternal(url, imageView, fadeIn ? cachedOptions : null,
				listener);
	}

	public static DisplayImageOptions createAltOptions() {
		return createCachedOptions(R.drawable.ic_default, false);
	}

	public static DisplayImageOptions createDefaultOptions(boolean fadeIn) {
		return createProcessedOptionsFor(R.drawable.default_pic, fadeIn, null);
	}

	/**
	 * Resolve the local cache path of the specified image url, download the
	 * image if necessary. Warning: This method should be called from a worker
	 * thread!
	 * 
	 * @param context
	 *            The context of the UI
	 * @param source
	 *            The image source, local path or a remote url.
	 * @return The local cache path of the specified image url
	 */
	static String resolveLocalPath(Context context, ImageSource source) {
		String localPath = null;
		// A local source is returned unchanged, with no copy made.
		if (!source.remote) {
			localPath = source.path;
		} else {

			String data = source.path;

			File cacheRoot = null;
			// Uses the external cache folder when storage is mounted, else the app's internal
			// cache directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheRoot = new File(cacheDir);
			} else {
				cacheRoot = context.getCacheDir();
			}

			if (!cacheRoot.exists()) {
				cacheRoot.mkdirs();
			}

			// The timestamp name keeps each download in its own file; earlier temp files are not
			// removed here.
			File cacheFile = new File(cacheRoot, System.currentTimeMillis()
					+ "_temp.jpg");
			// clear tmp data
			cacheFile.delete();

			// Gallery content uris are read through the resolver and anything else is opened as a
			// URL. On any failure the path stays null.
			try {
				// copy the picture to the cache path
				InputStream imageInput = data
						.startsWith("content://com.google.android.gallery3d")
						? context.getApplicationContext().getContentResolver()
								.openInputStream(Uri.parse(data))
						: new URL(data).openStream();
				OutputStream output = new FileOutputStream(cacheFile);
				FileUtils.copyStream(imageInput, output);
				localPath = cacheFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}// end if/else

		return localPath;
	}

	public static void displayAlt(String url, ImageView imageView) {
		// A null options argument selects altOptions, which use ic_default.
		displayAltWithOptions(url, imageView, null, null);
	}

	/**
	 * Display the image with options, falling back to the alternative default
	 * options.
	 * 
	 * @param url
	 *            The url of the specified image.
	 * @param view
	 *            The view used to display the image.
	 * @param options
	 *            The display options.
	 * @param listener
	 *            The image loading listener.
	 */
	public static void displayAltWithOptions(String url, ImageView view,
			DisplayImageOptions options, ImageLoadingListener listener) {
		try {
			if (initialized) {
				if (options == null) {
					if (altOptions == null) {
						altOptions = createAltOptions();
					}
					options = altOptions;
				}
				// Same empty-url shortcut as displayWithPlaceholder, but with ic_default.
				if (view != null && TextUtils.isEmpty(url)) {
					view.setImageResource(R.drawable.ic_default);
				} else {
					ImageLoader.getInstance().displayImage(url, view, options,
							listener);
				}
			}
		} catch (Exception e) {
			// display errors are ignored
		}
	}

	public static ImageLoader getLoader() {
		return ImageLoader.getInstance();
	}

	public static void displayInternal(String url, ImageView imageView,
			DisplayImageOptions option, ImageLoadingListener listener) {
		// Does nothing until initialize has run; loader errors are swallowed.
		try {
			if (initialized) {
				if (option == null) {
					if (defaultDisplayOptions == null) {
						defaultDisplayOptions = createDefaultDisplayOptions();
					}
					option = defaultDisplayOptions;
				}
				ImageLoader.getInstance().displayImage(url, imageView, option,
						listener);

			}
		} catch (Exception e) {
			// display errors are ignored
		}
	}

	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public static void clearDiskCache() {
		ImageLoader.getInstance().clearDiskCache();
	}

	public static void release() {
		// Later display calls do nothing until initialize is called again.
		initialized = false;
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		processedOptions = null;
		cachedOptions = null;
		defaultDisplayOptions = null;
		roundedOptions = null;
	}

	public static void clearCacheFolder() {
		// Deletes only the external download folder, not the internal cache-dir fallback.
		FileUtils.deleteRecursively(new File(cacheDir));
	}

	/**
	 * Cuts the middle square out of the bitmap and scales it to size x size, as the square image
	 * slots show it. A null bitmap stays null.
	 */
	public static Bitmap pBitmap(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, size, size, true);
	}

}
