/*
 * A rising bomb that moves 5 points per tick until it passes y 500. On every tick it deals 10
 * damage to each live, non-wreck air or ground enemy within 32 points across and 20 up or down.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.Enemies.Enemy;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * One bomb of the carpet: it moves up its lane and damages each enemy and ground enemy it meets.
 */
public class CarpetBomb extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	
	public CarpetBomb()
	{
		super("sprites.png", CGRect.make(128, 0, 16, 16));
	}
	
	public void InitCarpetBomb(float x, float y)
	{
		setPosition(x, y);
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x, Pos.y + 5);
		GameManager Manager = GameManager.sharedDirector();
		for (Enemy TestEnemy : Manager.mEnemyList)
			Meet(TestEnemy, Pos);
		for (Enemy TestEnemy : Manager.mGroundEnemyList)
			Meet(TestEnemy, Pos);
		if (Pos.y > 500)
			ToBeDeleted = true;
	}
	
	void Meet(Enemy TestEnemy, CGPoint Pos)
	{
		// An enemy that stays in range is hit again on later ticks until it becomes a wreck, which
		// IsDummy then excludes.
		if (TestEnemy.addedToLayer && !TestEnemy.IsDummy() && Math.abs(TestEnemy.getPosition().x - Pos.x) < 32 && Math.abs(TestEnemy.getPosition().y - Pos.y) < 20)
			TestEnemy.DoDamage(10);
	}
}
