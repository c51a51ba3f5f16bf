// Stand-in for the cocos2d-android engine (not rebuilt): holds the repeated action.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCRepeatForever extends CCAction {
	public final CCIntervalAction other;

	private CCRepeatForever(CCIntervalAction other) {
		this.other = other;
	}

	/**
	 * Only stores other and never runs it, unlike cocos2d.
	 */
	public static CCRepeatForever action(CCIntervalAction other) {
		return new CCRepeatForever(other);
	}
}
