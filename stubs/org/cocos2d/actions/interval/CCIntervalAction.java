// Stand-in for the cocos2d-android engine (not rebuilt): an action with a duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCIntervalAction extends CCAction {
	public final float duration;

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	public CCIntervalAction reverse() {
		return new CCIntervalAction(duration);
	}
}
