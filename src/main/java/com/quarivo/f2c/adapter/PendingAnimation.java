package com.quarivo.f2c.adapter;

/**
 * A class encapsulating an animator and the position of it's view.
 */
class PendingAnimation {

	/**
	 * Holds the owning adapter; only position and animator are read.
	 */
	final AnimatedAdapterWrapper adapter;

	public int position;
	public com.b.a.a_2 animator;

	public PendingAnimation(AnimatedAdapterWrapper adapter, int position,
			com.b.a.a_2 animator) {
		this.adapter = adapter;
		this.position = position;
		this.animator = animator;
	}
}// PendingAnimation.java
