// Stand-in for the cocos2d-android engine (not rebuilt): a rectangle, origin at its lower left.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin = new CGPoint();
	public CGSize size = new CGSize();

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.set(x, y, w, h);
		return r;
	}

	public void set(float x, float y, float w, float h) {
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.y >= r.origin.y && p.x < r.origin.x + r.size.width && p.y < r.origin.y + r.size.height;
	}
}
