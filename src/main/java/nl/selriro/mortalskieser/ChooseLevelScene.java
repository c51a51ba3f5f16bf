/*
 * Builds and runs a level-selection menu on cocos2d. The constructor lays out seven stacked row
 * buttons with their label and star sprites, a back button, an optional animated store button and
 * lock icons, all as children of one sprite sheet. GameManager's LevelFinished count and three
 * purchase flags decide which rows are locked. The touch-began and touch-moved handlers move a
 * single highlight sprite over the unlocked row under the finger. The touch-ended handler either
 * sets GameManager's Level, starts a new game and switches to LevelInfoScene, or opens the
 * plane-selection or store scene from the bottom strip.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The constructor builds the whole menu; the only state kept between touches is the highlight
 * sprite and the cached unlock flag.
 */
public class ChooseLevelScene extends CCLayer {
	/**
	 * Highlight sprite drawn above the row buttons (z 3 against their z 2). It is created hidden
	 * and moved to the centre of whichever row the touch handlers pick, so only one row is
	 * highlighted at a time.
	 */
	CCSprite SelectedButton;
	/**
	 * Cached once in the constructor from the three purchase flags. When true, every row counts as
	 * unlocked and the store button and lock icons are not built. Flag changes made after
	 * construction are not seen by this layer.
	 */
	boolean LockPickerEnabled;

	/**
	 * Wraps a new layer in a fresh scene so callers can hand it to the director's replaceScene.
	 */
	public static  CCScene scene()
	{
		CCScene scene = CCScene.node();

		ChooseLevelScene layer = new ChooseLevelScene();

		// add layer as a child to scene
		scene.addChild(layer);

		// return the scene
		return scene;
	}
	
