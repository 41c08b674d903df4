/*
 * Serializable settings entry with URL, title, subtitle, icon, size, depth, priority, rank and
 * flags, kept in private fields behind accessors, plus public userScore, shareName and nickName
 * fields.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Settings implements Entity, Serializable {

	private String url;
	private String title;
	private String subtitle;
	private String icon;
	private int priority;

	/**
	 * Width, height and depth default to 0.
	 */
	private int width;
	private int height;
	/**
	 * Starts false, so isEnabled returns false until setEnabled(true).
	 */
	private boolean enabled = false;
	private int depth;
    private boolean pinned;
    private int rank;
    private boolean visible;

	public String getTitle() {
		return title;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getHeight() {

		return height;
	}

	public int getDepth() {

		return depth;
	}

	public boolean isEnabled() {
		return enabled;
	}

    /**
     * Public fields, readable and writable without accessors; nickName also has a getter.
     */
    public int userScore;
    public String shareName;
    public String nickName;

    public String getNickName() {
        return nickName;
    }
}
