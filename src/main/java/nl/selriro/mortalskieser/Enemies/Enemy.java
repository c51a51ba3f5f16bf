/*
 * Base class for air enemies; ground and helicopter enemies reuse it through Move and Destroyed.
 * In Update, a live enemy moves, is removed below y -40 and fires on a tick interval. A killed one
 * becomes a wreck for 30 ticks that sinks, shrinks and may carry a smoke emitter. The first drop
 * to zero health is turned into score, kill counts, a bonus chance, a plane-string report and an
 * explosion.
 */
package nl.selriro.mortalskieser.Enemies;

import nl.selriro.mortalskieser.Explosion;
import nl.selriro.mortalskieser.GameManager;
import nl.selriro.mortalskieser.ParticleHolder;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A plain enemy plane of four kinds; the kamikaze dives at the player. Once killed it falls as a
 * wreck for a moment (IsDummy), trailing smoke when a smoke emitter is free.
 */
public class Enemy extends CCSprite {
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	protected EEnemyType mType;
	protected int mHealth;
	protected int mScore;
	protected float mSpeed;
	/**
	 * Above zero only for enemies in a plane string; GameManager is told when such an enemy
	 * escapes or dies.
	 */
	protected int mStringID;
	protected int mTicks;
	/**
	 * Counts down while the enemy is a wreck; zero means it has not been killed.
	 */
	int mWreckTicks;
	ParticleHolder mSmoke;
	
	/**
	 * Tables indexed by EEnemyType value: fighter, bomber, striker, kamikaze.
	 */
	static final int[] Healths = { 2, 6, 4, 2 };
	static final float[] Speeds = { 2.0f, 1.0f, 1.5f, 2.5f };
	static final int[] Scores = { 100, 300, 200, 150 };
	
	public Enemy()
	{
		super("sprites.png", CGRect.make(0, 32, 32, 32));
	}
	
	public void InitEnemy(int x, int y, EEnemyType type)
	{
		GameManager Manager = GameManager.sharedDirector();
		mType = type;
		setPosition(x, y);
		setTextureRect(CGRect.make(type.value() * 32, 32, 32, 32));
		mHealth = Healths[type.value()];
		mSpeed = Speeds[type.value()];
		mScore = Scores[type.value()];
		if (type == EEnemyType.EFighter)
			Manager.Enemie2Total++;
		else if (type == EEnemyType.EBomber)
			Manager.Enemie3Total++;
		else if (type == EEnemyType.EStriker)
			Manager.Enemie5Total++;
		else
			Manager.Enemie6Total++;
	}
	
	public boolean IsDummy()
	{
		return mWreckTicks > 0;
	}
	
	public void Update()
	{
		GameManager Manager = GameManager.sharedDirector();
		CGPoint Pos = getPosition();
		if (IsDummy())
		{
			setPosition(Pos.x, Pos.y - 2);
			setScale(getScale() * 0.98f);
			if (mSmoke != null)
				mSmoke.setPosition(Pos);
			// After its 30 wreck ticks, the wreck is flagged, and its emitter is reset and
			// released.
			if (--mWreckTicks == 0)
			{
				ToBeDeleted = true;
				if (mSmoke != null)
					mSmoke.InitSmokeParticleHolder(Pos, false);
				mSmoke = null;
			}
			return;
		}
		mTicks++;
		Move();
		if (getPosition().y < -40)
		{
			ToBeDeleted = true;
			if (mStringID > 0)
				Manager.PlaneEscaped(mStringID);
			return;
		}
		// Fires less often with a larger shootEnemyFactor, more often with a higher difficulty.
		int FireTicks = (int) (4500 * Manager.shootEnemyFactor / Math.max(10, Manager.DifficultyWeighted));
		// For example, a factor of 1 with DifficultyWeighted 50 gives 4500 / 50 = 90, a shot every
		// 90 ticks; weights below 10 count as 10. Shots only come while y is between 60 and 470.
		if (mTicks % FireTicks == 0 && Pos.y < 470 && Pos.y > 60)
			FireAtPlayer(Pos);
	}
	
	/**
	 * Moves down; the kamikaze steers at the player once it is on screen.
	 */
	protected void Move()
	{
		CGPoint Pos = getPosition();
		float dx = 0;
		GameManager Manager = GameManager.sharedDirector();
		// The kamikaze steers only below y 420, at most 2 points per tick; a player 10 points to
		// the right gives dx 2.
		if (mType == EEnemyType.EKamikaze && Manager.PlayerPtr != null && Pos.y < 420)
			dx = Math.max(-2, Math.min(2, Manager.PlayerPtr.getPosition().x - Pos.x));
		setPosition(Pos.x + dx, Pos.y - mSpeed);
	}
	
	/**
	 * An enemy shot from Pos aimed at the player.
	 */
	public static void FireAtPlayer(CGPoint Pos)
	{
		GameManager Manager = GameManager.sharedDirector();
		if (Manager.PlayerPtr == null)
			return;
		float dx = Manager.PlayerPtr.getPosition().x - Pos.x;
		float dy = Manager.PlayerPtr.getPosition().y - Pos.y;
		// Length is at least 1, so a shot from the player's own position does not divide by zero.
		// The step is the unit direction times 4.
		float Length = Math.max(1, (float) Math.sqrt(dx * dx + dy * dy));
		Bullit NewBullit = new Bullit();
		// Spawns 10 points below the shooter as kind 1 with 10 damage.
		NewBullit.InitBullit(Pos.x, Pos.y - 10, dx * 4 / Length, dy * 4 / Length, 10, 1);
		Manager.AddEnemyBullit(NewBullit);
	}
	
	public void DoDamage(int damage)
	{
		// A dead enemy ignores further hits, so a kill is scored once even when several shots land
		// in one tick.
		if (mHealth <= 0)
			return;
		mHealth -= damage;
		if (mHealth > 0)
			return;
		GameManager Manager = GameManager.sharedDirector();
		CGPoint Pos = getPosition();
		Manager.Score += mScore;
		Destroyed();
		Manager.CreateBonus(Pos);
		if (mStringID > 0)
			Manager.PlaneDestroyed(mStringID, Pos);
		if (Manager.RequestExplosion())
			Manager.AddExplosion(new Explosion(Pos));
		// Setting the wreck ticks makes IsDummy true, so hit checks skip the enemy from now on.
		mWreckTicks = 30;
		// May be null, and the wreck then falls without smoke.
		mSmoke = Manager.getFreeSmokeParticle();
		if (mSmoke != null)
			mSmoke.setPosition(Pos);
	}
	
	/**
	 * Counts the kill for its kind and for the achievements.
	 */
	protected void Destroyed()
	{
		GameManager Manager = GameManager.sharedDirector();
		Manager.UserAchievement.IncreaseKills();
		if (mType == EEnemyType.EFighter)
			Manager.Enemie2Destroyed++;
		else if (mType == EEnemyType.EBomber)
			Manager.Enemie3Destroyed++;
		else if (mType == EEnemyType.EStriker)
			Manager.Enemie5Destroyed++;
		else
		{
			Manager.Enemie6Destroyed++;
			Manager.UserAchievement.IncreaseKamikazeKills();
		}
	}
}
