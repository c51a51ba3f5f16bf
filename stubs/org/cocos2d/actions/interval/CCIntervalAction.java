// Stand-in for the cocos2d-android engine (not rebuilt): an action over time, only kept.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCIntervalAction extends CCAction {
	public CCIntervalAction reverse() {
		return this;
	}
}
