/*
 * An AnimationSet whose child animations share one interpolator. The constructor fills it through
 * the in or out hook, or adds nothing for any other direction, and then applies the duration.
 */
package com.selvotec.android.prehospital.brandcollege.views.animation;

import android.view.View;
import android.view.animation.AnimationSet;

public abstract class InOutAnimation extends AnimationSet
{
	public final static class Direction
	{
		public final static int IN = 0;
		public final static int OUT = 1;
	}
	
	public final int direction;

	public InOutAnimation(int direction, long duration, View[] views)
	{
		super(true);
		this.direction = direction;
		
		if (direction == Direction.IN) {
			// These hooks run inside the superclass constructor, so a subclass's own instance
			// fields are not yet assigned.
			addInAnimation(views);
		} else if (direction == Direction.OUT) {
			addOutAnimation(views);
		}

		setDuration(duration);
	}
	
	protected abstract void addInAnimation(View[] views);
	protected abstract void addOutAnimation(View[] views);
}