	/**
	 * Protected, so layers are made through scene(). Touch must be enabled for the three ccTouches
	 * handlers below to receive events.
	 */
	protected ChooseLevelScene()
	{
		// enable touches
		this.setIsTouchEnabled(true);
		
		CCSprite bg;
		bg=CCSprite.sprite("splashscreen.png");
	    bg.setPosition(160,240);
	    this.addChild(bg,0);
		
		LockPickerEnabled=GameManager.sharedDirector().lockpickerboughed  || GameManager.sharedDirector().morediscountboughed  || GameManager.sharedDirector().megadiscountboughed ;
		CCSprite spr;
		// All menu graphics are child sprites of this one sheet, cut as rects from buttons.png.
		// The sheet sits at z 5 above the background at z 0, with tag 1. The z values given to its
		// children only order them within the sheet.
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		// store button with spinning coin, only while levels are still locked
		if (GameManager.sharedDirector().LevelFinished<5 && !LockPickerEnabled) {
			// Same condition as the store hit test in ccTouchesEnded: the store is shown and
			// tappable only while LevelFinished is below 5 and no purchase flag is set.
			CCSprite storeButton = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
			storeButton.setPosition(CGPoint.ccp(250, 32));
			storeButton.setScale(0.9f);
			// setScale(0.9) sets both axes, then setScaleX overrides x, leaving the store button
			// 0.7 wide by 0.9 tall.
			storeButton.setScaleX(0.7f);
			buttons.addChild(storeButton, 2);
			
			CCSprite storeLabel = CCSprite.sprite(buttons, CGRect.make(134, 298, 100, 22));
			storeLabel.setPosition(CGPoint.ccp(250, 29));
			buttons.addChild(storeLabel, 5);
			
			spr = CCSprite.sprite(buttons, CGRect.make(0, 371, 72, 13));
			spr.setPosition(CGPoint.ccp(237, 42));
			buttons.addChild(spr, 6);
			
			CCSprite coin = CCSprite.sprite(buttons, CGRect.make(158, 359, 34, 34));

			// Seven frames at 0.08 s each, about 0.56 s in all. The last frame repeats the first
			// rect, so each spin ends on the face the static coin sprite starts with.
			CCAnimation CoinAnim = CCAnimation.animation("CoinAnimation", 0.08f);
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(158, 359, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(198, 359, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(238, 359, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(158, 399, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(198, 399, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(238, 399, 34, 34));
			CoinAnim.addFrame(buttons.getTexture(), CGRect.make(158, 359, 34, 34));

			coin.setScale(0.6f);
			CCAnimate anim =CCAnimate.action(CoinAnim); 
			// A CCMoveBy with a zero offset changes nothing for 2 s and so acts as a pause. Each
			// cycle is 2 s of rest then one spin, roughly 2.56 s, repeated forever.
			coin.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(2, CGPoint.ccp(0, 0)),anim)));
			
			buttons.addChild(coin,6);
			// Placed 37 px right of the store label's centre, at (287, 29) for the label at (250,
			// 29).
			coin.setPosition(storeLabel.getPosition().x+37,storeLabel.getPosition().y);

			
			// Grows by 3% over 0.5 s, then shrinks back through the reverse action, giving a 1 s
			// pulse on the store button.
			CCIntervalAction pulse = CCScaleBy.action(0.5f, 1.03f);
			storeButton.runAction(CCRepeatForever.action(CCSequence.actions(pulse,pulse.reverse())));
		}
				
		// Seven identical row buttons, 50 px apart from y 390 down to y 90. These y values are the
		// row centres the touch handlers test in ±25 px bands, so moving a button means changing
		// the matching bands in all three handlers.
		CCSprite button1 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button1.setPosition(CGPoint.ccp(163, 390));
		buttons.addChild(button1, 2);
		button1.setScaleX(1.2f);
		button1.setScaleY(1.1f);
		CCSprite button2 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button2.setPosition(CGPoint.ccp(163, 340));
		buttons.addChild(button2, 2);
		button2.setScaleX(1.2f);
		button2.setScaleY(1.1f);
		CCSprite button3 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button3.setPosition(CGPoint.ccp(163, 290));
		buttons.addChild(button3, 2);
		button3.setScaleX(1.2f);
		button3.setScaleY(1.1f);
		CCSprite button4 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button4.setPosition(CGPoint.ccp(163, 240));
		buttons.addChild(button4, 2);
		button4.setScaleX(1.2f);
		button4.setScaleY(1.1f);
		CCSprite button5 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button5.setPosition(CGPoint.ccp(163, 190));
		buttons.addChild(button5, 2);
		button5.setScaleX(1.2f);
		button5.setScaleY(1.1f);
		CCSprite button6 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button6.setPosition(CGPoint.ccp(163, 140));
		buttons.addChild(button6, 2);
		button6.setScaleX(1.2f);
		button6.setScaleY(1.1f);
		CCSprite button7 = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		button7.setPosition(CGPoint.ccp(163, 90));
		buttons.addChild(button7, 2);
		button7.setScaleX(1.2f);
		button7.setScaleY(1.1f);

	
		// Uses the rect just below the normal button image and the same 1.2 by 1.1 scale, so it
		// exactly covers a row button when moved over it.
		SelectedButton = CCSprite.sprite(buttons, CGRect.make(0, 94, 180, 46));
		SelectedButton.setPosition(CGPoint.ccp(163, 140));
		buttons.addChild(SelectedButton, 3);
		SelectedButton.setScaleX(1.2f);
		SelectedButton.setScaleY(1.1f);
		SelectedButton.setVisible(false);
		
		//Teksten
	    float ypos=393;
	    // One label and one star strip per row, for i from 1 to 7. ypos starts at 393 and drops 50
	    // each pass. Row 1 gets its label at y 402 and its stars at y 388; row 7 (ypos 93) gets
	    // 102 and 88. This tracks the buttons at 390 down to 90.
	    for (int i=1;i<8;i++)
	    {
		    CGRect txt=CGRect.make(0, 0, 0,0);
		    CGRect stars=CGRect.make(0, 0, 0,0);
		    if (i==1){txt.set(2, 387, 66, 15);stars.set(304,75,187,18);}
		    if (i==2){txt.set(70, 387, 66, 15);stars.set(299,147,198,18);}
		    if (i==3){txt.set(2, 401, 66, 15);stars.set(283,3,229,18);}
		    if (i==4){stars.set(288,291,220,18);txt.set(70, 401, 66, 15);}
		    if (i==5){stars.set(314,363,167,18);txt.set(2, 415, 66, 15);}
		    if (i==6){stars.set(285,435,225,18);txt.set(70, 415, 66, 15);}
		    if (i==7){txt.set(2, 336, 95, 15);stars.set(303,219,190,18);}
		    CCSprite spr1 = CCSprite.sprite(buttons, txt);
		    CCSprite spr2 = CCSprite.sprite(buttons, stars);
		    spr1.setPosition(CGPoint.ccp(160, ypos+9));
			spr2.setPosition(CGPoint.ccp(160, ypos-5));
		    buttons.addChild(spr1, 8);
		    buttons.addChild(spr2, 8);
		    ypos-=50;
	    }
		
	
		// Back button at the bottom left, narrower than the row buttons (0.65 by 0.9), with its
		// caption above it at z 3. ccTouchesEnded treats any release below y 62 with x under 160
		// as a tap on it.
		spr = CCSprite.sprite(buttons, CGRect.make(0, 47, 180, 46));
		spr.setScale(0.9f);
		spr.setScaleX(0.65f);
		spr.setPosition(CGPoint.ccp(72, 32));
		buttons.addChild(spr, 2);
		
		spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setScale(0.8f);
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
   
		// Lock icons go on rows 2 to 6 at x 265. Row n is locked while LevelFinished is below n-1
		// and no purchase flag is set; for example, LevelFinished 2 locks rows 4, 5 and 6. These
		// thresholds mirror those in the touch handlers. Rows 1 and 7 never get a lock.
		if (GameManager.sharedDirector().LevelFinished<1 && !LockPickerEnabled)
		{
			spr = CCSprite.sprite(buttons, CGRect.make(235, 254, 49, 54));
			spr.setScale(0.75f);
			spr.setPosition(CGPoint.ccp(265, button2.getPosition().y));
			buttons.addChild(spr, 10);
		}

		if (GameManager.sharedDirector().LevelFinished<2 && !LockPickerEnabled)
		{
			spr = CCSprite.sprite(buttons, CGRect.make(235, 254, 49, 54));
			spr.setScale(0.75f);
			spr.setPosition(CGPoint.ccp(265, button3.getPosition().y));
			buttons.addChild(spr, 10);
		}
		if (GameManager.sharedDirector().LevelFinished<3 && !LockPickerEnabled)
		{
			spr = CCSprite.sprite(buttons, CGRect.make(235, 254, 49, 54));
			spr.setScale(0.75f);
			spr.setPosition(CGPoint.ccp(265, button4.getPosition().y));
			buttons.addChild(spr, 10);
		}
		if (GameManager.sharedDirector().LevelFinished<4 && !LockPickerEnabled)
		{
			spr = CCSprite.sprite(buttons, CGRect.make(235, 254, 49, 54));
			spr.setScale(0.75f);
			spr.setPosition(CGPoint.ccp(265, button5.getPosition().y));
			buttons.addChild(spr, 10);
		}
		if (GameManager.sharedDirector().LevelFinished<5 && !LockPickerEnabled)
		{
			spr = CCSprite.sprite(buttons, CGRect.make(235, 254, 49, 54));
			spr.setScale(0.75f);
			spr.setPosition(CGPoint.ccp(265, button6.getPosition().y));
			buttons.addChild(spr, 10);
		}
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		  CGPoint touchDown = CGPoint.ccp(event.getX(), event.getY());
		  CGPoint convertedTouchDown = CCDirector.sharedDirector().convertToGL(touchDown);   
		// Bands are open intervals, so a touch exactly on a boundary such as y 365 matches no row
		// and leaves the highlight unchanged. Row 1 only needs LevelFinished >= 0.
		if (convertedTouchDown.y > 365 && convertedTouchDown.y < 415 && (GameManager.sharedDirector().LevelFinished>=0 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 390));
			SelectedButton.setVisible(true);
		}
		// This chain starts with a new if rather than an else, but the bands do not overlap, so at
		// most one branch runs per touch.
		if (convertedTouchDown.y > 315 && convertedTouchDown.y < 365 && (GameManager.sharedDirector().LevelFinished>=1 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 340));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 265 && convertedTouchDown.y < 315 && (GameManager.sharedDirector().LevelFinished>=2 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 290));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 215 && convertedTouchDown.y < 265 && (GameManager.sharedDirector().LevelFinished>=3 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 240));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 165 && convertedTouchDown.y < 215 && (GameManager.sharedDirector().LevelFinished>=4 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 190));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 115 && convertedTouchDown.y < 165 && (GameManager.sharedDirector().LevelFinished>=5 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 140));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 65 && convertedTouchDown.y < 115 ) {
			SelectedButton.setPosition(CGPoint.ccp(163, 90));
			SelectedButton.setVisible(true);
		}
		return true;
	}
	@Override
	  public boolean ccTouchesMoved(MotionEvent event) {
		  CGPoint touchMove = CGPoint.ccp(event.getX(), event.getY());
		  CGPoint convertedTouchDown = CCDirector.sharedDirector().convertToGL(touchMove);
		if (convertedTouchDown.y > 365 && convertedTouchDown.y < 415 && (GameManager.sharedDirector().LevelFinished>=0 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 390));
			SelectedButton.setVisible(true);
		}
		if (convertedTouchDown.y > 315 && convertedTouchDown.y < 365 && (GameManager.sharedDirector().LevelFinished>=1 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 340));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 265 && convertedTouchDown.y < 315 && (GameManager.sharedDirector().LevelFinished>=2 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 290));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 215 && convertedTouchDown.y < 265 && (GameManager.sharedDirector().LevelFinished>=3 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 240));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 165 && convertedTouchDown.y < 215 && (GameManager.sharedDirector().LevelFinished>=4 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 190));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 115 && convertedTouchDown.y < 165 && (GameManager.sharedDirector().LevelFinished>=5 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 140));
			SelectedButton.setVisible(true);
		}
		else if (convertedTouchDown.y > 65 && convertedTouchDown.y < 115 ) {
			SelectedButton.setPosition(CGPoint.ccp(163, 90));
			SelectedButton.setVisible(true);
		}
		return true;
	    
	  }	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint touchUp = CGPoint.ccp(event.getX(), event.getY());    
		CGPoint convertedTouchUp = CCDirector.sharedDirector().convertToGL(touchUp);	
		
		
		// Left half of the bottom strip goes to the plane-selection scene with the default
		// next-scene type.
		if (convertedTouchUp.y < 62 && convertedTouchUp.x<160) {
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
			// Turning touches off after replaceScene stops this layer from reacting to further
			// touches while the new scene takes over.
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y < 62 && convertedTouchUp.x>=160 && GameManager.sharedDirector().LevelFinished<5 && !LockPickerEnabled) {
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = InAppStoreScene.scene(ENextSceneType.EChooseLevel);
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}

		else if (convertedTouchUp.y > 365 && convertedTouchUp.y < 415 && (GameManager.sharedDirector().LevelFinished>=0 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 390));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=1;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}

		else if (convertedTouchUp.y > 315 && convertedTouchUp.y < 365 && (GameManager.sharedDirector().LevelFinished>=1  || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 340));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=2;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y > 265 && convertedTouchUp.y < 315 && (GameManager.sharedDirector().LevelFinished>=2 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 290));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=3;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y > 215 && convertedTouchUp.y < 265 && (GameManager.sharedDirector().LevelFinished>=3 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 240));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=4;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y > 165 && convertedTouchUp.y < 215 && (GameManager.sharedDirector().LevelFinished>=4 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 190));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=5;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y > 115 && convertedTouchUp.y < 165 && (GameManager.sharedDirector().LevelFinished>=5 || LockPickerEnabled)) {
			SelectedButton.setPosition(CGPoint.ccp(163, 140));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=6;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (convertedTouchUp.y > 65 && convertedTouchUp.y < 115 ) {
			SelectedButton.setPosition(CGPoint.ccp(163, 90));
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level=7;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		return true;
	}
}
