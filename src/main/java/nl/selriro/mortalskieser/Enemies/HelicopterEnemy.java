/*
 * Helicopter enemy that reuses Enemy's update and damage. It moves 1.5 points down per tick with a
 * sideways drift set by its path, and it may hover once.
 */
package nl.selriro.mortalskieser.Enemies;

import nl.selriro.mortalskieser.GameManager;
import nl.selriro.mortalskieser.EMenuItem.EPathType;
import nl.selriro.mortalskieser.EMenuItem.ERotatingEnemyType;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A helicopter flying down its path: straight (EPath1), drifting right (EPath2) or left (EPath3).
 * A hovering one stops a while at mid screen before it goes on.
 */
public class HelicopterEnemy extends Enemy {
	EPathType mPath;
	boolean mHover;
	int mHoverTicks;
	/**
	 * Indexed by EPathType value, in points per tick.
	 */
	static final float[] Drift = { 0, 0.7f, -0.7f };
	
	public void InitHelicopterEnemy(int x, int y, ERotatingEnemyType type, EPathType path, int StringID, boolean hover)
	{
		setPosition(x, y);
		setTextureRect(CGRect.make(128 + type.value() * 32, 32, 32, 32));
		mPath = path;
		mStringID = StringID;
		mHover = hover;
		mHealth = 5;
		mSpeed = 1.5f;
		mScore = 250;
		GameManager.sharedDirector().Enemie8Total++;
	}
	
	@Override
	protected void Move()
	{
		CGPoint Pos = getPosition();
		// A hovering helicopter stops once at or below y 300 for 150 ticks. Enemy.Update still
		// counts ticks and fires during the stop, and once the count is reached the helicopter
		// moves on.
		if (mHover && Pos.y <= 300 && mHoverTicks < 150)
		{
			mHoverTicks++;
			return;
		}
		setPosition(Pos.x + Drift[mPath.value()], Pos.y - mSpeed);
	}
	
	@Override
	protected void Destroyed()
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.Enemie8Destroyed++;
		Manager.UserAchievement.IncreaseKills();
	}
}
