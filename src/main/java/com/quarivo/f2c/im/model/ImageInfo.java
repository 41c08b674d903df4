/*
 * Mutable holder with public fields for an image's local path, url and message id.
 */
package com.quarivo.f2c.im.model;

public class ImageInfo {
	
	public String localPath;
	
	public String url;

	public String msgId;
	
}
