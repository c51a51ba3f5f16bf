/*
 * A sprite used as a smoke emitter. The static sprite() builds it from an image path, and
 * InitSmokeParticleHolder moves it and shows or hides it.
 */
package nl.selriro.mortalskieser;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * A smoke emitter of GameManager's pool; a hidden one is free.
 */
public class ParticleHolder extends CCSprite {
	
	protected ParticleHolder(String filepath)
	{
		super(filepath);
	}
	
	public static ParticleHolder sprite(String filepath)
	{
		return new ParticleHolder(filepath);
	}
	
	public void InitSmokeParticleHolder(CGPoint position, boolean show)
	{
		setPosition(position);
		setVisible(show);
	}
}
