/*
 * A falling pickup sprite: InitBonus sets its type and texture, and each Update moves it one point
 * down and flags it for removal once it is below the screen.
 */
package nl.selriro.mortalskieser.Bonus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A bonus drop; it drifts down until the player picks it up or it leaves the screen.
 */
public class Bonus extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public EBonusType BonusType;
	
	public Bonus()
	{
		super("sprites.png", CGRect.make(0, 208, 24, 24));
	}
	
	public void InitBonus(CGPoint position, EBonusType type)
	{
		BonusType = type;
		setPosition(position);
		// The texture x is (value - 1) * 24, so EBonusInvulnarable (1) starts at x 0 and
		// EBonusShield (2) at x 24.
		setTextureRect(CGRect.make((type.value() - 1) * 24, 208, 24, 24));
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x, Pos.y - 1);
		if (Pos.y < -20)
			ToBeDeleted = true;
	}
}
