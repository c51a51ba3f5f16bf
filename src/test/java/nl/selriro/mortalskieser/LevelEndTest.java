/*
 * Drives a level to its end and checks what follows when its boss dies. Level 1's boss finishes
 * the level, and the results survive a fresh start. On level 6 the second boss dying leaves the
 * game running until the first one dies. Level 3 ends with its rotating enemy, and achievements
 * follow kills and level results. BonusTest.StartSafe starts each run, and KillBoss damages every
 * BossItem, then runs one frame so the manager can react.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;

import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;
import nl.selriro.mortalskieser.Enemies.Enemy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	static void KillBoss(Boss TheBoss) {
		for (BossItem Item : TheBoss.BossItemList)
			Item.DoDamage(1000);
		TestGame.Frames(1);
	}

	@Test
	public void TheBossEndsTheLevelAndTheResultsAreKept() throws Exception {
		GameManager Manager = BonusTest.StartSafe();
		// By frame 7760 the last enemy spawned sits at x 160 and above y 500.
		TestGame.Frames(7760);
		Enemy Last = Manager.mEnemyList.get(Manager.mEnemyList.size() - 1);
		assertEquals(160, Last.getPosition().x, 0);
		assertTrue(Last.getPosition().y > 500);
		// The boss appears in exactly frame 8830: there is none after 8829 frames and one after
		// the next frame.
		TestGame.Frames(8829 - 7760);
		assertTrue(Manager.mBossList.isEmpty());
		TestGame.Frames(1);
		Boss TheBoss = Manager.mBossList.get(0);
		// 181 frames let the first item finish its entry while KillTime is still 0.
		TestGame.Frames(181);
		assertTrue(TheBoss.BossItemList.get(0).InitItemDone);
		assertEquals(0, Manager.KillTime);
		// A bomber still alive when the boss dies must be turned into a dummy by that death.
		Enemy Left = new Enemy();
		Left.InitEnemy(40, 300, EEnemyType.EBomber);
		Manager.AddEnemy(Left);
		TestGame.Frames(1);
		KillBoss(TheBoss);
		assertTrue(Left.IsDummy());
		// The level end needs one more frame after the frame KillBoss ran.
		TestGame.Frames(1);
		assertSame(LevelInfoScene.class, TestGame.Layer().getClass());
		assertTrue(TestGame.Texts().contains("Level 2"));
		assertEquals(EAchievementColor.ESilver, Manager.UserAchievement.Victory);
		assertEquals(42, Manager.TotalXP);
		// Kept so it can be compared with the saved best after a restart.
		long Best = Manager.Score;

		// A fresh Start rebuilds the activity and singletons, so LevelFinished and ScoreLevel1
		// must come from what was saved.
		Manager = TestGame.Start();
		assertEquals(1, Manager.LevelFinished);
		assertEquals(Best, Manager.ScoreLevel1);
		// (270, 40) steps the menu to High Scores and (160, 40) opens it.
		TestGame.Tap(270, 40);
		TestGame.Tap(160, 40);
		assertTrue(TestGame.Texts().contains("Level 1: " + Manager.ScoreLevel1));
	}

	@Test
	public void LevelSixBringsASecondBossThatIsNotFinal() throws Exception {
		GameManager Manager = BonusTest.StartSafe();
		// Level is changed after the game has started; the test relies on the level data being
		// read as play goes on.
		Manager.Level = 6;
		// The first boss appears at 8830 as in level 1, and 110 more frames bring level 6's second
		// one.
		TestGame.Frames(8830 + 110);
		assertEquals(2, Manager.mBossList.size());
		// Killing the boss at index 1 sets BossKilled but keeps GameScene running; only the boss
		// at index 0 ends the level and moves Level to 7.
		KillBoss(Manager.mBossList.get(1));
		TestGame.Frames(1);
		assertTrue(Manager.BossKilled);
		assertSame(GameScene.class, TestGame.Layer().getClass());
		KillBoss(Manager.mBossList.get(0));
		TestGame.Frames(1);
		assertSame(LevelInfoScene.class, TestGame.Layer().getClass());
		assertEquals(7, Manager.Level);
	}

	@Test
	public void LevelThreeEndsWithItsRotatingBoss() throws Exception {
		GameManager Manager = BonusTest.StartSafe();
		Manager.Level = 3;
		TestGame.Frames(8830);
		// Level 3 brings no Boss, so its last spawned enemy is taken as the end enemy, and killing
		// it ends the level.
		Enemy RotBoss = Manager.mEnemyList.get(Manager.mEnemyList.size() - 1);
		assertTrue(Manager.mBossList.isEmpty());
		TestGame.Frames(150);
		assertEquals(0, Manager.KillTime);
		RotBoss.DoDamage(1000);
		TestGame.Frames(1);
		assertSame(LevelInfoScene.class, TestGame.Layer().getClass());
		assertEquals(4, Manager.Level);
	}

	@Test
	public void ACountPassingBronzeUnlocksOnOpenFeint() throws Exception {
		GameManager Manager = BonusTest.StartSafe();
		// Signed in, so Achievement.unlock records ids in Achievement.Unlocked.
		OpenFeint.setSignedIn(true, true);
		// One kill short of bronze, so the next kill crosses the threshold.
		Manager.UserAchievement.CurrentKills = Manager.UserAchievement.KillsBronze - 1;
		Enemy Target = new Enemy();
		Target.InitEnemy(40, 300, EEnemyType.EFighter);
		Manager.AddEnemy(Target);
		TestGame.Frames(1);
		assertEquals(EAchievementColor.ENone, Manager.UserAchievement.Kills);
		// The colour changes inside DoDamage itself, with no frame run.
		Target.DoDamage(10);
		assertEquals(EAchievementColor.EBronze, Manager.UserAchievement.Kills);
		assertTrue(Achievement.Unlocked.contains("186343"));
		assertFalse(Achievement.Unlocked.contains("186353"));
	}

	@Test
	public void LevelAchievementsFollowTheirRules() throws Exception {
		GameManager Manager = BonusTest.StartSafe();
		MSAchievement Achieved = Manager.UserAchievement;
		Manager.PlayerPtr.DoDamage(10);
		BonusTest.PickUp(Manager, EBonusType.EBonusShield);
		// After a hit taken and a shield picked up, finishing level 1 earns none of these three.
		Achieved.FinishedLevel(1, false);
		assertEquals(EAchievementColor.ENone, Achieved.Purist);
		assertEquals(EAchievementColor.ENone, Achieved.Untouchable);
		assertEquals(EAchievementColor.ENone, Achieved.Victory);

		Manager.StartVictoryRushTimer();
		// KillTime moves from 0 to 1 between frames 899 and 901, about 900 × 33 ms ≈ 29.7 s after
		// StartVictoryRushTimer.
		TestGame.Frames(899);
		assertEquals(0, Manager.KillTime);
		TestGame.Frames(2);
		assertEquals(1, Manager.KillTime);

		// Difficulty 90 and a new game, then seven levels finished in a row with true passed only
		// for level 3, give gold in all five.
		Manager.Difficulty = 90;
		Manager.InitNewGame();
		for (int Level = 1; Level <= 7; Level++)
			Achieved.FinishedLevel(Level, Level == 3);
		assertEquals(EAchievementColor.EGold, Achieved.Purist);
		assertEquals(EAchievementColor.EGold, Achieved.Untouchable);
		assertEquals(EAchievementColor.EGold, Achieved.Victory);
		assertEquals(EAchievementColor.EGold, Achieved.Streak);
		assertEquals(EAchievementColor.EGold, Achieved.Finish);
	}
}
