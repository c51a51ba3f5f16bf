package nl.selriro.mortalskieser;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import java.util.ArrayList;
import java.util.Iterator;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.ETempTextType;
import nl.selriro.mortalskieser.EMenuItem.MegaBomb;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

public class GameManager
{	
	/**
	 * One-based; row Level - 1 of LevelsGroundEnemies belongs to the current level.
	 */
	public int Level;
	public GameScene GameScenePtr;
	
	public MSAchievement UserAchievement = new MSAchievement();
	
	/**
	 * Counts mercy health drops; HandlePlaneStrings gives one only while this is below 3.
	 */
	int MerciHealths;
	
	public Player PlayerPtr;
			
	public int TotalXP;
	public int TapJoyXP;
		
	ArrayList<Bullit> 		mBullitList;
	public ArrayList<Bullit> 		mEnemyBullitList;
	public ArrayList<Enemy> 		mEnemyList;	
	public ArrayList<GroundEnemy>	mGroundEnemyList;	
	ArrayList<Explosion> 	mExplosionList;
	public ArrayList<Boss> 			mBossList;
	ArrayList<Bonus>		mBonusList;
	ArrayList<MegaBomb>		mBombList;
	ArrayList<CarpetBomb>	mCarpetBombList;
	ArrayList<TempText>		mTextList;
	
	EBonusType CurrentBonus;
	EBonusType AvailableBonus;
	public long Score;
	
	long ScoreLevel1;
	long ScoreLevel2;
	long ScoreLevel3;
	long ScoreLevel4;
	long ScoreLevel5;
	long ScoreLevel6;
	long ScoreLevel7;	
	long ScoreTotal;
	
	/**
	 * removeAll with the list itself empties it, so each list must already exist.
	 */
	public void CleanUpGameScene()
	{	
		PlayerPtr = null;
		mBullitList.removeAll(mBullitList);
		mEnemyBullitList.removeAll(mEnemyBullitList);
		mEnemyList.removeAll(mEnemyList);		
		mGroundEnemyList.removeAll(mGroundEnemyList);
		mExplosionList.removeAll(mExplosionList);
		mBossList.removeAll(mBossList);
		mBonusList.removeAll(mBonusList);
		mBombList.removeAll(mBombList);
		mCarpetBombList.removeAll(mCarpetBombList);
		mTextList.removeAll(mTextList);
		mPlanesStrings.removeAll(mPlanesStrings);
		GameScenePtr = null;		
		CurrentBonus = null;
		AvailableBonus = null;
	}
			
	/**
	 * Adds a fixed XP amount for each purchase flag, plus TapJoyXP. Example: TotalXP 100 with xp10
	 * and xp40 bought and TapJoyXP 5 gives 155.
	 */
	public int GetTotalPlusBoughedXP()
	{
		int TotalPlusBoughed = 0;
		TotalPlusBoughed = TotalXP;
		if (sharedDirector().xp10boughed)
			TotalPlusBoughed += 10;
		if (sharedDirector().xp20boughed)
			TotalPlusBoughed += 20;
		if (sharedDirector().xp40boughed)
			TotalPlusBoughed += 40;
		if (sharedDirector().morediscountboughed)
			TotalPlusBoughed += 20;
		if (sharedDirector().megadiscountboughed)
			TotalPlusBoughed += 30;
		TotalPlusBoughed += TapJoyXP;
		return TotalPlusBoughed;
	}
		
	public int GetNrPlanesWithID(int StringID)
	{
		int Total = 0;
		// Each row is read as records of six ints. Offset 4 of a record holds the string ID, and
		// offset 1 is zero on the closing record. With i = 4, 10, 16 the loop reads [4]/[1], then
		// [10]/[7], and so on. Setting i to 2000 ends the loop after the closing record has itself
		// been counted. Without a closing record the loop reads up to index 1996.
		for (int i = 4; i < 2000; i += 6)
		{
			if (LevelsGroundEnemies[Level - 1][i] == StringID)
				Total += 1;
			if (LevelsGroundEnemies[Level - 1][i - 3] == 0)
				i = 2000;
		}
		return Total;
	}
	
