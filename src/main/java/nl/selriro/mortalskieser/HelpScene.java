/*
 * Builds a text screen over the splash image, with one label per line of text from the top down
 * and a back button drawn from the button sheet. The scene() factory wraps a new layer in a fresh
 * CCScene; subclasses pass their own lines and the screen to return to. A tap that ends in the
 * back button's corner plays the click. It then replaces the running scene with the level chooser
 * when NextScene is EChooseLevel, and with the main menu otherwise.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A few lines on how to play. The high score and achievement screens are text screens like this
 * one: lines from the top down and a back button at the bottom left.
 */
public class HelpScene extends CCLayer {
	static final String[] Lines = { "How to play", "Drag your plane with a finger.", "It fires on its own.",
			"Shoot a whole squadron for a bonus.", "Tap the bonus button to use a kept bonus.",
			"Spend XP on your plane before each game.", "Beat the boss to finish a level." };
	/**
	 * The screen to go back to: EChooseLevel means the level chooser, and any other value means
	 * the main menu.
	 */
	ENextSceneType NextScene;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new HelpScene(Lines, ENextSceneType.EDefault));
		return scene;
	}
	
	protected HelpScene(String[] Text, ENextSceneType nextScene)
	{
		NextScene = nextScene;
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		
		// Rows are 36 apart starting at y 440, so the seventh help line sits at 440 - 6 * 36 =
		// 224. Only the first line gets the larger size 24 font, as a title.
		for (int i = 0; i < Text.length; i++)
		{
			CCLabel label = CCLabel.makeLabel(Text[i], "DroidSans", i == 0 ? 24 : 16);
			label.setPosition(160, 440 - i * 36);
			this.addChild(label, 6);
		}
		
		// Back button, bottom left as in ChooseLevelScene
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		CCSprite spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchUp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// The touch is first turned into GL coordinates with the origin at the bottom left. That
		// makes y < 62 and x < 160 the lower left corner around the back sprite at (72, 35).
		if (touchUp.y < 62 && touchUp.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(NextScene == ENextSceneType.EChooseLevel ? ChooseLevelScene.scene() : MenuScene.scene());
			// Turning touches off after the switch keeps later taps on this layer from starting
			// another scene change.
			this.setIsTouchEnabled(false);
		}
		return true;
	}
}
