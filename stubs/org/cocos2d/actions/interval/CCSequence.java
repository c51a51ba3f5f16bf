// Stand-in for the cocos2d-android engine (not rebuilt): holds actions played one after another.
package org.cocos2d.actions.interval;

public class CCSequence extends CCIntervalAction {
	public final CCIntervalAction[] actions;

	private CCSequence(CCIntervalAction[] actions) {
		this.actions = actions;
	}

	/**
	 * Kept only; reverse() returns this, unlike the engine.
	 */
	public static CCSequence actions(CCIntervalAction... actions) {
		return new CCSequence(actions);
	}
}
