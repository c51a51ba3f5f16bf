// Stand-in for the cocos2d-android engine (not rebuilt): holds an animation.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;

public class CCAnimate extends CCIntervalAction {
	public final CCAnimation animation;

	private CCAnimate(CCAnimation animation) {
		this.animation = animation;
	}

	/**
	 * Stores the animation; nothing steps its frames.
	 */
	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}
}
