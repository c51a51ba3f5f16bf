// Stand-in for the cocos2d-android engine (not rebuilt): a sprite is a node that keeps its
// texture, rectangle, opacity and flip. Images are opened from the activity's assets.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect rect;
	private int opacity = 255;
	private boolean flipX;

	public CCSprite() {
	}

	public CCSprite(String filepath) {
		this(filepath, null);
	}

	/**
	 * A null rect stays null here, where the engine uses the whole texture's size.
	 */
	public CCSprite(String filepath, CGRect rect) {
		this(CCTexture2D.texture(filepath), rect);
	}

	public CCSprite(CCTexture2D texture, CGRect rect) {
		this.texture = texture;
		this.rect = rect;
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		return new CCSprite(sheet.getTexture(), rect);
	}

	public void setTextureRect(CGRect rect) {
		this.rect = rect;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setFlipX(boolean f) {
		flipX = f;
	}
}
