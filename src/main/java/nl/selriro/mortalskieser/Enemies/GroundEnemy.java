/*
 * Ground enemy that reuses Enemy's update, damage and firing. It scrolls straight down at 1 point
 * per tick, and each kill adds to its own counter and to the tank-kill achievement.
 */
package nl.selriro.mortalskieser.Enemies;

import nl.selriro.mortalskieser.GameManager;
import nl.selriro.mortalskieser.EMenuItem.EGroundEnemyType;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A tank or turret on the ground; it scrolls with the backdrop. Only tanks are rocket targets.
 */
public class GroundEnemy extends Enemy {
	EGroundEnemyType mGroundType;
	
	public void InitEnemy(int x, int y, EGroundEnemyType type)
	{
		mGroundType = type;
		setPosition(x, y);
		setTextureRect(CGRect.make(type.value() * 32, 64, 32, 32));
		// Tanks take 4 damage to kill and turrets 8; both score 200.
		mHealth = type == EGroundEnemyType.ETank ? 4 : 8;
		mSpeed = 1;
		mScore = 200;
		GameManager.sharedDirector().Enemie7Total++;
	}
	
	public boolean CanBeHitByRocket()
	{
		return mGroundType == EGroundEnemyType.ETank;
	}
	
	@Override
	protected void Move()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x, Pos.y - mSpeed);
	}
	
	@Override
	protected void Destroyed()
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.Enemie7Destroyed++;
		Manager.UserAchievement.IncreaseKills();
		Manager.UserAchievement.IncreaseTankKills();
	}
}
