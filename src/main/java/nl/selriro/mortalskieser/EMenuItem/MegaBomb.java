/*
 * A bomb sprite that rises 4 points per tick for 40 ticks. It then deals 50 damage once to every
 * live, non-wreck air and ground enemy whose y is strictly between 0 and 480, adds one explosion
 * and flags itself for removal.
 */
package nl.selriro.mortalskieser.EMenuItem;

import nl.selriro.mortalskieser.Explosion;
import nl.selriro.mortalskieser.GameManager;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The bomb bonus: it rises for a moment, then blasts every enemy and ground enemy on screen.
 */
public class MegaBomb extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	int mTicks;
	
	public MegaBomb(float x, float y)
	{
		super("sprites.png", CGRect.make(112, 0, 16, 16));
		setPosition(x, y);
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x, Pos.y + 4);
		// Ticks 1 to 39 only move the bomb. The blast comes on tick 40, and GameScene removes the
		// flagged bomb in that same tick.
		if (++mTicks < 40)
			return;
		GameManager Manager = GameManager.sharedDirector();
		for (Enemy TestEnemy : Manager.mEnemyList)
		{
			if (TestEnemy.addedToLayer && !TestEnemy.IsDummy() && TestEnemy.getPosition().y > 0 && TestEnemy.getPosition().y < 480)
				TestEnemy.DoDamage(50);
		}
		for (GroundEnemy TestEnemy : Manager.mGroundEnemyList)
		{
			if (TestEnemy.addedToLayer && !TestEnemy.IsDummy() && TestEnemy.getPosition().y > 0 && TestEnemy.getPosition().y < 480)
				TestEnemy.DoDamage(50);
		}
		Manager.AddExplosion(new Explosion(getPosition()));
		ToBeDeleted = true;
	}
}
