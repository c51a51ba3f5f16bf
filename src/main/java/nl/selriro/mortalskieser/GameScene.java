/*
 * Game layer driven by tick, which the constructor schedules; all game lists are shared through
 * GameManager. Each tick either ends the level, or does the play step. The play step scrolls the
 * backdrop, lets GameManager spawn enemies for the scroll position, updates the player and every
 * list, and tests hits. Flagged items are then removed from both the lists and the layer. Touches
 * set the player's target, and a release on the bonus button spends the kept bonus.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import java.util.ArrayList;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.MegaBomb;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The level being played. Its tick scrolls the backdrop, lets GameManager create the enemies for
 * the backdrop position, moves everything, checks the hits and pays the plane strings. Dragging
 * moves the player; the bonus button (bottom right) uses a kept bonus.
 */
public class GameScene extends CCLayer {
	/**
	 * Four smoke emitters taken over from GameManager and placed on this layer.
	 */
	public ParticleHolder mSmokeParticle1;
	public ParticleHolder mSmokeParticle2;
	public ParticleHolder mSmokeParticle3;
	public ParticleHolder mSmokeParticle4;
	CCSpriteSheet mTopSpriteMgr;
	CCSprite mBackGround1;
	CCSprite mBackGround2;
	CCLabel mStatusLabel;
	/**
	 * Ticks scrolled since the level began; GameManager.CreateEnemies spawns by this count.
	 */
	public int BackGroundPos;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		return scene;
	}
	
	protected GameScene()
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.GameScenePtr = this;
		this.setIsTouchEnabled(true);
		
		mBackGround1 = AddBackGround();
		mBackGround2 = AddBackGround();
		mTopSpriteMgr = CCSpriteSheet.spriteSheet("sprites.png", 50);
		this.addChild(mTopSpriteMgr, 20);
		
		mSmokeParticle1 = AddSmoke(Manager.mSmokeParticle1);
		mSmokeParticle2 = AddSmoke(Manager.mSmokeParticle2);
		mSmokeParticle3 = AddSmoke(Manager.mSmokeParticle3);
		mSmokeParticle4 = AddSmoke(Manager.mSmokeParticle4);
		
		// A new Player for each level, shared through PlayerPtr so that enemies can aim at it.
		Manager.PlayerPtr = new Player();
		this.addChild(Manager.PlayerPtr, 5);
		
		mStatusLabel = CCLabel.makeLabel("", "DroidSans", 16);
		mStatusLabel.setPosition(160, 465);
		this.addChild(mStatusLabel, 21);
		CCLabel BonusButton = CCLabel.makeLabel("Bonus", "DroidSans", 20);
		BonusButton.setPosition(285, 30);
		this.addChild(BonusButton, 21);
		
		this.schedule("tick");
	}
	
	CCSprite AddBackGround()
	{
		CCSprite BackGround = new CCSprite("sprites.png", CGRect.make(128, 96, 64, 64));
		// Scales the 64-point tile to 320 by 480, one full screen.
		BackGround.setScaleX(5);
		BackGround.setScaleY(7.5f);
		this.addChild(BackGround, 0);
		return BackGround;
	}
	
	ParticleHolder AddSmoke(ParticleHolder Smoke)
	{
		// Resets the emitter and moves it from its old parent to this layer at z 6, above the
		// player at z 5.
		Smoke.InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
		Smoke.removeFromParentAndCleanup(true);
		this.addChild(Smoke, 6);
		return Smoke;
	}
	
	public CCSpriteSheet GetTopSpriteMgr()
	{
		return mTopSpriteMgr;
	}
	
	/**
	 * Adds one to KillTime on each call; EndLevel passes KillTime == 0 to FinishedLevel.
	 */
	public void tickVictoryTime(float dt)
	{
		GameManager.sharedDirector().KillTime++;
	}
	
	public void tick(float dt)
	{
		GameManager Manager = GameManager.sharedDirector();
		if (Manager.GameOver)
		{
			// After game over, the scene freezes for 90 ticks and then ends the level as not
			// finished.
			if (++Manager.GameOverTicks > 90)
				EndLevel(false);
			return;
		}
		if (Manager.IsLevelFinished)
		{
			EndLevel(true);
			return;
		}
		BackGroundPos++;
		// Two copies 480 apart scroll down together. At BackGroundPos 100 they sit at y 140 and
		// 620, and at 480 they jump back to 240 and 720, so the screen stays covered.
		mBackGround1.setPosition(160, 240 - BackGroundPos % 480);
		mBackGround2.setPosition(160, 720 - BackGroundPos % 480);
		Manager.CreateEnemies(BackGroundPos);
		
		Player ThePlayer = Manager.PlayerPtr;
		ThePlayer.Update();
		// Each list is walked over a copy, because Update can add shots and explosions to the
		// lists. Items join the layer at their own z on their first tick, with ground enemies
		// lowest.
		for (GroundEnemy Item : new ArrayList<GroundEnemy>(Manager.mGroundEnemyList)) { Add(Item, Item.addedToLayer, 2); Item.addedToLayer = true; Item.Update(); }
		for (Enemy Item : new ArrayList<Enemy>(Manager.mEnemyList)) { Add(Item, Item.addedToLayer, 4); Item.addedToLayer = true; Item.Update(); }
		for (Boss Item : new ArrayList<Boss>(Manager.mBossList)) { Add(Item, Item.addedToLayer, 3); Item.addedToLayer = true; Item.Update(); }
		for (Bullit Item : new ArrayList<Bullit>(Manager.mBullitList)) { Add(Item, Item.addedToLayer, 7); Item.addedToLayer = true; Item.Update(); }
		for (Bullit Item : new ArrayList<Bullit>(Manager.mEnemyBullitList)) { Add(Item, Item.addedToLayer, 7); Item.addedToLayer = true; Item.Update(); }
		for (Bonus Item : new ArrayList<Bonus>(Manager.mBonusList)) { Add(Item, Item.addedToLayer, 8); Item.addedToLayer = true; Item.Update(); }
		for (MegaBomb Item : new ArrayList<MegaBomb>(Manager.mBombList)) { Add(Item, Item.addedToLayer, 8); Item.addedToLayer = true; Item.Update(); }
		for (CarpetBomb Item : new ArrayList<CarpetBomb>(Manager.mCarpetBombList)) { Add(Item, Item.addedToLayer, 8); Item.addedToLayer = true; Item.Update(); }
		for (Explosion Item : new ArrayList<Explosion>(Manager.mExplosionList)) { Add(Item, Item.addedToLayer, 9); Item.addedToLayer = true; Item.Update(); }
		for (TempText Item : new ArrayList<TempText>(Manager.mTextList)) { Add(Item, Item.addedToLayer, 10); Item.addedToLayer = true; Item.Update(); }
		
		// Player bullits against enemies, ground enemies and live boss items
		for (Bullit Shot : Manager.mBullitList)
		{
			// A shot stops at its first hit: ToBeDeleted, set by Shot.DoDamage, is checked before
			// each further target.
			for (Enemy Target : Manager.mEnemyList)
				if (!Shot.ToBeDeleted && Target.addedToLayer && !Target.ToBeDeleted && !Target.IsDummy() && Hit(Shot, Target, 18)) { Target.DoDamage(Shot.Damage); Shot.DoDamage(1); }
			for (GroundEnemy Target : Manager.mGroundEnemyList)
				if (!Shot.ToBeDeleted && Target.addedToLayer && !Target.ToBeDeleted && !Target.IsDummy() && Hit(Shot, Target, 18)) { Target.DoDamage(Shot.Damage); Shot.DoDamage(1); }
			// Boss items are hit only while live and above zero health, at the position their boss
			// set this tick.
			for (Boss TheBoss : Manager.mBossList)
				for (BossItem Target : TheBoss.BossItemList)
					if (!Shot.ToBeDeleted && Target.Health > 0 && Target.InitItemDone && Hit(Shot, Target, 18)) { Target.DoDamage(Shot.Damage); Shot.DoDamage(1); }
		}
		// Enemy bullits, enemies flying into the player, and bonuses picked up
		for (Bullit Shot : Manager.mEnemyBullitList)
			if (!Shot.ToBeDeleted && Hit(Shot, ThePlayer, 14)) { ThePlayer.DoDamage(Shot.Damage); Shot.DoDamage(1); }
		// The 20 damage is above every starting health set for air and helicopter enemies, so such
		// a crash kills the enemy.
		for (Enemy Target : Manager.mEnemyList)
			if (!Target.ToBeDeleted && !Target.IsDummy() && Hit(Target, ThePlayer, 24)) { ThePlayer.DoDamage(20); Target.DoDamage(20); }
		// A bonus is flagged before the player takes it, so it is taken only once.
		for (Bonus Drop : Manager.mBonusList)
			if (!Drop.ToBeDeleted && Hit(Drop, ThePlayer, 24)) { Drop.ToBeDeleted = true; ThePlayer.TakeBonus(Drop.BonusType); }
		
		// Remove takes flagged items off the layer and returns the flag, so removeIf also drops
		// them from the list. This runs after all updates and hits, so no loop above sees a list
		// change.
		Manager.mGroundEnemyList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mEnemyList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mBossList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mBullitList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mEnemyBullitList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mBonusList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mBombList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mCarpetBombList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mExplosionList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		Manager.mTextList.removeIf(Item -> Remove(Item, Item.ToBeDeleted));
		
		// Runs after this tick's PlaneDestroyed and PlaneEscaped reports.
		Manager.HandlePlaneStrings();
		mStatusLabel.setString("Score " + Manager.Score + "   Lives " + Manager.Lives + "   Health " + ThePlayer.mHealth);
	}
	
	void Add(CCNode Item, boolean Added, int z)
	{
		if (!Added)
			this.addChild(Item, z);
	}
	
	boolean Remove(CCNode Item, boolean Delete)
	{
		if (Delete)
			Item.removeFromParentAndCleanup(true);
		return Delete;
	}
	
	/**
	 * A square test, not a circle: both axis distances must be under Range, so with Range 18 a gap
	 * of 17 by 17 counts.
	 */
	static boolean Hit(CCNode a, CCNode b, float Range)
	{
		return Math.abs(a.getPosition().x - b.getPosition().x) < Range && Math.abs(a.getPosition().y - b.getPosition().y) < Range;
	}
	
	/**
	 * Sends the scores and saves the results. A finished level below 7 leads to the next level's
	 * info; game over and the end of level 7 return to the menu.
	 */
	void EndLevel(boolean Finished)
	{
		GameManager Manager = GameManager.sharedDirector();
		// Unscheduled first so that no later tick runs on the cleaned-up state.
		this.unschedule("tick");
		// Sends this level's score under the level number and the running total under 0.
		Manager.SendOpenFeintHighScore(Manager.Score - Manager.PreviousLevelScore, Manager.Level);
		Manager.SendOpenFeintHighScore(Manager.Score, 0);
		Manager.TotalLevelsPlayed++;
		if (Finished)
		{
			// Keeps the highest level finished; LevelXP goes into TotalXP only on a finish.
			Manager.LevelFinished = Math.max(Manager.LevelFinished, Manager.Level);
			Manager.TotalXP += Manager.LevelXP;
			// KillTime still at 0 means tickVictoryTime never ran this level.
			Manager.UserAchievement.FinishedLevel(Manager.Level, Manager.KillTime == 0);
		}
		Manager.SaveUserDefaults();
		Manager.CleanUpGameScene();
		if (Finished && Manager.Level < 7)
		{
			Manager.Level++;
			Manager.InitGame();
			CCDirector.sharedDirector().replaceScene(LevelInfoScene.scene());
		}
		else
		{
			Manager.AfterPlayingReturningToMenu = true;
			CCDirector.sharedDirector().replaceScene(MenuScene.scene());
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// A touch start sets the player's target just like a drag.
		return ccTouchesMoved(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint Touch = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		GameManager Manager = GameManager.sharedDirector();
		// Touches on the bonus button, right of x 250 and below y 60, leave the target alone.
		if (Manager.PlayerPtr != null && !(Touch.x > 250 && Touch.y < 60))
			Manager.PlayerPtr.mTarget = Touch;
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint Touch = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		GameManager Manager = GameManager.sharedDirector();
		EBonusType Kept = Manager.GetAvailableBonus();
		// Only a release over the button spends the kept bonus: it becomes current and the slot is
		// cleared, so each kept bonus is used once.
		if (Touch.x > 250 && Touch.y < 60 && Kept != null && Kept != EBonusType.EBonusNone && Manager.PlayerPtr != null)
		{
			Manager.SetAvailableBonus(EBonusType.EBonusNone);
			Manager.SetCurrentBonus(Kept);
		}
		return true;
	}
}
