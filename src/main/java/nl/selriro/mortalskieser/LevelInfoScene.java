/*
 * A screen between menus showing the level number from GameManager over the splash image. A tap
 * anywhere plays the click and replaces it with a new GameScene.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * Shows the level about to be played; a tap starts it.
 */
public class LevelInfoScene extends CCLayer {
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new LevelInfoScene());
		return scene;
	}
	
	protected LevelInfoScene()
	{
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		// The level is read only once, here, so GameManager.Level must already be set when scene()
		// is called. The number label also gets tag 2.
		CCLabel label = CCLabel.makeLabel("Level " + GameManager.sharedDirector().Level, "DroidSans", 32);
		label.setPosition(160, 260);
		this.addChild(label, 6, 2);
		label = CCLabel.makeLabel("Tap to start", "DroidSans", 20);
		label.setPosition(160, 200);
		this.addChild(label, 6);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
		// Touches go off so a second tap cannot start the game scene again.
		this.setIsTouchEnabled(false);
		return true;
	}
}
