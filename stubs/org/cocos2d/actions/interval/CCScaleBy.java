// Stand-in for the cocos2d-android engine (not rebuilt): holds a scaling.
package org.cocos2d.actions.interval;

public class CCScaleBy extends CCIntervalAction {
	public final float scale;

	private CCScaleBy(float scale) {
		this.scale = scale;
	}

	/**
	 * Duration is ignored; the scale is only kept.
	 */
	public static CCScaleBy action(float duration, float scale) {
		return new CCScaleBy(scale);
	}

	@Override
	public CCIntervalAction reverse() {
		return new CCScaleBy(1.0f / scale);
	}
}
