/*
 * An explosion sprite that flags itself for removal on its 16th Update, so it shows for 16 ticks.
 */
package nl.selriro.mortalskieser;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Shows for a few ticks.
 */
public class Explosion extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	int mTicks;
	
	public Explosion(CGPoint position)
	{
		super("sprites.png", CGRect.make(32, 160, 32, 32));
		setPosition(position);
	}
	
	public void Update()
	{
		if (++mTicks > 15)
			ToBeDeleted = true;
	}
}
