/*
 * Shows one image of an album preview. newInstance stores a semicolon-separated URL string in the
 * arguments. onCreate splits that string and takes the image loader and display options from the
 * host AlbumPreviewActivity. onCreateView downloads the bytes of the first URL, or else of a
 * second, different URL, and hands them to a handler. A long press on the photo view opens a save
 * dialog, and onDestroy drops pending timeout messages and both drawables.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumPreviewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarivo.f2c.mould.types.MyImageView;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.view.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

public class AlbumPreviewFragment extends Fragment {
	MyImageView imageView;
	ProgressBar progressBar;
	ImageLoader imageLoader;
	DisplayImageOptions imageCache;
	String[] imageUrls;
	Dialog optionsDialog = null;
	ImageLoadingListener loadCallback;
	GifImageView gifView;
	/**
	 * onDestroy clears messages with what codes 1 and 2 from this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler timeoutHandler = new AlbumPreviewHandler(
			AlbumPreviewFragment.this);
	Handler thumbHandler = new AlbumThumbnailHandler(this);
	Handler fullHandler = new AlbumFullImageHandler(
			this);
	Point imageSize = new Point(0, 0);
	boolean loadFailed = false;

	public static AlbumPreviewFragment newInstance(String url) {
		AlbumPreviewFragment f = new AlbumPreviewFragment();
		Bundle args = new Bundle();
		args.putString("bigImgUrl", url);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the "bigImgUrl" argument url is null and the split below throws, so instances
		// must come from newInstance.
		String url = getArguments() != null ? getArguments().getString(
				"bigImgUrl") : null;
		// Indexes 0 and 1 are read in onCreateView. When the first part is empty, a second part
		// must exist, because "".split(";") gives a single element.
		imageUrls = url.split(";");
		// The host must be an AlbumPreviewActivity, and its loader and options are shared with
		// this fragment, not created here.
		AlbumPreviewActivity activity = (AlbumPreviewActivity) getActivity();
		imageLoader = activity.imageLoader;
		imageCache = activity.displayOptions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.album_preview_bigpic_activity, container, false);
		imageView = (MyImageView) view.findViewById(R.id.bigpic_preimg);
		gifView = (GifImageView) view.findViewById(R.id.bigpic_bigimg);
		imageView.setOnMeasureListener(new SelectionChangeListener(
				AlbumPreviewFragment.this));
		progressBar = (ProgressBar) view
				.findViewById(R.id.loading_big_image_progress);
		loadCallback = new AlbumPreviewImageListener(
				AlbumPreviewFragment.this);
		((PhotoView) gifView).setMaximumScale(1.75f);
		optionsDialog = DialogFactory.createDialog(getActivity(), R.string.save_img,
				R.string.confirm, R.string.cancle, new AlbumSaveDialogListener(
						AlbumPreviewFragment.this, (PhotoView) gifView));
		((PhotoView) gifView)
				.setOnLongClickListener(new AlbumLongClickListener(
						AlbumPreviewFragment.this));
		// The first URL is used whenever it is non-empty. The second is fetched only when the
		// first is empty and the two differ, and only this path shows the progress bar.
		if (!TextUtils.isEmpty(imageUrls[0])) {
			if (imageLoader != null) {
				// The imageLoader check only gates the call; the bytes are fetched by FileUtils2
				// and arrive on thumbHandler.
				FileUtils2.downloadBytesAsync(imageUrls[0], thumbHandler);
			}
		} else if (!TextUtils.isEmpty(imageUrls[1])
				&& !imageUrls[1].equals(imageUrls[0])) {
			progressBar.setVisibility(View.VISIBLE);

			if (imageLoader != null) {
				FileUtils2.downloadBytesAsync(imageUrls[1], fullHandler);
			}
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages with what codes 1 and 2 so they do not run against a destroyed
		// fragment.
		timeoutHandler.removeMessages(1);
		timeoutHandler.removeMessages(2);

		imageLoader = null;
		// Both drawables are cleared so the views no longer hold the decoded images.
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
		if (gifView != null) {
			gifView.setImageDrawable(null);
		}
	}
}
