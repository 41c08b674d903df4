package com.quarivo.f2c.adapter;

/**
 * Flushes the card cache's pending work.
 */
class DeferredRefresher implements Runnable {
	/**
	 * Posted to run later, so pending work is flushed outside the current call stack.
	 */
	final CardCache cache;

	DeferredRefresher(CardCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		cache.flushPending();
	}
}
