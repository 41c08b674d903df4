package com.quarivo.f2c.view;

/**
 * One action of the title bar: an image action, a popup row or a pull menu tab. Lists of actions
 * are sorted by id.
 */
public class TitleBarAction implements Comparable<TitleBarAction> {

	public int id;
	public int textResId;
	public int iconResId;
	public int backgroundResId;
	public boolean showBadge;
	public boolean selected;
	// Count shown beside a pull menu tab, e.g. "3" or "99+".
	public String badge;

	public TitleBarAction(int id, int textResId, int iconResId) {
		this.id = id;
		this.textResId = textResId;
		this.iconResId = iconResId;
	}

	public TitleBarAction(int id, int textResId, int iconResId, int backgroundResId) {
		this(id, textResId, iconResId);
		this.backgroundResId = backgroundResId;
	}

	public TitleBarAction(int id, int textResId, int iconResId, boolean showBadge) {
		this(id, textResId, iconResId);
		this.showBadge = showBadge;
	}

	public TitleBarAction(int id, int textResId, int iconResId, int backgroundResId, boolean showBadge) {
		this(id, textResId, iconResId, backgroundResId);
		this.showBadge = showBadge;
	}

	public int getId() {
		return id;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int compareTo(TitleBarAction another) {
		return id < another.id ? -1 : (id == another.id ? 0 : 1);
	}
}
