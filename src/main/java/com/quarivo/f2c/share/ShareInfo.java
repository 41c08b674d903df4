/*
 * Serializable holder for one share, so it can travel as an Intent extra. Title, content, url,
 * thumbnail and type are public fields that also have accessors. Mode, channel, errorCode and
 * resultCode are public fields with no accessors. The description, subtitle, link and image URLs
 * and three flags are private and set only through their setters.
 */
package com.quarivo.f2c.share;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class ShareInfo implements Entity, Serializable {

	public int mode;

	public int channel;
	public int type;
	public String title;
	public String content;
	public String url;
	public String thumbnail;
	private String description;
	private String subtitle;
	private String linkUrl;
	private String imageUrl;
	/**
	 * All three flags start false under either constructor until their setters are called.
	 */
	private boolean audio = false;
	private boolean fromWeibo = false;
	private boolean cached = false;

	public int errorCode;
	public int resultCode;
	/**
	 * Leaves every string null and every int 0.
	 */
	public ShareInfo() {
		super();
	}

	/**
	 * Fills only the listed fields. Description, subtitle, linkUrl and imageUrl stay null, and
	 * mode, channel and both codes stay 0.
	 */
	public ShareInfo(String title, String content, String url, String thumbnail, boolean isAudio, int type) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.thumbnail = thumbnail;
		this.audio = isAudio;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAudio(boolean audio) {
		this.audio = audio;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFromWeibo(boolean fromWeibo) {
		this.fromWeibo = fromWeibo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public boolean isAudio() {
		return audio;
	}

	public int getType() {
		return this.type;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getDescription() {
		return description;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public boolean isCached() {
		return cached;
	}
	
}
