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
	public android.animation.Animator animator;

	public PendingAnimation(AnimatedAdapterWrapper adapter, int position,
			android.animation.Animator animator) {
		this.adapter = adapter;
		this.position = position;
		this.animator = animator;
	}
}// PendingAnimation.java
