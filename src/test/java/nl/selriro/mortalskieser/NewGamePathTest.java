/*
 * Follows New Game from the menu into play: choose a plane, then a level, then tap its info screen
 * to reach the game scene, checking the choices and starting values the manager holds at each
 * step. It also checks that a locked level refuses and that the store returns to the screen it was
 * opened from. The last two tests check how free XP points are spent and bought.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.BillingService;

import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.EMenuItem.EPlaneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGamePathTest {

	@Test
	public void NewGameReachesTheFirstFrameOfLevelOne() throws Exception {
		GameManager Manager = TestGame.Start();
		// Leftovers from an earlier game, which starting level 1 must replace with Score 0 and
		// Lives 2.
		Manager.Score = 999;
		Manager.Lives = 0;
		TestGame.Tap(160, 40);
		assertSame(ChoosePlaneScene.class, TestGame.Layer().getClass());
		// (160, 400) picks the second plane and (250, 35) moves on to level choice.
		TestGame.Tap(160, 400);
		assertEquals(EPlaneType.EPlane2, Manager.PlaneType);
		TestGame.Tap(250, 35);
		assertSame(ChooseLevelScene.class, TestGame.Layer().getClass());
		// Level 1's button: StartLevel computes y as 440 - 50 × level, so level 1 is at 390 and
		// level 2 at 340.
		TestGame.Tap(163, 390);
		assertSame(LevelInfoScene.class, TestGame.Layer().getClass());
		assertTrue(TestGame.Texts().contains("Level 1"));
		assertEquals(1, Manager.Level);
		assertEquals(0, Manager.Score);
		assertEquals(2, Manager.Lives);
		assertEquals(EBonusType.EBonusNone, Manager.GetCurrentBonus());
		// One tap on the info screen starts play; ten frames move BackGroundPos by one per frame.
		TestGame.Tap(160, 240);
		assertSame(GameScene.class, TestGame.Layer().getClass());
		assertSame(TestGame.Layer(), Manager.GameScenePtr);
		TestGame.Frames(10);
		assertEquals(10, Manager.GameScenePtr.BackGroundPos);
	}

	@Test
	public void LockedLevelsRefuseAndTheStoreReturnsToChooseLevel() throws Exception {
		TestGame.Start();
		TestGame.Tap(160, 40);
		TestGame.Tap(250, 35);
		// With no level finished, level 2 at y 340 is locked and the screen does not change.
		TestGame.Tap(163, 340);
		assertSame(ChooseLevelScene.class, TestGame.Layer().getClass());
		// From level choice, (250, 35) opens the store, and back returns to level choice rather
		// than to the menu.
		TestGame.Tap(250, 35);
		assertSame(InAppStoreScene.class, TestGame.Layer().getClass());
		TestGame.Tap(72, 35);
		assertSame(ChooseLevelScene.class, TestGame.Layer().getClass());
		TestGame.Tap(72, 35);
		assertSame(ChoosePlaneScene.class, TestGame.Layer().getClass());
	}

	@Test
	public void PlusSpendsTheOneFreePointOnly() throws Exception {
		GameManager Manager = TestGame.Start();
		TestGame.Tap(160, 40);
		// The one free point raises XPSpeed to 11; the second plus finds none left, so
		// XPBullitStrength stays at 10.
		TestGame.Tap(280, 270);
		assertEquals(11, Manager.XPSpeed);
		TestGame.Tap(280, 320);
		assertEquals(10, Manager.XPBullitStrength);
		assertTrue(TestGame.Texts().contains("Free points: 0"));
		TestGame.Reset(GameManager.class, "_instance");
		assertEquals(11, GameManager.sharedDirector().XPSpeed);
	}

	@Test
	public void BoughtXPAddsToTheFreePoints() throws Exception {
		GameManager Manager = TestGame.Start();
		TestGame.Tap(250, 110);
		// The xp10 purchase adds 10 to the single free point, giving 11 free and 51 in
		// GetTotalPlusBoughedXP.
		BillingService.markPaid("xp10", true);
		TestGame.Tap(160, 420);
		BillingService.markPaid("xp10", false);
		TestGame.Tap(72, 35);
		TestGame.Tap(160, 40);
		assertEquals(51, Manager.GetTotalPlusBoughedXP());
		assertTrue(TestGame.Texts().contains("Free points: 11"));
	}
}
