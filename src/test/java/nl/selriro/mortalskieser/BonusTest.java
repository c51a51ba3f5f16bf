/*
 * Robolectric tests that run the game through TestGame and check each bonus. StartSafe starts
 * level 1 with a huge health, so long frame runs cannot end the game. PickUp drops a bonus on the
 * player and steps one frame so it is taken. Shots counts recent straight shots by x, which tells
 * the gun level, the mini gun rate and the wingmen apart.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {

	/** Drops a bonus on the player and lets the game pick it up. */
	static void PickUp(GameManager Manager, EBonusType Type) {
		Bonus Drop = new Bonus();
		Drop.InitBonus(Manager.PlayerPtr.getPosition(), Type);
		Manager.AddBonus(Drop);
		TestGame.Frames(1);
	}

	/** Shots fired at x during the last eight frames. */
	static int Shots(GameManager Manager, float x) {
		// Shots leave the plane at y 60 + 16 and climb 10 per frame, so eight frames of shots lie
		// at or below 156. The x must match exactly because the plane never moves here.
		int Nr = 0;
		for (Bullit Shot : Manager.mBullitList)
			if (Shot.getPosition().x == x && Shot.getPosition().y <= 60 + 16 + 80)
				Nr++;
		return Nr;
	}

	static GameManager StartSafe() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		Manager.PlayerPtr.mOriginalHealth = Manager.PlayerPtr.mHealth = 100000;
		return Manager;
	}

	@Test
	public void EachBonusDoesItsPartAndEndsAfterItsTime() throws Exception {
		GameManager Manager = StartSafe();
		Player ThePlayer = Manager.PlayerPtr;
		PickUp(Manager, EBonusType.EBonusShield);
		assertTrue(ThePlayer.mShield.getVisible());
		ThePlayer.DoDamage(50);
		assertEquals(100000, ThePlayer.mHealth);
		// 450 frames cover the bonus time of 300 + 15 per XPBonusTime point while that stat is at
		// most 10.
		TestGame.Frames(450);
		assertEquals(EBonusType.EBonusNone, Manager.GetCurrentBonus());
		assertFalse(ThePlayer.mShield.getVisible());

		PickUp(Manager, EBonusType.EBonusInvulnarable);
		ThePlayer.DoDamage(50);
		assertEquals(100000, ThePlayer.mHealth);
		TestGame.Frames(450);
		ThePlayer.DoDamage(50);
		// Once invulnerability has ended, the same 50 damage lands.
		assertEquals(99950, ThePlayer.mHealth);

		PickUp(Manager, EBonusType.EBonusWingman);
		assertTrue(ThePlayer.mRightWingMan.getVisible());
		TestGame.Frames(8);
		// The left wingman fires at 160 - 20 = 140, once per 8 frames.
		assertEquals(1, Shots(Manager, 140));
		TestGame.Frames(450);
		assertFalse(ThePlayer.mLeftWingMan.getVisible());

		TestGame.Frames(8);
		// Without wingmen, the single gun 1 shot at x 160 comes once per 8 frames; the mini gun
		// doubles that.
		assertEquals(1, Shots(Manager, 160));
		PickUp(Manager, EBonusType.EBonusMiniGun);
		TestGame.Frames(8);
		assertEquals(2, Shots(Manager, 160));
		TestGame.Frames(450);
		assertEquals(EBonusType.EBonusNone, Manager.GetCurrentBonus());

		PickUp(Manager, EBonusType.EBonusCarpetBomb);
		assertEquals(5, Manager.mCarpetBombList.size());
		PickUp(Manager, EBonusType.EBonusBomb);
		assertEquals(1, Manager.mBombList.size());
		TestGame.Frames(1);
		// Carpet bomb and bomb set no bonus time, so the current bonus is already none one frame
		// later.
		assertEquals(EBonusType.EBonusNone, Manager.GetCurrentBonus());

		ThePlayer.mHealth = 10;
		PickUp(Manager, EBonusType.EBonusHealth);
		assertEquals(100000, ThePlayer.mHealth);
		for (int i = 0; i < 3; i++)
			PickUp(Manager, EBonusType.EBonusStrongBullit);
		// Three pickups from gun level 1 still give 3, the cap.
		assertEquals(3, ThePlayer.GetGunWeapon());
	}

	@Test
	public void WithoutInstantBonusAPickupWaitsForTheBonusButton() throws Exception {
		GameManager Manager = StartSafe();
		Manager.InstantBonus = false;
		PickUp(Manager, EBonusType.EBonusShield);
		assertEquals(EBonusType.EBonusShield, Manager.GetAvailableBonus());
		assertFalse(Manager.PlayerPtr.mShield.getVisible());
		// The tap at (285, 30) is where this test expects the bonus button.
		TestGame.Tap(285, 30);
		assertEquals(EBonusType.EBonusNone, Manager.GetAvailableBonus());
		assertEquals(EBonusType.EBonusShield, Manager.GetCurrentBonus());
		assertTrue(Manager.PlayerPtr.mShield.getVisible());
	}

	@Test
	public void AMegaBombKillsWhatIsOnScreen() throws Exception {
		GameManager Manager = StartSafe();
		// After 170 frames the level has put its first enemy in the list. The bomb then takes
		// between 38 and 40 frames to kill it.
		TestGame.Frames(170);
		Enemy Fighter = Manager.mEnemyList.get(0);
		PickUp(Manager, EBonusType.EBonusBomb);
		TestGame.Frames(38);
		assertFalse(Fighter.IsDummy());
		TestGame.Frames(2);
		assertTrue(Fighter.IsDummy());
		assertEquals(100, Manager.Score);
	}

	@Test
	public void ARocketFliesOnlyAtATarget() throws Exception {
		GameManager Manager = StartSafe();
		PickUp(Manager, EBonusType.EBonusStrongBullit);
		TestGame.Frames(60);
		// Rockets are told apart by CanBeDestroyed. With no target in front, none may be fired
		// even at gun level 2.
		for (Bullit Shot : Manager.mBullitList)
			assertFalse(Shot.CanBeDestroyed);
		Enemy Target = new Enemy();
		// A bomber at (200, 400), high above the plane at (160, 60).
		Target.InitEnemy(200, 400, EEnemyType.EBomber);
		Manager.AddEnemy(Target);
		TestGame.Frames(30);
		boolean Rocket = false;
		for (Bullit Shot : Manager.mBullitList)
			Rocket |= Shot.CanBeDestroyed;
		assertTrue(Rocket);
	}

	@Test
	public void RocketTargetsLieInsideTheUpwardCone() throws Exception {
		GameManager Manager = TestGame.Start();
		Enemy Target = new Enemy();
		Target.InitEnemy(0, 0, EEnemyType.EFighter);
		Target.addedToLayer = true;
		Manager.AddEnemy(Target);
		// Each case is the target's x and y and whether it counts from (100, 100). At 50 above, 10
		// to either side counts and 15 does not; a point below and one at y 480 do not count
		// either.
		float[][] Cases = { { 100, 150, 1 }, { 110, 150, 1 }, { 90, 150, 1 }, { 120, 150, 0 }, { 115, 150, 0 }, { 100, 90, 0 }, { 100, 480, 0 } };
		for (float[] Case : Cases) {
			Target.setPosition(Case[0], Case[1]);
			assertEquals(Case[2] == 1, Manager.RocketHasTarget(100, 100));
		}
		Target.setPosition(100, 150);
		Target.DoDamage(100);
		// A target that has taken 100 damage no longer counts.
		assertFalse(Manager.RocketHasTarget(100, 100));

		GroundEnemy Turret = new GroundEnemy();
		Turret.InitEnemy(100, 150, EGroundEnemyType.ETurret);
		Turret.addedToLayer = true;
		Manager.AddGroundEnemy(Turret);
		// A turret is not a rocket target, but a tank is.
		assertFalse(Manager.RocketHasTarget(100, 100));
		GroundEnemy Tank = new GroundEnemy();
		Tank.InitEnemy(100, 150, EGroundEnemyType.ETank);
		Tank.addedToLayer = true;
		Manager.AddGroundEnemy(Tank);
		assertTrue(Manager.RocketHasTarget(100, 100));
	}
}
