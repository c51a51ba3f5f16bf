package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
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
 * Lists the nine achievements with the colour each has reached.
 */
public class AchievementsScene extends CCLayer {
	static final String[] Names = { "Finish", "Kills", "Squadron kills", "Untouchable", "Kamikaze kills", "Victory", "Streak", "Tank kills", "Purist" };
	static final String[] Colors = { "-", "Bronze", "Silver", "Gold" };
	ENextSceneType NextScene;
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node_2();
		scene.addChild(new AchievementsScene(nextScene));
		return scene;
	}
	
	protected AchievementsScene(ENextSceneType nextScene)
	{
		NextScene = nextScene;
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		
		AddText("Achievements", 440);
		EAchievementColor[] Achieved = GameManager.sharedDirector().UserAchievement.All();
		for (int i = 0; i < Achieved.length; i++)
			AddText(Names[i] + ": " + Colors[Achieved[i].value()], 400 - i * 34);
		
		// Back button, bottom left as in ChooseLevelScene
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		CCSprite spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
	}
	
	void AddText(String text, float y)
	{
		CCLabel label = CCLabel.makeLabel(text, "DroidSans", 20);
		label.setPosition(160, y);
		this.addChild(label, 6);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchUp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		if (touchUp.y < 62 && touchUp.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(NextScene == ENextSceneType.EChooseLevel ? ChooseLevelScene.scene() : MenuScene.scene());
			this.setIsTouchEnabled(false);
		}
		return true;
	}
}
