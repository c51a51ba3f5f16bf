/*
 * A straight-moving shot: InitBullit sets its start, per-tick step, damage and texture by kind.
 * Update moves it and flags it once it is outside x -20 to 340 or y -20 to 500, and any hit flags
 * it for removal.
 */
package nl.selriro.mortalskieser.Bullit;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A shot: the player's (kind 0), an enemy's (kind 1) or the player's rocket (kind 2), which
 * CanBeDestroyed.
 */
public class Bullit extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public boolean CanBeDestroyed;
	public int Damage;
	float mDx;
	float mDy;
	
	public Bullit()
	{
		super("sprites.png", CGRect.make(0, 160, 4, 8));
	}
	
	public void InitBullit(float x, float y, float dx, float dy, int damage, int kind)
	{
		setPosition(x, y);
		mDx = dx;
		mDy = dy;
		Damage = damage;
		CanBeDestroyed = kind == 2;
		if (kind == 1)
			setTextureRect(CGRect.make(8, 160, 6, 6));
		else if (kind == 2)
			setTextureRect(CGRect.make(16, 160, 6, 14));
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x + mDx, Pos.y + mDy);
		// Checks the position read before this tick's move.
		if (Pos.y > 500 || Pos.y < -20 || Pos.x < -20 || Pos.x > 340)
			ToBeDeleted = true;
	}
	
	public void DoDamage(int damage)
	{
		ToBeDeleted = true;
	}
}
