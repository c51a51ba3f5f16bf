// Stand-in for the cocos2d-android engine (not rebuilt): a text label that keeps its string.
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
	private CharSequence string;

	private CCLabel(CharSequence string) {
		this.string = string;
	}

	/**
	 * Font name and size are ignored.
	 */
	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		return new CCLabel(string);
	}

	public void setString(CharSequence s) {
		string = s;
	}

	public String getString() {
		return string.toString();
	}
}
