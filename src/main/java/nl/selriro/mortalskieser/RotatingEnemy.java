/*
 * An Enemy whose Move follows a sine path. Normal types fall 2 per frame while swinging around
 * their start x. The boss glides down to y 380 and then sways there. Init sets the texture, health
 * and score by type and counts the enemy in GameManager; Destroyed updates the kill totals and
 * hands a boss death to Boss.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.EMenuItem.EPathType;
import nl.selriro.mortalskieser.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieser.Enemies.Enemy;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * An enemy that swings along its path while it flies down: EPath1 swings right first, EPath2
 * left first, EPath3 in wide loops. ERotBoss is level 3's end boss: it moves in and stays until
 * it dies, and its death does what a Boss's does.
 */
public class RotatingEnemy extends Enemy {
	ERotatingEnemyType mRotType;
	EPathType mPath;
	float mStartX;
	boolean mBossIn;
	
	public void InitRotatingEnemy(int x, int y, ERotatingEnemyType type, EPathType path, int StringID)
	{
		mRotType = type;
		mPath = path;
		mStringID = StringID;
		mStartX = x;
		setPosition(x, y);
		mSpeed = 2;
		if (type == ERotatingEnemyType.ERotBoss)
		{
			// The boss uses a 64 wide cell, with 150 health and 5000 score, against 2 and 150 for
			// the others.
			setTextureRect(CGRect.make(192, 32, 64, 64));
			mHealth = 150;
			mScore = 5000;
		}
		else
		{
			setTextureRect(CGRect.make(128 + type.value() * 32, 32, 32, 32));
			mHealth = 2;
			mScore = 150;
		}
		GameManager.sharedDirector().Enemie1Total++;
	}
	
	@Override
	protected void Move()
	{
		CGPoint Pos = getPosition();
		if (mRotType == ERotatingEnemyType.ERotBoss)
		{
			// Above y 380, the boss drops 1 per frame and closes 1/50 of its gap to x 160 each
			// frame; from x 60 it moves 2 sideways.
			if (Pos.y > 380)
				setPosition(Pos.x + (160 - Pos.x) / 50, Pos.y - 1);
			else
			{
				// mBossIn makes the victory rush timer start only once, on the first frame at the
				// hold line.
				if (!mBossIn)
					GameManager.sharedDirector().StartVictoryRushTimer();
				mBossIn = true;
				// Sways 100 to either side of the screen centre.
				setPosition(160 + 100 * (float) Math.sin(mTicks / 50.0), 380);
			}
			return;
		}
		// The swing is 80 to either side of the start x, with a period of about 188 frames (2π ×
		// 30). EPath3 swings 120 wide with half that period.
		float Swing = 80 * (float) Math.sin(mTicks / 30.0);
		if (mPath == EPathType.EPath2)
			Swing = -Swing;
		else if (mPath == EPathType.EPath3)
			Swing = 120 * (float) Math.sin(mTicks / 15.0);
		setPosition(mStartX + Swing, Pos.y - mSpeed);
	}
	
	@Override
	protected void Destroyed()
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.Enemie1Destroyed++;
		Manager.UserAchievement.IncreaseKills();
		if (mRotType == ERotatingEnemyType.ERotBoss)
			Boss.BossDestroyed(true);
	}
}
