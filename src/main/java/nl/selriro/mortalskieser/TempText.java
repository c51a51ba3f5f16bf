/*
 * A sprite cut from a fixed 128 by 24 cell of the sheet's texture. It adds itself to the sheet,
 * rises 1 pixel per Update and flags itself for deletion after 60 frames.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.ETempTextType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A text cut from the sheet it is added to; it floats up and goes. EWellDone is the only type.
 */
public class TempText extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	int mTicks;
	
	public TempText(CCSpriteSheet sheet, float x, float y, ETempTextType type, int value, EBonusType bonus, EAchievementColor color)
	{
		super(sheet.getTexture(), CGRect.make(0, 232, 128, 24));
		setPosition(x, y);
		sheet.addChild(this, 10);
		addedToLayer = true;
	}
	
	public void Update()
	{
		CGPoint Pos = getPosition();
		setPosition(Pos.x, Pos.y + 1);
		// The 61st Update sets ToBeDeleted; removal is left to the code that polls that flag.
		if (++mTicks > 60)
			ToBeDeleted = true;
	}
}
