/*
 * Plays level 1 through TestGame.StartLevel and checks gameplay against GameManager's lists and
 * counters. It covers when the level data spawns a fighter and a ground enemy, what a kill scores
 * and leaves behind, and that a string of RotatingEnemy members pays a bonus only when all of it
 * dies. It also checks that losing the last life returns to the menu with the best score saved.
 * Each test advances a fixed number of frames before reading state, so the frame counts tie these
 * tests to level 1's timing.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

	@Test
	public void LevelDataBringsEnemiesAtItsBackdropPositions() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		// 159 frames show no enemy and the 160th spawns the fighter at x 80, which pins the spawn
		// to exactly that frame.
		TestGame.Frames(159);
		assertTrue(Manager.mEnemyList.isEmpty());
		TestGame.Frames(1);
		assertEquals(80, Manager.mEnemyList.get(0).getPosition().x, 0);
		assertSame(Manager.GameScenePtr, Manager.mEnemyList.get(0).getParent());
		// Frames 161 to 659 bring no ground enemy, and frame 660 (160 + 499 + 1) brings the tank
		// at x 160.
		TestGame.Frames(499);
		assertTrue(Manager.mGroundEnemyList.isEmpty());
		TestGame.Frames(1);
		GroundEnemy Tank = Manager.mGroundEnemyList.get(0);
		assertEquals(160, Tank.getPosition().x, 0);
		assertTrue(Tank.CanBeHitByRocket());
	}

	@Test
	public void AKillCountsAndItsWreckSmokesUntilItGoes() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		// A press with no release, in the fighter's spawn column of x 80; the loop below relies on
		// this held touch to bring the player's fire onto the fighter.
		TestGame.Touch(MotionEvent.ACTION_DOWN, 80, 60);
		TestGame.Frames(160);
		Enemy Fighter = Manager.mEnemyList.get(0);
		while (!Fighter.IsDummy())
			TestGame.Frames(1);
		// One fighter kill is worth 100 points and is counted once in each tally.
		assertEquals(100, Manager.Score);
		assertEquals(1, Manager.Enemie2Destroyed);
		assertEquals(1, Manager.UserAchievement.CurrentKills);
		assertEquals(1, Manager.mExplosionList.size());
		assertTrue(Manager.GameScenePtr.mSmokeParticle1.getVisible());
		// 31 frames later the wreck has left mEnemyList and its smoke is hidden.
		TestGame.Frames(31);
		assertFalse(Manager.mEnemyList.contains(Fighter));
		assertFalse(Manager.GameScenePtr.mSmokeParticle1.getVisible());
	}

	@Test
	public void AWholeStringShotDownPaysItsBonus() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		TestGame.Touch(MotionEvent.ACTION_DOWN, 300, 60);
		TestGame.Frames(1021);
		// Restoring full health keeps the run alive after any hits taken during the 1021 frames.
		Manager.PlayerPtr.mHealth = Manager.PlayerPtr.mOriginalHealth;
		// DoDamage(10) is taken as a kill for each member, so the whole string dies in the same
		// frame.
		for (Enemy Member : Manager.mEnemyList)
			if (Member instanceof RotatingEnemy)
				Member.DoDamage(10);
		// One frame lets the manager see the emptied string and pay for it.
		TestGame.Frames(1);
		assertEquals(EBonusType.EBonusShield, Manager.mBonusList.get(0).BonusType);
		assertEquals(1, Manager.mTextList.size());
		assertEquals(1, Manager.UserAchievement.CurrentSquadronKills);
		assertTrue(Manager.mPlanesStrings.isEmpty());
	}

	@Test
	public void AnEscapedMemberPaysNothing() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		TestGame.Touch(MotionEvent.ACTION_DOWN, 300, 60);
		TestGame.Frames(1021);
		int Killed = 0;
		for (Enemy Member : Manager.mEnemyList)
			if (Member instanceof RotatingEnemy && Killed++ < 2)
				Member.DoDamage(10);
		// 300 frames let the survivors fly off; the string is then dropped without a bonus or a
		// squadron kill.
		TestGame.Frames(300);
		assertTrue(Manager.mPlanesStrings.isEmpty());
		assertTrue(Manager.mBonusList.isEmpty());
		assertEquals(0, Manager.UserAchievement.CurrentSquadronKills);
	}

	@Test
	public void LosingEveryLifeEndsInTheMenuWithTheBestScoreKept() throws Exception {
		GameManager Manager = TestGame.StartLevel(1);
		Manager.Score = 700;
		// Lives is 2 after a new game (see NewGamePathTest), so a third hit ends it; one bullet
		// per frame gives each hit its own frame.
		for (int i = 0; i < 3; i++) {
			Bullit Shot = new Bullit();
			Shot.InitBullit(Manager.PlayerPtr.getPosition().x, Manager.PlayerPtr.getPosition().y, 0, 0, 1000, 1);
			Manager.AddEnemyBullit(Shot);
			TestGame.Frames(1);
		}
		assertTrue(Manager.GameOver);
		// 91 frames after GameOver the menu has replaced the game scene and the score is stored as
		// level 1's best.
		TestGame.Frames(91);
		assertSame(MenuScene.class, TestGame.Layer().getClass());
		assertEquals(700, Manager.ScoreLevel1);
		assertEquals(700, Manager.ScoreTotal);
		assertEquals(1, Manager.TotalLevelsPlayed);
		assertNull(Manager.GameScenePtr);
		// Clearing the singleton makes sharedDirector build a new GameManager, so 700 must come
		// back from what was saved, not from memory.
		TestGame.Reset(GameManager.class, "_instance");
		assertEquals(700, GameManager.sharedDirector().ScoreLevel1);
	}
}
