/*
 * Boss hull that sinks from y 560 to 380, then arms its items, starts the victory rush timer and
 * sways on a sine around x 160, right first for the final boss. GameScene calls Update each tick.
 * The items join the parent layer on the first call and follow the hull by their offsets, and the
 * kill runs once when all of them are at zero health.
 */
package nl.selriro.mortalskieser;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * An end boss: a hull carrying its items. It moves in from the top, then its items become live
 * and the victory rush starts. It is killed when every item is.
 */
public class Boss extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public ArrayList<BossItem> BossItemList = new ArrayList<BossItem>();
	boolean mFinalBoss;
	boolean mKilled;
	int mTicks;
	
	public Boss()
	{
		super("sprites.png", CGRect.make(0, 96, 128, 64));
	}
	
	/**
	 * Two items, and one more for every two levels, guns and cores in turn.
	 */
	public void InitBoss(int level, boolean FinalBoss)
	{
		mFinalBoss = FinalBoss;
		setPosition(160, 560);
		int Items = 2 + level / 2;
		GameManager.sharedDirector().Enemie4Total += Items;
		for (int i = 0; i < Items; i++)
		{
			BossItem Item = new BossItem();
			// Offsets spread from -48 to 48. Level 2 gives 3 items at x -48, 0 and 48: even
			// indexes are guns 20 below, odd ones are cores 10 above, and each has 30 health.
			Item.InitBossItem(i % 2, -48 + 96 * i / (Items - 1), i % 2 == 0 ? -20 : 10, 20 + level * 5);
			BossItemList.add(Item);
		}
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		// Runs on the first tick, when the boss already has a parent to take the items.
		if (mTicks++ == 0)
		{
			for (BossItem Item : BossItemList)
				getParent().addChild(Item, 5);
		}
		if (Pos.y > 380)
			setPosition(Pos.x, Pos.y - 1);
		else if (!BossItemList.get(0).InitItemDone)
		{
			for (BossItem Item : BossItemList)
				Item.InitItemDone = true;
			GameManager.sharedDirector().StartVictoryRushTimer();
		}
		else if (!mKilled)
			setPosition(160 + (mFinalBoss ? 60 : -60) * (float) Math.sin(mTicks / 60.0), 380);
		
		boolean AllDead = true;
		for (BossItem Item : BossItemList)
		{
			Item.setPosition(getPosition().x + Item.mOffsetX, getPosition().y + Item.mOffsetY);
			Item.Update();
			AllDead = AllDead && Item.Health <= 0;
		}
		if (AllDead && !mKilled)
		{
			mKilled = true;
			BossDestroyed(mFinalBoss);
		}
	}
	
	/**
	 * What a boss's death does; level 3's rotating boss does the same.
	 */
	static void BossDestroyed(boolean FinalBoss)
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.BossKilled = true;
		Manager.UnscheduleVictoryRushTimer();
		Manager.RemoveAllEnemiesWhenBossKilled();
		Manager.LevelXP += Manager.Level;
		if (FinalBoss)
			Manager.FinishLevel();
	}
}
