/*
 * Displays one picture for BigPicActivity1 from a single argument string holding up to two URLs
 * separated by ";". The first URL is a thumbnail shown in one GifImageView, and the second is a
 * full image shown in a zoomable PhotoView. In onCreate the host activity supplies the shared
 * ImageLoader and display options. onCreateView wires the tap, long-press menu and load listeners,
 * each of which is handed this fragment. onDestroy raises the destroyed flag, drops queued handler
 * messages and releases both drawables.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.photoview.PhotoView;

import pl.droidsonroids.gif.GifImageView;

public class ImageDetailFragment extends Fragment {
  PhotoView photoView;
  DisplayImageOptions displayOptions;
  GifImageView thumbView;// 小图
  GifImageView fullView;// 大图
  /**
   * Index 0 holds the thumbnail URL and index 1 the full image URL, taken from the argument split
   * on ";".
   */
  String[] urls;// 大图与小图url

  ImageLoader imageLoader;

  boolean pending = false;
  /**
   * Set false in both onCreate and onCreateView, and set true only in onDestroy.
   */
  boolean destroyed = false;// 释放标识
  LoadingDialog loadingDialog;
  ImageLoadingListener loadCallback;// 加载回调
  AlertDialog.Builder menuDialogBuilder = null;

  @SuppressLint("HandlerLeak")
  Handler messageHandler = new ImageDetailHandler(this);
  Handler loadHandler = new GifLoadHandler(this);
  Handler saveHandler = new ImageLoadHandler(this);

  // 通知系统刷新相册
  final void scanFile(String path) {
    // --- 通知系统刷新相册 ---
    MediaScannerConnection.scanFile(getActivity(), new String[] { path }, null,
        new MediaScanCompletedListener(this));
  }

  /**
   * Both URLs travel as one string under "bigImgUrl", so "a.jpg;b.jpg" later becomes urls
   * {"a.jpg", "b.jpg"}.
   */
  public static ImageDetailFragment newInstance(String imageUrl) {
    final ImageDetailFragment f = new ImageDetailFragment();

    final Bundle args = new Bundle();
    args.putString("bigImgUrl", imageUrl);
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String bigion = getArguments() != null ? getArguments().getString("bigImgUrl") : null;
    urls = bigion.split(";");

    // The cast ties this fragment to BigPicActivity1, because the loader and options come from
    // that activity's fields.
    BigPicActivity1 act = (BigPicActivity1) getActivity();
    imageLoader = act.imageLoader;
    displayOptions = act.displayOptions;
    destroyed = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // 创建view
    destroyed = false;
    final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
    thumbView = (GifImageView) v.findViewById(R.id.image);
    fullView = (GifImageView) v.findViewById(R.id.full_image);

    loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.setCanceledOnTouchOutside(false);

    thumbView.setOnClickListener(new FinishClickListener(this));
    loadCallback = new DetailImageLoadingListener(this);

    // The full_image view must be a PhotoView at runtime for this cast, and zoom is capped at 1.75
    // times.
    photoView = (PhotoView) fullView;
    photoView.setMaximumScale(1.75f);
    // 长按菜单
    Context curcontext = getActivity();
    menuDialogBuilder = new AlertDialog.Builder(curcontext);
    menuDialogBuilder.setTitle(curcontext.getString(R.string.select_menu));
    menuDialogBuilder.setItems(R.array.select_dialog_items2, new SaveImageDialogListener(this, curcontext));

    // 注册长按监听事件
    photoView.setOnLongClickListener(new LongClickMenuListener(this));
    photoView.setOnPhotoTapListener(new PhotoTapListener(this));
    // A non-empty thumbnail URL is loaded on its own. Only when it is empty is the full URL
    // loaded, with the dialog shown, and only if it differs from the thumbnail URL; for ";b.jpg"
    // this loads b.jpg into fullView.
    if (!TextUtils.isEmpty(urls[0])) {
      if (imageLoader != null) imageLoader.displayImage(urls[0], thumbView, displayOptions, loadCallback);
    } else if (!TextUtils.isEmpty(urls[1]) && !urls[1].equals(urls[0])) {
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
      }
      loadingDialog.show();
      if (imageLoader != null) imageLoader.displayImage(urls[1], fullView, displayOptions, loadCallback);
    }

    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    // Messages with what codes 0, 1, 2 and 4 are removed from messageHandler so none is delivered
    // after destroy; loadHandler and saveHandler are not touched.
    if (messageHandler != null) {
      messageHandler.removeMessages(1);
      messageHandler.removeMessages(2);
      messageHandler.removeMessages(0);
      messageHandler.removeMessages(4);
    }
    // Drops this fragment's references to the loader and to both displayed drawables.
    imageLoader = null;
    if (thumbView != null) thumbView.setImageDrawable(null);
    if (fullView != null) fullView.setImageDrawable(null);
  }
}
