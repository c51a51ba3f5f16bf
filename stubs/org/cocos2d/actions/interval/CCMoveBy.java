// Stand-in for the cocos2d-android engine (not rebuilt): holds a move.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction {
	public final CGPoint delta;

	private CCMoveBy(CGPoint delta) {
		this.delta = delta;
	}

	/**
	 * Ignores duration; reverse() returns this, where the engine negates delta.
	 */
	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(delta);
	}
}
