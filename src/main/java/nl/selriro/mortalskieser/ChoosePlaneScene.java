/*
 * Menu layer for picking a plane and spending XP, all stored in the shared GameManager. The
 * constructor draws three planes at y 400, 100 apart, four XP lines and a free-points line.
 * UpdateLabels refreshes those lines and moves the highlight onto the chosen plane. Each touch end
 * is read in GL coordinates: the bottom strip leaves the scene, the plane row changes the plane,
 * and the right part of an XP line buys one point while free points remain.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;
import nl.selriro.mortalskieser.EMenuItem.EPlaneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Pick a plane in the top row, and spend free XP points with the plus at the right of each XP
 * line. Free points are all XP earned and bought less the four values. Next (bottom right) goes on
 * to ChooseLevelScene, back (bottom left) as ENextSceneType says.
 */
public class ChoosePlaneScene extends CCLayer {
	/**
	 * The order matches the Values array in UpdateLabels and the line index in ccTouchesEnded.
	 */
	static final String[] XPNames = { "Bullit strength", "Speed", "Armor", "Bonus time" };
	ENextSceneType NextScene;
	CCSprite PlaneSelected;
	CCLabel[] XPLabels = new CCLabel[4];
	CCLabel FreeLabel;
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new ChoosePlaneScene(nextScene));
		return scene;
	}
	
	protected ChoosePlaneScene(ENextSceneType nextScene)
	{
		NextScene = nextScene;
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		// Defaults to the first plane so that UpdateLabels can read its ordinal.
		if (GameManager.sharedDirector().PlaneType == null)
			GameManager.sharedDirector().PlaneType = EPlaneType.EPlane1;
		
		CCSpriteSheet planes = CCSpriteSheet.spriteSheet("sprites.png", 10);
		this.addChild(planes, 5);
		// The highlight sits behind the chosen plane at z 1, under the planes at z 2.
		PlaneSelected = CCSprite.sprite(planes, CGRect.make(64, 160, 48, 48));
		planes.addChild(PlaneSelected, 1);
		for (EPlaneType Plane : EPlaneType.values())
		{
			CCSprite spr = CCSprite.sprite(planes, CGRect.make(Plane.ordinal() * 32, 0, 32, 32));
			spr.setPosition(60 + Plane.ordinal() * 100, 400);
			planes.addChild(spr, 2);
		}
		
		for (int i = 0; i < 4; i++)
			XPLabels[i] = AddText(320 - i * 50);
		FreeLabel = AddText(120);
		UpdateLabels();
		
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		// Back button, bottom left as in ChooseLevelScene
		CCSprite spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
		CCLabel next = CCLabel.makeLabel("Next", "DroidSans", 20);
		next.setPosition(250, 35);
		this.addChild(next, 6);
	}
	
	CCLabel AddText(float y)
	{
		CCLabel label = CCLabel.makeLabel("", "DroidSans", 20);
		label.setPosition(160, y);
		this.addChild(label, 6);
		return label;
	}
	
	int FreePoints()
	{
		GameManager Manager = GameManager.sharedDirector();
		// Each bought point lowers this by one, and buying stops once it is no longer above zero.
		return Manager.GetTotalPlusBoughedXP() - Manager.XPBullitStrength - Manager.XPSpeed - Manager.XPArmor - Manager.XPBonusTime;
	}
	
	void UpdateLabels()
	{
		GameManager Manager = GameManager.sharedDirector();
		int[] Values = { Manager.XPBullitStrength, Manager.XPSpeed, Manager.XPArmor, Manager.XPBonusTime };
		for (int i = 0; i < 4; i++)
			XPLabels[i].setString(XPNames[i] + ": " + Values[i] + "   +");
		FreeLabel.setString("Free points: " + FreePoints());
		PlaneSelected.setPosition(60 + Manager.PlaneType.ordinal() * 100, 400);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchUp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		GameManager Manager = GameManager.sharedDirector();
		if (touchUp.y < 62)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			// The left half goes back to the menu unless the scene was opened with EChooseLevel;
			// every other bottom touch opens ChooseLevelScene.
			boolean Back = touchUp.x < 160 && NextScene != ENextSceneType.EChooseLevel;
			CCDirector.sharedDirector().replaceScene(Back ? MenuScene.scene() : ChooseLevelScene.scene());
			// Turns off this layer's touches so that no second scene change starts.
			this.setIsTouchEnabled(false);
			return true;
		}
		if (touchUp.y > 370 && touchUp.y < 430)
		{
			// (x - 10) / 100 picks the column: x 120 gives 110 / 100 = 1, EPlane2, and x 315 gives
			// 3, which is capped to EPlane3.
			Manager.PlaneType = EPlaneType.values()[Math.min(2, (int) (touchUp.x - 10) / 100)];
			SoundManager.sharedDirector().PlayMenuClick();
		}
		// The plus of each XP line is its right part.
		int line = Math.round((320 - touchUp.y) / 50);
		if (touchUp.x >= 240 && line >= 0 && line < 4 && FreePoints() > 0)
		{
			if (line == 0)
				Manager.XPBullitStrength++;
			else if (line == 1)
				Manager.XPSpeed++;
			else if (line == 2)
				Manager.XPArmor++;
			else
				Manager.XPBonusTime++;
			// Saves each bought point at once.
			Manager.SaveUserDefaults();
			SoundManager.sharedDirector().PlayMenuClick();
		}
		// Runs after every touch, so a plane change also moves the highlight.
		UpdateLabels();
		return true;
	}
}
