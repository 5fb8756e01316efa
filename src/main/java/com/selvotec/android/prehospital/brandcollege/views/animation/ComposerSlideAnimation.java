/*
 * A vertical TranslateAnimation from the current position by yoffset pixels, moving up for
 * Direction.UP and down for any other value; yOffset keeps the signed distance.
 */
package com.selvotec.android.prehospital.brandcollege.views.animation;

import android.view.animation.TranslateAnimation;

public class ComposerSlideAnimation extends TranslateAnimation
{
	public final class Direction
	{
		public static final int UP = 3;
		public static final int DOWN = 2;
	}

	public final int yOffset;

	public ComposerSlideAnimation (int yoffset, int direction)
	{
		super(0, 0, 0, direction == Direction.UP ? -yoffset : yoffset);
		yOffset = direction == Direction.UP ? -yoffset : yoffset;
	}
}
