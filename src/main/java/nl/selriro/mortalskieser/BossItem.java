/*
 * A boss part whose position is set by its Boss each tick. Once InitItemDone is set, it shoots at
 * the player every 45 ticks while its health is above zero.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.Enemies.Enemy;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

/**
 * A part of a boss: a gun (kind 0, a rocket target) or a core (kind 1). Once live it fires at the
 * player until its health is gone.
 */
public class BossItem extends CCSprite {
	public int Health;
	public boolean InitItemDone;
	int mKind;
	float mOffsetX;
	float mOffsetY;
	int mFireTicks;
	
	public BossItem()
	{
		super("sprites.png", CGRect.make(64, 64, 24, 24));
	}
	
	public void InitBossItem(int kind, float OffsetX, float OffsetY, int health)
	{
		mKind = kind;
		mOffsetX = OffsetX;
		mOffsetY = OffsetY;
		Health = health;
		// Only cores change texture; kind 0 keeps the constructor's rect.
		if (kind == 1)
			setTextureRect(CGRect.make(96, 64, 32, 32));
	}
	
	public boolean IsRocketTarget()
	{
		return mKind == 0;
	}
	
	public void Update()
	{
		if (Health > 0 && InitItemDone && ++mFireTicks % 45 == 0)
			Enemy.FireAtPlayer(getPosition());
	}
	
	public void DoDamage(int damage)
	{
		// Ignores hits on a dead item, so its 1000 points and its kill are counted once.
		if (Health <= 0)
			return;
		Health -= damage;
		if (Health > 0)
			return;
		GameManager Manager = GameManager.sharedDirector();
		Manager.Score += 1000;
		Manager.Enemie4Destroyed++;
		Manager.UserAchievement.IncreaseKills();
		Manager.AddExplosion(new Explosion(getPosition()));
		setVisible(false);
	}
}
