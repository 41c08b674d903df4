package com.quarivo.f2c.ui.utils;

/**
 *
 * The image source meta model for ImageLoaderHelper to resolve the URI to the
 * real, local cached image file path.
 *
 */
public class ImageSource {
	/**
	 * Either a local file path or a remote uri or url string, depending on remote.
	 */
	public final String path;
	public final boolean remote;
	public ImageSource(String path, boolean isRemote) {
		this.path = path;
		this.remote = isRemote;
	}
}
