// Stand-in for the cocos2d-android engine (not rebuilt): a node whose children are sprites cut
// from one texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	private CCSpriteSheet(String filepath) {
		texture = CCTexture2D.texture(filepath);
	}

	/**
	 * capacity is ignored.
	 */
	public static CCSpriteSheet spriteSheet(String filepath, int capacity) {
		return new CCSpriteSheet(filepath);
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
