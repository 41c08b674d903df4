/*
 * Wraps a BaseAdapter so each row slides up into place: one ObjectAnimator moves translationY from
 * 150 to 0, and the duration and start delay given to the constructor are handed to
 * AnimatedAdapterWrapper through the overrides below.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class LoadMoreController extends AnimatedAdapterWrapper{
	
	private final long startDelay;
	private final long duration;
	
	public LoadMoreController(BaseAdapter baseAdapter, long duration, long startDelay){
		super(baseAdapter);
		this.duration = duration;
		this.startDelay = startDelay;
		
	}
	
	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		
		return new Animator[]{createAnimator(parent, view)};
	}
	

	/**
	 * Subclasses can override this to change the slide while keeping the timing.
	 */
	protected Animator createAnimator(ViewGroup parent, View view){
		
		Animator anim = ObjectAnimator.ofFloat(view, "translationY", 150, 0);
		
		return anim;
	}
	
	@Override
	protected long getAnimationDuration(){
		
		return duration;
	}
	
	@Override
	protected long getAnimationDelay(){
		
		return startDelay;
	}
	

}
