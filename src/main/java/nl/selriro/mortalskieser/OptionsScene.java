/*
 * A settings screen with three labels drawn from GameManager fields. Each tap is mapped to a
 * horizontal band around one label; a hit changes that field in GameManager. The settings are then
 * saved and reloaded, and the labels are rewritten from the manager. The back corner is tested
 * first and leaves for the level chooser or the main menu.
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
 * FX sound and instant bonus switch on a tap on their line; a tap on the left half of the
 * difficulty line lowers it by 10, on the right half raises it. Every change is saved and loaded
 * again at once, so the mute and the weighted difficulty apply.
 */
public class OptionsScene extends CCLayer {
	/**
	 * EChooseLevel returns to the level chooser; any other value returns to the menu.
	 */
	ENextSceneType NextScene;
	CCLabel FXLabel;
	CCLabel BonusLabel;
	CCLabel DifficultyLabel;
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new OptionsScene(nextScene));
		return scene;
	}
	
	protected OptionsScene(ENextSceneType nextScene)
	{
		NextScene = nextScene;
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		
		// The labels sit at y 380, 300 and 220. The tap bands are these values plus and minus 30.
		FXLabel = AddText(380);
		BonusLabel = AddText(300);
		DifficultyLabel = AddText(220);
		UpdateLabels();
		
		// Back button, bottom left as in ChooseLevelScene
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		CCSprite spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
	}
	
	CCLabel AddText(float y)
	{
		CCLabel label = CCLabel.makeLabel("", "DroidSans", 20);
		label.setPosition(160, y);
		this.addChild(label, 6);
		return label;
	}
	
	void UpdateLabels()
	{
		GameManager Manager = GameManager.sharedDirector();
		FXLabel.setString("FX sound: " + (Manager.FXSound ? "On" : "Off"));
		BonusLabel.setString("Instant bonus: " + (Manager.InstantBonus ? "On" : "Off"));
		// The minus and plus signs mark the left and right halves, which the tap handler splits at
		// x 160.
		DifficultyLabel.setString("-   Difficulty: " + Manager.Difficulty + "   +");
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchUp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		GameManager Manager = GameManager.sharedDirector();
		if (touchUp.y < 62 && touchUp.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(NextScene == ENextSceneType.EChooseLevel ? ChooseLevelScene.scene() : MenuScene.scene());
			this.setIsTouchEnabled(false);
			return true;
		}
		// Bands are tried top down, and a y exactly on an edge such as 350 or 330 matches none of
		// them. Difficulty stays in 0 to 100: from 5, a lower tap gives max(0, -5) = 0, and from
		// 95, a raise gives min(100, 105) = 100.
		if (touchUp.y > 350 && touchUp.y < 410)
			Manager.FXSound = !Manager.FXSound;
		else if (touchUp.y > 270 && touchUp.y < 330)
			Manager.InstantBonus = !Manager.InstantBonus;
		else if (touchUp.y > 190 && touchUp.y < 250 && touchUp.x < 160)
			Manager.Difficulty = Math.max(0, Manager.Difficulty - 10);
		else if (touchUp.y > 190 && touchUp.y < 250)
			Manager.Difficulty = Math.min(100, Manager.Difficulty + 10);
		else
			return true;
		// Reached only after a change. Taps outside every band have already returned without
		// saving or playing the click.
		Manager.SaveUserDefaults();
		Manager.LoadUserDefaults();
		UpdateLabels();
		SoundManager.sharedDirector().PlayMenuClick();
		return true;
	}
}
