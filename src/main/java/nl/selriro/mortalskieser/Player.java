/*
 * The player's sprite, with three hidden child parts: the shield and two wingmen. Update runs once
 * per frame: it moves toward mTarget, fires on a tick counter, fires rockets when GameManager
 * reports a target, and counts down the current bonus. Bullits, carpet bombs and explosions are
 * handed to GameManager, which also holds the bonus state. The bonus init methods set part
 * visibility and mBonusTicks.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The player's plane. It follows the finger, fires on its own and takes the bonuses. Its health
 * comes from XPArmor, its speed from XPSpeed, its shot from XPBullitStrength and the gun level,
 * and the time of a bonus from XPBonusTime.
 */
public class Player extends CCSprite {
	public CCSprite mShield;
	public CCSprite mLeftWingMan;
	public CCSprite mRightWingMan;
	public int mHealth;
	public int mOriginalHealth;
	public CGPoint mTarget;
	/**
	 * The gun level, 1 to 3. Strong bullit pickups in TakeBonus raise it, capped at 3.
	 */
	int mGunWeapon = 1;
	/**
	 * mFireTicks and mRocketTicks count up toward the next shot; mBonusTicks counts the current
	 * bonus down.
	 */
	int mFireTicks;
	int mRocketTicks;
	int mBonusTicks;
	
	public Player()
	{
		// The texture column comes from the plane type, with each type a 32 wide cell; for
		// example, ordinal 2 starts at x 64.
		super("sprites.png", CGRect.make(GameManager.sharedDirector().PlaneType.ordinal() * 32, 0, 32, 32));
		setPosition(160, 60);
		mTarget = getPosition();
		// Health is ten per armour point, so XPArmor 5 gives 50. Refills and spare lives restore
		// mOriginalHealth.
		mOriginalHealth = GameManager.sharedDirector().XPArmor * 10;
		mHealth = mOriginalHealth;
		// Part positions are in the plane's own coordinates. The 48 wide shield is centred on the
		// 32 wide sprite at (16, 16), and the wingmen sit 36 to each side of that centre.
		mShield = AddPart(CGRect.make(160, 0, 48, 48), 16, 16);
		mLeftWingMan = AddPart(CGRect.make(96, 0, 16, 16), -20, 8);
		mRightWingMan = AddPart(CGRect.make(96, 0, 16, 16), 52, 8);
	}
	
	CCSprite AddPart(CGRect rect, float x, float y)
	{
		CCSprite Part = new CCSprite("sprites.png", rect);
		Part.setPosition(x, y);
		Part.setVisible(false);
		addChild(Part, 1);
		return Part;
	}
	
	public int GetGunWeapon()
	{
		return mGunWeapon;
	}
	
	public void Update()
	{
		GameManager Manager = GameManager.sharedDirector();
		CGPoint Pos = getPosition();
		// Speed is in pixels per frame; for example, XPSpeed 10 gives 4. A target nearer than that
		// is reached exactly this frame, and a farther one is approached along a straight line by
		// Speed.
		float Speed = 2 + Manager.XPSpeed / 5.0f;
		float dx = mTarget.x - Pos.x;
		float dy = mTarget.y - Pos.y;
		float Distance = (float) Math.sqrt(dx * dx + dy * dy);
		if (Distance > Speed)
		{
			dx = dx * Speed / Distance;
			dy = dy * Speed / Distance;
		}
		setPosition(Pos.x + dx, Pos.y + dy);
		
		// A shot every 8 frames, or every 4 with the mini gun bonus.
		if (++mFireTicks >= (Manager.GetCurrentBonus() == EBonusType.EBonusMiniGun ? 4 : 8))
		{
			mFireTicks = 0;
			Fire();
		}
		// From gun level 2 a rocket goes up now and then, but only at a target.
		if (mGunWeapon >= 2 && ++mRocketTicks >= 30 && Manager.RocketHasTarget(getPosition().x, getPosition().y + 20))
		{
			// mRocketTicks keeps rising past 30 while no target is found, so a rocket leaves on
			// the first frame a target shows up. A rocket does 10 damage and flies at 8 instead of
			// 10.
			mRocketTicks = 0;
			Shoot(getPosition().x, getPosition().y + 20, 0, 10, 2);
		}
		// Counts down only while a bonus is active; reaching 0 sets the current bonus back to
		// none.
		if (Manager.GetCurrentBonus() != EBonusType.EBonusNone && --mBonusTicks <= 0)
			Manager.SetCurrentBonus(EBonusType.EBonusNone);
	}
	