	/**
	 * perc is a percentage, and callers pass 100 for a reached tier. The result callback is null,
	 * so the outcome is not observed.
	 */
	public void UpdateOpenFeintAchievement(String OFAchievID, float perc)
	{
		Achievement test = new Achievement(OFAchievID);
		test.updateProgression(perc, null);
	}
	
	/**
	 * Loads the achievement first and unlocks it only if it is not yet unlocked. The unlock passes
	 * -1 to setResult on success and 0 on failure, then calls finish.
	 */
	public void AddOpenFeintAchievement(final String OFAchieveID)
	{
		final Achievement test = new Achievement(OFAchieveID);
		test.load(new Achievement.LoadCB() {
			public void onSuccess() {
				if (test.isUnlocked == false) {
					Achievement test2 = new Achievement(OFAchieveID);
					test2.unlock(new Achievement.UnlockCB() {
						public void onSuccess(boolean newUnlock) {
							setResult(-1);
							finish();
						}
						public void onFailure(String exceptionMessage) {
							setResult(0);
							finish();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Keeps the best score per slot. ScoreLevel 1 to 7 are levels, and any other value means the
	 * total. Returns true only when NewScore beats the stored value for that slot.
	 */
	public boolean SendOpenFeintHighScore(long NewScore, int ScoreLevel)
	{
		boolean UpdateScores = false;
		if (ScoreLevel == 1)
		{
			if (NewScore > ScoreLevel1)
			{
				ScoreLevel1 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 2)
		{
			if (NewScore > ScoreLevel2)
			{
				ScoreLevel2 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 3)
		{
			if (NewScore > ScoreLevel3)
			{
				ScoreLevel3 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 4)
		{
			if (NewScore > ScoreLevel4)
			{
				ScoreLevel4 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 5)
		{
			if (NewScore > ScoreLevel5)
			{
				ScoreLevel5 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 6)
		{
			if (NewScore > ScoreLevel6)
			{
				ScoreLevel6 = NewScore;
				UpdateScores = true;
			}
		}
		else if (ScoreLevel == 7)
		{
			if (NewScore > ScoreLevel7)
			{
				ScoreLevel7 = NewScore;
				UpdateScores = true;
			}
		}		
		else
		{
			if (NewScore > ScoreTotal)
			{
				ScoreTotal = NewScore;
				UpdateScores = true;
			}
		}
		// Submission does not depend on UpdateScores. Any positive score is sent whenever the
		// network is connected and the user is logged in, which is what lets Sync resend the
		// stored bests.
		if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
		{
			Leaderboard LB = null;
			if (ScoreLevel == 1)
				LB = new Leaderboard("173064");
			else if (ScoreLevel == 2)
				LB = new Leaderboard("175713");
			else if (ScoreLevel == 3)
				LB = new Leaderboard("175723");
			else if (ScoreLevel == 4)
				LB = new Leaderboard("175733");
			else if (ScoreLevel == 5)
				LB = new Leaderboard("175743");
			else if (ScoreLevel == 6)
				LB = new Leaderboard("175753");
			else if (ScoreLevel == 7)
				LB = new Leaderboard("175763");
			else
				LB = new Leaderboard("173054");
  			// A zero or negative score is never submitted.
  			if (NewScore > 0)
			{
				Score score = new Score(NewScore, null);
				score.submitTo(LB, null);
			}			
		}
		return UpdateScores;
	}
	
	public void AddCarpetBomb(CarpetBomb NewBos)
	{
		mCarpetBombList.add(NewBos);		
	}
	
	/**
	 * Returns true on the first enemy, ground enemy or live boss item found in the cone above (xd,
	 * yd). Reaching the end returns false.
	 */
	public boolean RocketHasTarget(float xd, float yd)
	{
		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		Iterator<GroundEnemy> groundenemyEnumerator = sharedDirector().mGroundEnemyList.iterator();
		Iterator<Boss> enemyEnumerator3 = sharedDirector().mBossList.iterator();
		
		int x = (int)xd;
		int y = (int)yd;

		while (enemyEnumerator.hasNext())
		{
			Enemy TestEnemy = enemyEnumerator.next();
			boolean IsDummy = TestEnemy.IsDummy();
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted || IsDummy)
				continue;			

			int pl1_x = (int)TestEnemy.getPosition().x;
			int pl1_y = (int)TestEnemy.getPosition().y;
			
			// Only targets strictly between y 0 and 480 and strictly above the rocket count.
			if (pl1_y <= 0 || pl1_y >= 480)
				continue;

			if (pl1_y <= y)
				continue;
						
			// A target counts only inside a narrow upward cone: straight above (dx 0) or with
			// |dy/dx| above 3.333. Example: a rocket at (100,100) and an enemy at (110,150) give
			// 50/10 = 5, which is a target. An enemy at (120,150) gives 2.5, which is not.
			// Positions are truncated to int first.
			int diff_y = (pl1_y - y);
			int diff_x = pl1_x - x;
			
			float diff = 0;
			if (diff_x == 0)
				return true;
			else
			{
				diff = ((float)(diff_y) / (float)(diff_x));

				if (diff > 0)
				{
					if (diff > 3.3333333F) //3.333 angle of 73 degrees
						return true;
				}
				else
				{
					if (-diff > 3.3333333F) //3.333 angle of 73 degrees
						return true;
				}
			}
		}
		

		while (groundenemyEnumerator.hasNext())
		{
			GroundEnemy TestEnemy = groundenemyEnumerator.next();
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted || !TestEnemy.CanBeHitByRocket())
				continue;			

			int pl1_x = (int)TestEnemy.getPosition().x;
			int pl1_y = (int)TestEnemy.getPosition().y;
			
			if (pl1_y <= 0 || pl1_y >= 480)
				continue;

			if (pl1_y <= y)
				continue;
						
			int diff_y = (pl1_y - y);
			int diff_x = pl1_x - x;
			
			float diff = 0;
			if (diff_x == 0)
				return true;
			else
			{
				diff = ((float)(diff_y) / (float)(diff_x));

				if (diff > 0)
				{
					if (diff > 3.3333333F)
						return true;
				}
				else
				{
					if (-diff > 3.3333333F)
						return true;
				}
			}
		}
		
		while (enemyEnumerator3.hasNext())
		{
			Boss TestEnemy = enemyEnumerator3.next();
			if (!TestEnemy.addedToLayer)
				continue;
			for (BossItem Item : TestEnemy.BossItemList)
			{
				boolean IsTarget = Item.IsRocketTarget();
				if (Item.Health > 0 && Item.InitItemDone && IsTarget)
				{
					int pl1_x = (int)Item.getPosition().x;
					int pl1_y = (int)Item.getPosition().y;
				
					if (pl1_y <= 0 || pl1_y >= 480)
						continue;

					if (pl1_y <= y)
						continue;
						
					int diff_y = (pl1_y - y);
					int diff_x = pl1_x - x;
			
					float diff = 0;
					if (diff_x == 0)
						return true;
					else
					{
						diff = ((float)(diff_y) / (float)(diff_x));

						if (diff > 0)
						{
							if (diff > 3.3333333F)
								return true;
						}
						else
						{
							if (-diff > 3.3333333F)
								return true;
						}
					}
				}
			}
		}
		
		boolean PlayerHasTarget = (-100) > 0 && (-100) < 320; 
		return PlayerHasTarget;
	}
	
	/**
	 * Deals 1000 damage to every active non-dummy enemy, ground enemy and destroyable bullet.
	 * Bosses are not touched.
	 */
	public void RemoveAllEnemiesWhenBossKilled()
	{
		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		Iterator<GroundEnemy> groundenemyEnumerator = sharedDirector().mGroundEnemyList.iterator();

		Iterator<Bullit> rocketEnumerator = sharedDirector().mBullitList.iterator();
		while (enemyEnumerator.hasNext())
		{
			Enemy TestEnemy = enemyEnumerator.next();
			boolean IsDummy = TestEnemy.IsDummy();
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted || IsDummy)
				continue;			
			TestEnemy.DoDamage(1000);
		}
		
		
		while (groundenemyEnumerator.hasNext())
		{
			GroundEnemy TestEnemy = groundenemyEnumerator.next();			
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted)
				continue;			
			TestEnemy.DoDamage(1000);
		}
		
		while (rocketEnumerator.hasNext())
		{			
			Bullit BullitTest = rocketEnumerator.next();
			if (!BullitTest.addedToLayer || BullitTest.ToBeDeleted || BullitTest.CanBeDestroyed == false)
				continue;			
			BullitTest.DoDamage(1000);
		}		
	}
		
	public void FinishLevel()
	{
		IsLevelFinished = true;
	}
	
	ArrayList<PlaneString> mPlanesStrings;

	int[][] LevelsGroundEnemies;
	
	/**
	 * Every string with a matching ID is notified, not just the first.
	 */
	public void PlaneEscaped(int StringID)
	{
		Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
		while (enemyEnumerator.hasNext())
		{
			PlaneString PlStr = enemyEnumerator.next();
			if (StringID == PlStr.GetStringID())
			{
				PlStr.PlaneEscaped();				
			}
		}		
	}
	
	boolean IsLevelFinished;
	
	public boolean StringExists(int StringID)
	{
		Iterator<PlaneString> enemyEnumerator = mPlanesStrings.iterator();
		while (enemyEnumerator.hasNext())
		{
			PlaneString PlStr = enemyEnumerator.next();
			if (StringID == PlStr.GetStringID())
				return true;
		}
		return false;
	}
		
	/**
	 * Needs PlayerPtr and GameScenePtr to be set; CleanUpGameScene clears both.
	 */
	public void HandlePlaneStrings()
	{
		Iterator<PlaneString> enemyEnumerator3 = mPlanesStrings.iterator();		
		while (enemyEnumerator3.hasNext())
		{
			PlaneString PlaneStr = enemyEnumerator3.next();			
			if (PlaneStr.IsAllDestroyed())
			{
				UserAchievement.IncreaseSquadronKills();
				EBonusType CurBon = PlaneStr.GetBonus();
				if (CurBon != EBonusType.EBonusNone)
				{
					// Mercy rule: a health bonus replaces the string's own bonus when health is at
					// most a third of the original and fewer than three mercy drops were given.
					// The third uses integer division, so an original of 100 gives 33.
					if (PlayerPtr.mHealth <= PlayerPtr.mOriginalHealth / 3 && MerciHealths < 3)
					{
						Bonus NewExp = new Bonus();
						NewExp.InitBonus(PlaneStr.GetLastPos(), EBonusType.EBonusHealth);
						AddBonus(NewExp);
						MerciHealths += 1;				
					}
					else
					{
						Bonus NewExp = new Bonus();
						NewExp.InitBonus(PlaneStr.GetLastPos(), CurBon);
						AddBonus(NewExp);					
					}
				}
				else
				{
					//Give strong bullit as return price
					if (PlayerPtr.GetGunWeapon() < 3)
					{
						Bonus NewExp = new Bonus();
						NewExp.InitBonus(PlaneStr.GetLastPos(), EBonusType.EBonusStrongBullit);
						AddBonus(NewExp);						
					}
				}				
				TempText NewTmp = new TempText(GameScenePtr.GetTopSpriteMgr(), PlaneStr.GetLastPos().x, PlaneStr.GetLastPos().y, ETempTextType.EWellDone, 0, EBonusType.EBonusNone, EAchievementColor.ENone);				
				AddText(NewTmp);
				// Removal goes through the iterator so the list can shrink while being walked.
				// Destroyed is checked first, so a string that is both destroyed and escaped still
				// pays out.
				enemyEnumerator3.remove();
			}
			else if (PlaneStr.HasPlaneEscaped())
			{
				enemyEnumerator3.remove();
			}
		}	
	}
	
	public void LaunchOpenFeintDashBoard()
	{
		Dashboard.open();
	}
	
	public void Sync_OpenFeint_Achievements()
	{			
		if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
		{
			// Passing the stored values back makes the local comparison fail, since equal is not
			// greater. Nothing changes locally, but each positive best is submitted again.
			SendOpenFeintHighScore(ScoreTotal,  0);
			
			SendOpenFeintHighScore(ScoreLevel1,  1);
			SendOpenFeintHighScore(ScoreLevel2,  2);
			SendOpenFeintHighScore(ScoreLevel3,  3);
			SendOpenFeintHighScore(ScoreLevel4,  4);
			SendOpenFeintHighScore(ScoreLevel5,  5);
			SendOpenFeintHighScore(ScoreLevel6,  6);
			SendOpenFeintHighScore(ScoreLevel7,  7);
			
			if (UserAchievement.Finish.value() >= EAchievementColor.EBronze.value())
				UpdateOpenFeintAchievement("186313", 100);
			if (UserAchievement.Finish.value() >= EAchievementColor.ESilver.value())
				UpdateOpenFeintAchievement("186323", 100);
			if (UserAchievement.Finish.value() >= EAchievementColor.EGold.value())
				UpdateOpenFeintAchievement("186333", 100);
			
			// Progress is a percentage of the tier threshold and goes above 100 once the count
			// passes it.
			UpdateOpenFeintAchievement("186343", (float)UserAchievement.CurrentKills / (float)UserAchievement.KillsBronze * 100);
			UpdateOpenFeintAchievement("186353", (float)UserAchievement.CurrentKills / (float)UserAchievement.KillsSilver * 100);
			UpdateOpenFeintAchievement("186363", (float)UserAchievement.CurrentKills / (float)UserAchievement.KillsGold * 100);
			
			UpdateOpenFeintAchievement("186373", (float)UserAchievement.CurrentSquadronKills / (float)UserAchievement.SquadronKillsBronze * 100);
			UpdateOpenFeintAchievement("186383", (float)UserAchievement.CurrentSquadronKills / (float)UserAchievement.SquadronKillsSilver * 100);
			UpdateOpenFeintAchievement("186393", (float)UserAchievement.CurrentSquadronKills / (float)UserAchievement.SquadronKillsGold * 100);
			
			if (UserAchievement.Untouchable.value() >= EAchievementColor.EBronze.value())
				UpdateOpenFeintAchievement("186403", 100);
			if (UserAchievement.Untouchable.value() >= EAchievementColor.ESilver.value())
				UpdateOpenFeintAchievement("186413", 100);
			if (UserAchievement.Untouchable.value() >= EAchievementColor.EGold.value())
				UpdateOpenFeintAchievement("186423", 100);
			
			UpdateOpenFeintAchievement("186433", (float)UserAchievement.CurrentKamikazeKills / (float)UserAchievement.KamikazeKillsBronze * 100);
			UpdateOpenFeintAchievement("186443", (float)UserAchievement.CurrentKamikazeKills / (float)UserAchievement.KamikazeKillsSilver * 100);
			UpdateOpenFeintAchievement("186453", (float)UserAchievement.CurrentKamikazeKills / (float)UserAchievement.KamikazeKillsGold * 100);
			
			if (UserAchievement.Victory.value() >= EAchievementColor.EBronze.value())
				UpdateOpenFeintAchievement("186463", 100);
			if (UserAchievement.Victory.value() >= EAchievementColor.ESilver.value())
				UpdateOpenFeintAchievement("186473", 100);
			if (UserAchievement.Victory.value() >= EAchievementColor.EGold.value())
				UpdateOpenFeintAchievement("186483", 100);
			
			if (UserAchievement.Streak.value() >= EAchievementColor.EBronze.value())
				UpdateOpenFeintAchievement("186493", 100);
			if (UserAchievement.Streak.value() >= EAchievementColor.ESilver.value())
				UpdateOpenFeintAchievement("186503", 100);
			if (UserAchievement.Streak.value() >= EAchievementColor.EGold.value())
				UpdateOpenFeintAchievement("186513", 100);
			
			UpdateOpenFeintAchievement("186523", (float)UserAchievement.CurrentTankKills / (float)UserAchievement.TankKillsBronze * 100);
			UpdateOpenFeintAchievement("186533", (float)UserAchievement.CurrentTankKills / (float)UserAchievement.TankKillsSilver * 100);
			UpdateOpenFeintAchievement("186543", (float)UserAchievement.CurrentTankKills / (float)UserAchievement.TankKillsGold * 100);
			
			if (UserAchievement.Purist.value() >= EAchievementColor.EBronze.value())
				UpdateOpenFeintAchievement("186553", 100);
			if (UserAchievement.Purist.value() >= EAchievementColor.ESilver.value())
				UpdateOpenFeintAchievement("186563", 100);
			if (UserAchievement.Purist.value() >= EAchievementColor.EGold.value())
				UpdateOpenFeintAchievement("186573", 100);
			
			if (UserAchievement.HasAllAchievements(EAchievementColor.ESilver))
				UpdateOpenFeintAchievement("186593", 100);
			else
				UpdateOpenFeintAchievement("186593", ((float)UserAchievement.NrAchievements(EAchievementColor.EBronze)+
					(float)UserAchievement.NrAchievements(EAchievementColor.ESilver)) / 18 * 100);
			
			if (UserAchievement.HasAllAchievements(EAchievementColor.EGold))
				UpdateOpenFeintAchievement("186603", 100);
			else
				UpdateOpenFeintAchievement("186603", ((float)UserAchievement.NrAchievements(EAchievementColor.EBronze)+
					(float)UserAchievement.NrAchievements(EAchievementColor.ESilver) +
					(float)UserAchievement.NrAchievements(EAchievementColor.EGold)) / 27 * 100);		
		}
	}
	
	// No-op hook called when an achievement unlock completes
	protected void finish() {
	}

	// No-op hook receiving the achievement unlock result
	protected void setResult(int resultOk) {
	}
	
	/**
	 * Four smoke emitters form a pool in which visible means in use. The first hidden one is
	 * claimed and its scale reset to 1. Returns null when there is no scene or all four are busy.
	 */
	public ParticleHolder getFreeSmokeParticle()
	{
		if (GameScenePtr == null)
			return null;		
		if (!GameScenePtr.mSmokeParticle1.getVisible())
		{
			GameScenePtr.mSmokeParticle1.setVisible(true);
			GameScenePtr.mSmokeParticle1.setScale(1);
			return GameScenePtr.mSmokeParticle1;
		}	
		if (!GameScenePtr.mSmokeParticle2.getVisible())
		{
			GameScenePtr.mSmokeParticle2.setVisible(true);
			GameScenePtr.mSmokeParticle2.setScale(1);
			return GameScenePtr.mSmokeParticle2;
		}
		if (!GameScenePtr.mSmokeParticle3.getVisible())
		{
			GameScenePtr.mSmokeParticle3.setVisible(true);
			GameScenePtr.mSmokeParticle3.setScale(1);
			return GameScenePtr.mSmokeParticle3;
		}
		if (!GameScenePtr.mSmokeParticle4.getVisible())
		{
			GameScenePtr.mSmokeParticle4.setVisible(true);
			GameScenePtr.mSmokeParticle4.setScale(1);

			return GameScenePtr.mSmokeParticle4;
		}						
		return null;			
	}
}
