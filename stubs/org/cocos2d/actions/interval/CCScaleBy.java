// Stand-in for the cocos2d-android engine (not rebuilt): holds a scaling.
package org.cocos2d.actions.interval;

public class CCScaleBy extends CCIntervalAction {
	public final float scale;

	private CCScaleBy(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static CCScaleBy action_3(float duration, float scale) {
		return new CCScaleBy(duration, scale);
	}

	@Override
	public CCIntervalAction reverse() {
		return new CCScaleBy(duration, 1.0f / scale);
	}
}