	void Fire()
	{
		// Damage per shot is XPBullitStrength / 5 in integer division, plus the gun level minus 1.
		// For example, strength 12 at gun 2 gives 2 + 1 = 3.
		int Damage = GameManager.sharedDirector().XPBullitStrength / 5 + mGunWeapon - 1;
		CGPoint Pos = getPosition();
		// Gun 1 fires one straight shot and gun 2 fires two shots 6 to each side. Gun 3 adds two
		// outer shots that drift 2 sideways per step.
		if (mGunWeapon == 1)
			Shoot(Pos.x, Pos.y + 16, 0, Damage, 0);
		else
		{
			Shoot(Pos.x - 6, Pos.y + 16, 0, Damage, 0);
			Shoot(Pos.x + 6, Pos.y + 16, 0, Damage, 0);
		}
		if (mGunWeapon >= 3)
		{
			Shoot(Pos.x - 10, Pos.y + 16, -2, Damage, 0);
			Shoot(Pos.x + 10, Pos.y + 16, 2, Damage, 0);
		}
		// Only the left wingman's visibility is read; the wingman bonus shows both wingmen
		// together.
		if (mLeftWingMan.getVisible())
		{
			Shoot(Pos.x - 20, Pos.y + 10, 0, Damage, 0);
			Shoot(Pos.x + 20, Pos.y + 10, 0, Damage, 0);
		}
	}
	
	void Shoot(float x, float y, float dx, int Damage, int kind)
	{
		Bullit NewBullit = new Bullit();
		// Kind 2 is the rocket, moving 8 per frame; other kinds move at 10.
		NewBullit.InitBullit(x, y, dx, kind == 2 ? 8 : 10, Damage, kind);
		GameManager.sharedDirector().AddBullit(NewBullit);
	}
	
	/**
	 * A hit does nothing while invulnerable and is taken by the shield while it shows. Otherwise
	 * it costs health and the untouchable achievement of the level; at no health a spare life is
	 * used, and with none left the game is over.
	 */
	public void DoDamage(int damage)
	{
		GameManager Manager = GameManager.sharedDirector();
		if (Manager.GameOver || Manager.GetCurrentBonus() == EBonusType.EBonusInvulnarable || mShield.getVisible())
			return;
		// Health can go below zero on a large hit; only the sign is tested below.
		mHealth -= damage;
		Manager.UserAchievement.SetUntouchableKilledLevel(true);
		if (mHealth > 0)
			return;
		// A spare life refills health to full instead of ending the game.
		if (Manager.Lives > 0)
		{
			Manager.Lives--;
			mHealth = mOriginalHealth;
			return;
		}
		mHealth = 0;
		Manager.GameOver = true;
		Manager.AddExplosion(new Explosion(getPosition()));
		setVisible(false);
	}
	
	/**
	 * Health refills, a strong bullit raises the gun up to level 3; any other bonus is used at once
	 * with instant bonus on, else kept for the bonus button.
	 */
	public void TakeBonus(EBonusType type)
	{
		GameManager Manager = GameManager.sharedDirector();
		if (type == EBonusType.EBonusHealth)
			mHealth = mOriginalHealth;
		else if (type == EBonusType.EBonusStrongBullit)
			mGunWeapon = Math.min(3, mGunWeapon + 1);
		else if (Manager.InstantBonus)
			Manager.SetCurrentBonus(type);
		else
			Manager.SetAvailableBonus(type);
	}
	
	int BonusTime()
	{
		// The number of frames a timed bonus lasts: 300 plus 15 per XPBonusTime point, so 10
		// points give 450.
		return 300 + GameManager.sharedDirector().XPBonusTime * 15;
	}
	
	public void InitShieldBonus()
	{
		mShield.setVisible(true);
		mBonusTicks = BonusTime();
	}
	
	/**
	 * Only the timer is set here. The effect is read from GameManager's current bonus, as Update
	 * does for the mini gun.
	 */
	public void InitInvulnarabilityBonus()
	{
		mBonusTicks = BonusTime();
	}
	
	public void InitWingManBonus()
	{
		mLeftWingMan.setVisible(true);
		mRightWingMan.setVisible(true);
		// The more wings purchase doubles this, so 300 becomes 600.
		mBonusTicks = BonusTime() * (GameManager.sharedDirector().morewingsboughed ? 2 : 1);
	}
	
	public void InitMiniGunBonus()
	{
		mBonusTicks = BonusTime();
	}
	
	/**
	 * Lays a row of five carpet bombs across the screen.
	 */
	public void InitCarpetBombBonus()
	{
		for (int i = 0; i < 5; i++)
		{
			CarpetBomb NewBomb = new CarpetBomb();
			// Bombs sit at x 32, 96, 160, 224 and 288, 64 apart across the 320 wide screen, on the
			// plane's row.
			NewBomb.InitCarpetBomb(32 + i * 64, getPosition().y);
			GameManager.sharedDirector().AddCarpetBomb(NewBomb);
		}
		// With 0 ticks, the next Update takes the count to -1 and ends the current bonus at once.
		mBonusTicks = 0;
	}
}
