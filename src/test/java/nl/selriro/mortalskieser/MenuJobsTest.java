/*
 * Covers what the main menu leads to: its screens and back button, options that persist, the
 * in-app store, OpenFeint boards and achievements, Tapjoy offers and points, and achievement
 * counts. Each test starts with TestGame.Start and steers by taps: (270, 40) steps the carousel
 * right, (160, 40) opens the centred item, (72, 35) goes back, and other fixed spots are buttons
 * on the current screen. Results are read from GameManager fields, from the running layer and its
 * label texts, and from the counters that the OpenFeint, Tapjoy and billing classes keep.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.BillingService;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyConnect;

import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	@Test
	public void EachScreenOpensFromTheMenuAndBackReturns() throws Exception {
		GameManager Manager = TestGame.Start();
		Manager.ScoreTotal = 4321;
		Manager.UserAchievement.Kills = EAchievementColor.ESilver;
		// Screens and Shows run in parallel, with Shows[i] being text that Screens[i] must
		// display.
		Class<?>[] Screens = { HighScoresScene.class, AchievementsScene.class, OptionsScene.class, HelpScene.class };
		String[] Shows = { "Total: 4321", "Kills: Silver", "Difficulty: 50", "How to play" };
		for (int i = 0; i < Screens.length; i++) {
			TestGame.Tap(270, 40);
			TestGame.Tap(160, 40);
			assertSame(Screens[i], TestGame.Layer().getClass());
			assertTrue(TestGame.Texts().contains(Shows[i]));
			// Back keeps the carousel where it was, so each pass steps one item further: High
			// Scores, Achievements, Options, Help.
			TestGame.Tap(72, 35);
			assertSame(MenuScene.class, TestGame.Layer().getClass());
		}
		// (250, 110) on the menu opens the store directly, outside the carousel.
		TestGame.Tap(250, 110);
		assertSame(InAppStoreScene.class, TestGame.Layer().getClass());
		TestGame.Tap(72, 35);
		assertSame(MenuScene.class, TestGame.Layer().getClass());
	}

	@Test
	public void OptionsAreAppliedAndSurviveARestart() throws Exception {
		GameManager Manager = TestGame.Start();
		// Three steps right and then open reach Options, in the order the loop above shows.
		for (int i = 0; i < 3; i++)
			TestGame.Tap(270, 40);
		TestGame.Tap(160, 40);
		// These two toggles end with FX muted and InstantBonus off, as the restart below confirms.
		TestGame.Tap(160, 380);
		TestGame.Tap(160, 300);
		// Each tap moves Difficulty by 10 from its start of 50: six taps would reach 110, so 100
		// shows the cap, and two taps down then give 80.
		for (int i = 0; i < 6; i++)
			TestGame.Tap(250, 220);
		assertTrue(SoundManager.sharedDirector().FXMute);
		assertEquals(100, Manager.Difficulty);
		assertEquals(143, Manager.DifficultyWeighted);
		TestGame.Tap(50, 220);
		TestGame.Tap(50, 220);
		assertEquals(83, Manager.DifficultyWeighted);

		// A new GameManager must bring back both toggles and the lowered difficulty from what was
		// saved.
		TestGame.Reset(GameManager.class, "_instance");
		Manager = GameManager.sharedDirector();
		assertFalse(Manager.FXSound);
		assertFalse(Manager.InstantBonus);
		assertEquals(80, Manager.Difficulty);
		assertEquals(83, Manager.DifficultyWeighted);
	}

	@Test
	public void StorePurchasesStayUnpaidUnlessBillingSaysPaid() throws Exception {
		GameManager Manager = TestGame.Start();
		TestGame.Tap(250, 110);
		// The store sets AppStoreScenePtr while it is open and clears it on back.
		assertSame(TestGame.Layer(), Manager.AppStoreScenePtr);
		// Nothing is marked paid, so BillingService answers this request unpaid.
		TestGame.Tap(160, 420);
		assertFalse(Manager.xp10boughed);
		// BillingService's paid set is static and Start does not clear it, so the mark is undone
		// right after this tap to keep it out of later tests.
		BillingService.markPaid("xp20", true);
		TestGame.Tap(160, 380);
		BillingService.markPaid("xp20", false);
		assertTrue(Manager.xp20boughed);
		assertTrue(TestGame.Texts().contains("20 XP: bought"));
		TestGame.Tap(72, 35);
		assertNull(Manager.AppStoreScenePtr);

		TestGame.Reset(GameManager.class, "_instance");
		assertTrue(GameManager.sharedDirector().xp20boughed);
		assertFalse(GameManager.sharedDirector().xp10boughed);
	}

	@Test
	public void BoardsSendBestsOnlyWhenLoggedIn() throws Exception {
		GameManager Manager = TestGame.Start();
		Manager.ScoreLevel1 = 500;
		Manager.ScoreTotal = 900;
		// Logged out, Score.submitTo returns early, so no best is stored, yet the dashboard still
		// opens.
		TestGame.Tap(70, 110);
		assertTrue(Score.Best.isEmpty());
		assertTrue(Achievement.Progress.isEmpty());
		assertEquals(1, Dashboard.Opened);

		OpenFeint.setSignedIn(true, true);
		TestGame.Tap(70, 110);
		// Once signed in, each best reaches its own board id, one board id gets nothing, and
		// achievement progress is sent at 0.
		assertEquals(500L, (long) Score.Best.get("173064"));
		assertEquals(900L, (long) Score.Best.get("173054"));
		assertFalse(Score.Best.containsKey("175713"));
		assertEquals(0f, Achievement.Progress.get("186343"), 0);
		assertEquals(2, Dashboard.Opened);
	}

	@Test
	public void OffersOpenTheWallAndNewGameFetchesPoints() throws Exception {
		GameManager Manager = TestGame.Start();
		// (250, 405) opens the offer wall once.
		TestGame.Tap(250, 405);
		TapjoyConnect Tapjoy = TapjoyConnect.getTapjoyConnectInstance(TestGame.Activity);
		assertEquals(1, Tapjoy.OffersShown);
		// Points awarded later are fetched when New Game opens and land in TapJoyXP.
		Tapjoy.awardTapPoints(15);
		TestGame.Tap(160, 40);
		assertEquals(15, Manager.TapJoyXP);
	}

	@Test
	public void LazyAchieverUnlocksAllWhenTheMenuIsBuilt() throws Exception {
		GameManager Manager = TestGame.Start();
		assertFalse(Manager.UserAchievement.HasAllAchievements(EAchievementColor.EBronze));
		// The flag alone changes nothing until the menu is rebuilt, here by a visit to the store
		// and back.
		Manager.lazyachieverboughed = true;
		TestGame.Tap(250, 110);
		TestGame.Tap(72, 35);
		assertTrue(Manager.UserAchievement.HasAllAchievements(EAchievementColor.EGold));
	}

	@Test
	public void AchievementCountsTakeEachColourAtLeast() throws Exception {
		MSAchievement Achieved = TestGame.Start().UserAchievement;
		Achieved.Kills = EAchievementColor.EGold;
		Achieved.Purist = EAchievementColor.ESilver;
		Achieved.Streak = EAchievementColor.EBronze;
		// NrAchievements(c) counts achievements at c or better: gold, silver and bronze give 3 at
		// bronze, 2 at silver and 1 at gold.
		assertEquals(3, Achieved.NrAchievements(EAchievementColor.EBronze));
		assertEquals(2, Achieved.NrAchievements(EAchievementColor.ESilver));
		assertEquals(1, Achieved.NrAchievements(EAchievementColor.EGold));
		// ENone is met by every achievement, while bronze fails because the rest are still none.
		assertTrue(Achieved.HasAllAchievements(EAchievementColor.ENone));
		assertFalse(Achieved.HasAllAchievements(EAchievementColor.EBronze));
	}
}
