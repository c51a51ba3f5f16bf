/*
 * Builds and runs the game's main menu as a cocos2d layer: a carousel of five menu items stepped
 * through with two animated arrows, plus store, offers and dashboard buttons. The constructor cuts
 * every sprite from one sprite sheet and lays out the carousel once. HandleMenuItemChange re-lays
 * it out on each arrow tap, reading and writing the selected item held in GameManager's shared
 * CurentItem, so the menu reopens on whichever item was last selected. ccTouchesEnded hit-tests
 * fixed rectangles and either steps the carousel, opens the scene for the centered item, or hands
 * off to the store, Tapjoy or GameManager's dashboard. Tapjoy reports the player's point total
 * back through getUpdatePoints, which copies it into GameManager.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.EMenuItem;
import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Serves as the TapjoyNotifier for the point-total request made when New Game is chosen, so the
 * Tapjoy callbacks at the end run on this layer.
 */
public class MenuScene extends CCLayer implements TapjoyNotifier{
	
	/**
	 * Plate sprites behind each caption, all cut from the same sheet region; HandleMenuItemChange
	 * decides which three of them are visible and where they sit.
	 */
	CCSprite ButtonNewGame;
	CCSprite ButtonOptions;
	CCSprite ButtonHighScores;
	CCSprite ButtonAchievements;
	CCSprite ButtonHelp;
	/**
	 * Highlight plate from a different sheet region, layered at z 3 between the plates and the
	 * captions; it is created hidden, and this class only ever sets it invisible.
	 */
	CCSprite SelectedButton;
	
	/**
	 * Sprite with the New Game caption text
	 */
	CCSprite ButtonNewGameTxt;
	
	/**
	 * Sprite with the Options caption text
	 */
	CCSprite ButtonOptionsTxt;
	
	/**
	 * Sprite with the HighScores caption text
	 */
	CCSprite ButtonHighScoresTxt;
	
	/**
	 * Sprite with the Achievements caption text
	 */
	CCSprite ButtonAchievementsTxt;
	
	/**
	 * Sprite with Help text
	 */
	CCSprite ButtonHelpTxt;
	
