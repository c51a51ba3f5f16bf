// Stand-in for the cocos2d-android engine (not rebuilt): a named list of frames.
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimation {
	public final ArrayList<CGRect> frames = new ArrayList<CGRect>();

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation();
	}

	/**
	 * Keeps only the rect; the texture is dropped.
	 */
	public void addFrame(CCTexture2D texture, CGRect rect) {
		frames.add(rect);
	}
}