	/**
	 * Returns a new scene containing this menu layer
	 */
	public static CCScene scene(){
		final CCScene scene = CCScene.node();
		final CCLayer layer = new MenuScene();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Protected, so instances come from scene(). Everything here runs once for each MenuScene
	 * built, including the achievement checks at the end.
	 */
	protected MenuScene(){
		final CGSize size = CCDirector.sharedDirector().winSize();
		
		CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition(CGPoint.make(size.width * 0.5f, size.height * 0.5f));
		this.addChild(background, 0);
		
		// Enabling touches is what routes taps to ccTouchesEnded.
		this.setIsTouchEnabled(true);
		
		CCSprite sprite;
		// The second argument is the sheet's initial capacity. Z 5 puts every sheet sprite above
		// the background at z 0, and tag 1 is how onEnter finds the sheet again.
		final CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet("buttons.png", 30);
		final int spriteSheetZ = 5;
		final int spriteSheetTag = 1;
		this.addChild(spriteSheet, spriteSheetZ, spriteSheetTag);

		//right triangle sprite
		final CCSprite NextArrow = sprite = CCSprite.sprite(spriteSheet, CGRect.make(8, 252, 53, 46));
		// Z 10 keeps both arrows above the plates at z 2 and the captions at z 5.
		sprite.setPosition(245, 40);
		spriteSheet.addChild(sprite, 10);
		
		//create next arrow animation
		final CCAnimation NextAnim = CCAnimation.animation("NextAnimation", 0.15f);
		// Four frames at 0.15 s each give a 0.6 s loop, which repeats forever.
		NextAnim.addFrame(spriteSheet.getTexture(), CGRect.make(8, 252, 53, 46));
		NextAnim.addFrame(spriteSheet.getTexture(), CGRect.make(63, 252, 53, 46));
		NextAnim.addFrame(spriteSheet.getTexture(), CGRect.make(118, 252, 53, 46));
		NextAnim.addFrame(spriteSheet.getTexture(), CGRect.make(173, 252, 53, 46));
		final CCAnimate actionNextAnim = CCAnimate.action(NextAnim);
		sprite.runAction(CCRepeatForever.action(actionNextAnim));
		
		//large left triangle sprite using prev arrow animation
		final CCSprite PrevArrow = sprite = CCSprite.sprite(spriteSheet, CGRect.make(8, 252, 53, 46));
		sprite.setPosition(76, 40);
		// Tag 876 is how onEnter finds this sprite to mirror it; it starts with the same frame as
		// the next arrow.
		spriteSheet.addChild(sprite, 10, 876);
		
		//create large prev animation
		final CCAnimation PrevAnim = CCAnimation.animation("NextAnimation", 0.15f);
		// A separate animation and action built from the same four frames, so each arrow runs its
		// own action instance instead of sharing one.
		PrevAnim.addFrame(spriteSheet.getTexture(), CGRect.make(8, 252, 53, 46));
		PrevAnim.addFrame(spriteSheet.getTexture(), CGRect.make(63, 252, 53, 46));
		PrevAnim.addFrame(spriteSheet.getTexture(), CGRect.make(118, 252, 53, 46));
		PrevAnim.addFrame(spriteSheet.getTexture(), CGRect.make(173, 252, 53, 46));
		final CCAnimate actionPrevAnim = CCAnimate.action(PrevAnim);
		sprite.runAction(CCRepeatForever.action(actionPrevAnim));
		
		
		//Button New Game sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		// All ten plates and captions start at (160, 60); HandleMenuItemChange moves the visible
		// ones to their real places straight away.
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 2);
		ButtonNewGame = sprite;
		
		//Button Options sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 2);
		ButtonOptions = sprite;
		
		//Button High Scores sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 2);
		ButtonHighScores = sprite;
		
		//Button Achievements sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 2);
		ButtonAchievements = sprite;
		
		//Button Help sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 2);
		ButtonHelp = sprite;
		
		//selected Button sprite
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 94, 180, 46));
		sprite.setPosition(160, 60);
		SelectedButton = sprite;
		SelectedButton.setVisible(false);
		spriteSheet.addChild(sprite, 3);
		
		//ButtonNewGame Text: New Game
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(30, 189, 117, 21));
		// Captions sit at z 5, above the plates at z 2 and the highlight at z 3, and each uses its
		// own sheet region sized to its text.
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 5);
		ButtonNewGameTxt = sprite;
		
		//ButtonOptions Text:Options
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(147, 189, 97, 21));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 5);
		ButtonOptionsTxt = sprite;
		
		//ButtonHighScores Text: High Scores
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(18, 211, 139, 21));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 5);
		ButtonHighScoresTxt = sprite;
		
		//ButtonAchievements Text:Archievements
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 232, 167, 20));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 5);
		ButtonAchievementsTxt = sprite;
		
		//ButtonHelp Text:Help
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(192, 92, 59, 21));
		sprite.setPosition(160, 60);
		spriteSheet.addChild(sprite, 5);
		// This is the last of the ten sprites HandleMenuItemChange touches, so the layout call
		// that follows can only come after this point.
		ButtonHelpTxt = sprite;
		
		//we need to do this once to setup the correct bitmaps
		HandleMenuItemChange(false, false);
		
		//setup size of arrows
		PrevArrow.setScale(0.8f);
		// The arrows end up 0.8 wide and 0.9 tall, because each setScaleY after setScale overrides
		// only the vertical factor.
		NextArrow.setScale(0.8f);
		PrevArrow.setScaleY(0.9f);
		NextArrow.setScaleY(0.9f);
		
		//setup selectbutton size
		SelectedButton.setScale(0.8f);
		
		//prev big with text
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		// Plate and label for the dashboard button at about (70, 110), the area that BoardsButton
		// in ccTouchesEnded tests.
		sprite.setPosition(70, 108);
		sprite.setScaleX(0.7f);
		sprite.setScaleY(0.8f);
		spriteSheet.addChild(sprite, 2);
		
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(6, 302, 100, 34));
		sprite.setPosition(68, 110);
		sprite.setScaleX(0.85f);
		sprite.setScaleY(0.9f);
		spriteSheet.addChild(sprite, 5);
		
		//next big with text
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		// Plate for the store button at about (250, 110), the area that StoreButton tests.
		sprite.setPosition(250, 108);
		sprite.setScaleX(0.7f);
		sprite.setScaleY(0.8f);
		spriteSheet.addChild(sprite, 2);
		
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(134, 298, 100, 22));
		sprite.setPosition(250, 110);
		spriteSheet.addChild(sprite, 5);
		// Kept so the coin can be placed relative to this label.
		final CCSprite StoreLabel = sprite;
		
		//next big with animating coin
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(158, 359, 34, 34));

		//coinanim
		final CCAnimation CoinAnim = CCAnimation.animation("CoinAnimation", 0.08f);
		// Seven frames at 0.08 s make a 0.56 s spin; with the 2.0 s zero move in front of it, one
		// full cycle lasts 2.56 s.
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(158, 359, 34, 34));
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(198, 359, 34, 34));
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(238, 359, 34, 34));
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(158, 399, 34, 34));
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(198, 399, 34, 34));
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(238, 399, 34, 34));
		//Extra added to pause Coin anim
		CoinAnim.addFrame(spriteSheet.getTexture(), CGRect.make(158, 359, 34, 34));
		
		// A scale of 0.6 shrinks the 34-pixel frame to about 20 pixels.
		sprite.setScale(0.6f);
		
		//the zero move acts as a pause between coin animations
		final CCAnimate actionCoinAnim = CCAnimate.action(CoinAnim);
		sprite.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(2.0f, CGPoint.make(0,0)), actionCoinAnim)));
		spriteSheet.addChild(sprite, 6);
		// Placed from the label's position: a label at (250, 110) puts the coin at (287, 110), to
		// the label's right.
		sprite.setPosition(StoreLabel.getPosition().x + 37, StoreLabel.getPosition().y);
		
		//textbox big with text
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(0, 47, 180, 46));
		// Plate and label for the offers button at about (250, 405), the area that OffersButton
		// tests; the small icon added next sits to the label's left.
		sprite.setPosition(250, 405);
		sprite.setScaleX(0.7f);
		sprite.setScaleY(0.8f);
		spriteSheet.addChild(sprite, 2);
		
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(72, 368, 84, 19));
		sprite.setPosition(261, 407);
		spriteSheet.addChild(sprite, 5);
		
		//tapjoy icon
		sprite = CCSprite.sprite(spriteSheet, CGRect.make(238, 436, 29, 22));
		sprite.setPosition(209, 407);
		spriteSheet.addChild(sprite, 5);
		
		// Lazy Archiever Just Un-lock all achievements
		if(GameManager.sharedDirector().lazyachieverboughed || GameManager.sharedDirector().megadiscountboughed)
		{
			// Either purchase flag triggers this unlock every time this constructor runs.
			GameManager.sharedDirector().UserAchievement.LazyAchieverUnLockAll();
		}
		
		if(GameManager.sharedDirector().AfterPlayingReturningToMenu)
		{
			// 150 * 1000 is 150000; the score total and the levels played must both be at or below
			// their limits for the silver check to run.
			if(GameManager.sharedDirector().ScoreTotal <= (150 * 1000) && GameManager.sharedDirector().TotalLevelsPlayed <= 150)
			{
				GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver);
			}
			// Cleared whether or not the check ran, so the check happens once per return until the
			// flag is set again.
			GameManager.sharedDirector().AfterPlayingReturningToMenu = false;
		}
					
	}

	
	@Override
	public void onEnter(){
		// Finds the sheet by tag 1 and the previous arrow by tag 876; if either lookup returns
		// null, the arrow stays unflipped. Mirroring it horizontally makes the shared next-arrow
		// frames point the other way.
		CCNode SpriteSheet = getChild(1);
		if(SpriteSheet != null)
		{
			CCSprite PrevBut = (CCSprite)SpriteSheet.getChild(876);
			if(PrevBut != null)
			{
				PrevBut.setFlipX(true);
			}
		}
		
		super.onEnter();
	}

	
	/**
	 * Re-lays out the carousel. When changed is true it first moves CurentItem one step, forward
	 * if toNth is true and backward otherwise, wrapping around the five items. With changed false
	 * it only redraws the current item, which is how the constructor uses it. Every plate and
	 * caption is reset to a small scale and hidden, then the switch shows only the centered item
	 * and its two neighbours.
	 */
	private void HandleMenuItemChange(boolean changed, boolean toNth){
			
		// Base scale for the side items is 0.4 wide by 0.7 tall; only the centered item is
		// rescaled in the switch.
		ButtonNewGame.setScaleY(0.7f);
		ButtonNewGameTxt.setScaleY(0.7f);
		ButtonOptions.setScaleY(0.7f);
		ButtonOptionsTxt.setScaleY(0.7f);
		ButtonHighScores.setScaleY(0.7f);
		ButtonHighScoresTxt.setScaleY(0.7f);
		ButtonAchievements.setScaleY(0.7f);
		ButtonAchievementsTxt.setScaleY(0.7f);
		ButtonHelp.setScaleY(0.7f);
		ButtonHelpTxt.setScaleY(0.7f);
		
		ButtonNewGame.setScaleX(0.4f);
		ButtonNewGameTxt.setScaleX(0.4f);
		ButtonOptions.setScaleX(0.4f);
		ButtonOptionsTxt.setScaleX(0.4f);
		ButtonHighScores.setScaleX(0.4f);
		ButtonHighScoresTxt.setScaleX(0.4f);
		ButtonAchievements.setScaleX(0.4f);
		ButtonAchievementsTxt.setScaleX(0.4f);
		ButtonHelp.setScaleX(0.4f);
		ButtonHelpTxt.setScaleX(0.4f);
		
		// Hiding all five pairs first is what removes the items that drop out of view after a
		// step; the switch then re-shows exactly three. If CurentItem matches none of the cases,
		// everything stays hidden.
		ButtonNewGame.setVisible(false);
		ButtonNewGameTxt.setVisible(false);
		
		ButtonOptions.setVisible(false);
		ButtonOptionsTxt.setVisible(false);
		ButtonHighScores.setVisible(false);
		ButtonHighScoresTxt.setVisible(false);
		ButtonAchievements.setVisible(false);
		ButtonAchievementsTxt.setVisible(false);
		
		ButtonHelp.setVisible(false);
		ButtonHelpTxt.setVisible(false);

		if(changed == true)
		{
			if(toNth == true)
			{
				//next
				if(GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EOptions)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHelp)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;
				}
			}
			else
			{
				//prev
				if(GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHelp)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EOptions)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
				}
				else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores)
				{
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;
				}
			}
		}
		
		// Each case shows the previous item at x 35, the current one at x 162 for the plate and x
		// 160 for the caption, and the next item at x 285. Side items use opacity 160 and the
		// centered one 255, and captions sit 2 units above their plates (y 42 against 40).
		switch(GameManager.sharedDirector().CurentItem)
		{		
			case ENewGame:
				ButtonHelp.setVisible(true);
				ButtonHelpTxt.setVisible(true);
				ButtonHelp.setOpacity(160);
				ButtonHelpTxt.setOpacity(160);
				ButtonHelp.setPosition(35,40);
				ButtonHelpTxt.setPosition(35,42);
				
				ButtonNewGame.setVisible(true);
				ButtonNewGameTxt.setVisible(true);
				ButtonNewGame.setOpacity(255);
				ButtonNewGameTxt.setOpacity(255);
				// setScale sets both axes and the following setScaleX overrides only x, so the
				// centered plate ends 0.7 wide by 0.9 tall, and its caption likewise ends 0.7 by
				// 0.9.
				ButtonNewGame.setScale(0.9f);
				ButtonNewGame.setScaleX(0.7f);
				ButtonNewGameTxt.setScale(0.7f);
				ButtonNewGameTxt.setScaleY(0.9f);
				ButtonNewGame.setPosition(162,40);
				ButtonNewGameTxt.setPosition(160,42);
				
				ButtonHighScores.setVisible(true);
				ButtonHighScoresTxt.setVisible(true);
				ButtonHighScores.setOpacity(160);
				ButtonHighScoresTxt.setOpacity(160);
				ButtonHighScores.setPosition(285,40);
				ButtonHighScoresTxt.setPosition(285,42);
			break;
			
			case EHighScores:
				ButtonNewGame.setVisible(true);
				ButtonNewGameTxt.setVisible(true);
				ButtonNewGame.setOpacity(160);
				ButtonNewGameTxt.setOpacity(160);
				ButtonNewGame.setPosition(35,40);
				ButtonNewGameTxt.setPosition(35,42);
				
				ButtonHighScores.setVisible(true);
				ButtonHighScoresTxt.setVisible(true);
				ButtonHighScores.setOpacity(255);
				ButtonHighScoresTxt.setOpacity(255);
				ButtonHighScores.setScale(0.9f);
				ButtonHighScores.setScaleX(0.7f);
				// This caption ends 0.8 wide instead of 0.7, and it sits at y 41 rather than 42.
				ButtonHighScoresTxt.setScale(0.8f);
				ButtonHighScoresTxt.setScaleY(0.9f);
				ButtonHighScores.setPosition(162,40);
				ButtonHighScoresTxt.setPosition(160,41);
				
				ButtonAchievements.setVisible(true);
				ButtonAchievementsTxt.setVisible(true);
				ButtonAchievements.setOpacity(160);
				ButtonAchievementsTxt.setOpacity(160);
				ButtonAchievements.setPosition(285,40);
				ButtonAchievementsTxt.setPosition(285,42);
			break;
			
			case EAchievements:
				ButtonHighScores.setVisible(true);
				ButtonHighScoresTxt.setVisible(true);
				ButtonHighScores.setOpacity(160);
				ButtonHighScoresTxt.setOpacity(160);
				ButtonHighScores.setPosition(35,40);
				ButtonHighScoresTxt.setPosition(35,42);
				
				ButtonAchievements.setVisible(true);
				ButtonAchievementsTxt.setVisible(true);
				ButtonAchievements.setOpacity(255);
				ButtonAchievementsTxt.setOpacity(255);
				ButtonAchievements.setScale(0.9f);
				ButtonAchievements.setScaleX(0.7f);
				ButtonAchievementsTxt.setScale(0.7f);
				ButtonAchievementsTxt.setScaleY(0.9f);
				ButtonAchievements.setPosition(162,40);
				ButtonAchievementsTxt.setPosition(160,42);
				
				ButtonOptions.setVisible(true);
				ButtonOptionsTxt.setVisible(true);
				ButtonOptions.setOpacity(160);
				ButtonOptionsTxt.setOpacity(160);
				ButtonOptions.setPosition(285,40);
				ButtonOptionsTxt.setPosition(285,42);
			break;
			
			case EOptions:
				ButtonAchievements.setVisible(true);
				ButtonAchievementsTxt.setVisible(true);
				ButtonAchievements.setOpacity(160);
				ButtonAchievementsTxt.setOpacity(160);
				ButtonAchievements.setPosition(35,40);
				ButtonAchievementsTxt.setPosition(35,42);
				
				ButtonOptions.setVisible(true);
				ButtonOptionsTxt.setVisible(true);
				ButtonOptions.setOpacity(255);
				ButtonOptionsTxt.setOpacity(255);
				ButtonOptions.setScale(0.9f);
				ButtonOptions.setScaleX(0.7f);
				ButtonOptionsTxt.setScale(0.7f);
				ButtonOptionsTxt.setScaleY(0.9f);
				ButtonOptions.setPosition(162,40);
				ButtonOptionsTxt.setPosition(160,42);
				
				ButtonHelp.setVisible(true);
				ButtonHelpTxt.setVisible(true);
				ButtonHelp.setOpacity(160);
				ButtonHelpTxt.setOpacity(160);
				ButtonHelp.setPosition(285,40);
				ButtonHelpTxt.setPosition(285,42);
			break;
			
			case EHelp:
				ButtonOptions.setVisible(true);
				ButtonOptionsTxt.setVisible(true);
				ButtonOptions.setOpacity(160);
				ButtonOptionsTxt.setOpacity(160);
				ButtonOptions.setPosition(35,40);
				ButtonOptionsTxt.setPosition(35,42);
				
				ButtonHelp.setVisible(true);
				ButtonHelpTxt.setVisible(true);
				ButtonHelp.setOpacity(255);
				ButtonHelpTxt.setOpacity(255);
				ButtonHelp.setScale(0.9f);
				ButtonHelp.setScaleX(0.7f);
				ButtonHelpTxt.setScale(0.7f);
				ButtonHelpTxt.setScaleY(0.9f);
				ButtonHelp.setPosition(162,40);
				ButtonHelpTxt.setPosition(160,42);
				
				ButtonNewGame.setVisible(true);
				ButtonNewGameTxt.setVisible(true);
				ButtonNewGame.setOpacity(160);
				ButtonNewGameTxt.setOpacity(160);
				ButtonNewGame.setPosition(285,40);
				ButtonNewGameTxt.setPosition(285,42);
			break;
		}

	}

	@Override
	public boolean ccTouchesEnded(final MotionEvent event){
		// MotionEvent gives view coordinates with y growing downward; convertToGL flips them into
		// cocos2d's bottom-left-origin space, which the rectangles below use.
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		//convert the simple screen co-ordinates to 
		//normalized co-ordinates 
		point = CCDirector.sharedDirector().convertToGL(point);
		
		// Each rect is built from a centre point minus an offset, then a width and a height.
		// Example: StoreButton is (250-80, 110-30, 200, 70), covering x 170 to 370 and y 80 to
		// 150.
		final CGPoint NewGameButtonPos = CGPoint.make(160, 40); 
		// This rect covers the left side (x 0 to 100), where the flipped arrow is drawn, and a tap
		// there steps backward.
		final CGPoint PrevItemButtonPos = CGPoint.ccp(50, 40); 
		final CGPoint NextItemButtonPos = CGPoint.ccp(270, 40); 
		final CGPoint StoreButtonPos = CGPoint.ccp(250, 110); 
		final CGPoint OffersButtonPos = CGPoint.ccp(250, 405); 
		final CGPoint BoardsButtonPos = CGPoint.ccp(70, 110); 
		
		// NewGameRect spans x 100 to 220 and y 0 to 80. With the prev rect (x 0 to 100) and the
		// next rect (x 220 to 320), it splits the bottom strip into three touching zones.
		// NewGameRect is tested first, so it takes any point the tests share.
		final CGRect NewGameRect = CGRect.make(NewGameButtonPos.x-60, NewGameButtonPos.y-40, 120, 80); 
		final CGRect PrevItemButton = CGRect.make(PrevItemButtonPos.x-50, PrevItemButtonPos.y-40, 100, 80); 
		final CGRect NextItemButton = CGRect.make(NextItemButtonPos.x-50, NextItemButtonPos.y-40, 100, 80); 
		final CGRect StoreButton = CGRect.make(StoreButtonPos.x-80, StoreButtonPos.y-30, 200, 70); 
		final CGRect OffersButton = CGRect.make(OffersButtonPos.x-80, OffersButtonPos.y-35, 200, 70); 
		final CGRect BoardsButton = CGRect.make(BoardsButtonPos.x-70, BoardsButtonPos.y-30, 170, 80); 

		// The store test is its own if, not part of the else-if chain, so the chain below is still
		// evaluated for the same point after the store scene has been requested.
		if(CGRect.containsPoint(StoreButton, point)){
			SoundManager.sharedDirector().PlayMenuClick();
			final CCScene scene = InAppStoreScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);

			// Turning off touches stops this layer from acting on later taps once a scene change
			// has been requested.
			this.setIsTouchEnabled(false);
		}
		if(CGRect.containsPoint(OffersButton, point)){
			// Opening the offer wall plays no click sound and does not disable touches on this
			// layer.
			TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).showOffers(CCDirector.sharedDirector().getActivity());
			
		}
		else if(CGRect.containsPoint(BoardsButton, point)){
			
			SoundManager.sharedDirector().PlayMenuClick();
			
			//first sync, then launch
			GameManager.sharedDirector().Sync_OpenFeint_Achievements();
			GameManager.sharedDirector().LaunchOpenFeintDashBoard();
			
		}		
		else if(CGRect.containsPoint(NewGameRect, point)){
			// A tap on the centered item acts on CurentItem, the same shared value the arrows
			// change.
			SoundManager.sharedDirector().PlayMenuClick();
			
			SelectedButton.setVisible(false);
			
			switch(GameManager.sharedDirector().CurentItem){
			
				case ENewGame:
					// Asks Tapjoy for the point total before leaving; the answer arrives later
					// through getUpdatePoints or getUpdatePointsFailed on this object.
					TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).getTapPoints(this);
					
					final CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
					CCDirector.sharedDirector().replaceScene(scene);

					this.setIsTouchEnabled(false);
				break;
				
				case EHighScores:
					// The other cases swap in their scene the same way; only Help's scene takes no
					// ENextSceneType argument.
					final CCScene scene2 = HighScoresScene.scene(ENextSceneType.EDefault);
					CCDirector.sharedDirector().replaceScene(scene2);

					this.setIsTouchEnabled(false);
				break;
				
				case EAchievements:
					final CCScene scene3 = AchievementsScene.scene(ENextSceneType.EDefault);
					CCDirector.sharedDirector().replaceScene(scene3);

					this.setIsTouchEnabled(false);
				break;
				
				case EOptions:
					final CCScene scene4 = OptionsScene.scene(ENextSceneType.EDefault);
					CCDirector.sharedDirector().replaceScene(scene4);

					this.setIsTouchEnabled(false);
				break;
				
				case EHelp:
					final CCScene scene5 = HelpScene.scene();
					CCDirector.sharedDirector().replaceScene(scene5);

					this.setIsTouchEnabled(false);
				break;
			}			
			
		}
		else if(CGRect.containsPoint(PrevItemButton, point)){
			SoundManager.sharedDirector().PlayMenuClick();
			// false steps backward and true steps forward, matching HandleMenuItemChange's toNth
			// flag.
			HandleMenuItemChange(true, false);		
		}
		else if(CGRect.containsPoint(NextItemButton, point)){
			SoundManager.sharedDirector().PlayMenuClick();
			HandleMenuItemChange(true, true);		
		}
		
		// Returns true for every tap, whether or not any rect matched.
		return true;
		
	}
	
	/**
	 * Tapjoy callback carrying the current point total. currencyName is not used, and TapJoyXP is
	 * overwritten only when the value differs.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		if(pointTotal != GameManager.sharedDirector().TapJoyXP)
		{
		    GameManager.sharedDirector().TapJoyXP = pointTotal;
		}
	}

	/**
	 * Failures are ignored, so TapJoyXP keeps its previous value.
	 */
	public void getUpdatePointsFailed(String error) {
	}

}
