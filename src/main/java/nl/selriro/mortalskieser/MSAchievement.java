/*
 * Keeps the nine achievement colours and four running kill counters, and stores them through the
 * SharedPreferences given to InitAchievement, which must be called before LoadUserAchievements.
 * The Increase methods bump a counter and map it through CountColor to a colour. The per-level
 * flags, set during play, and the game data from DoNewGame feed FinishedLevel. Every rise goes
 * through Raise, which unlocks each step through GameManager and never lowers a colour.
 */
package nl.selriro.mortalskieser;

import android.content.SharedPreferences;

import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;

/**
 * The nine achievements, each a colour that only rises. Every colour reached is unlocked on
 * OpenFeint with the id Sync_OpenFeint_Achievements uses: the bronze id, plus 10 for silver and
 * 20 for gold.
 */
public class MSAchievement {
	
	public EAchievementColor Finish = EAchievementColor.ENone;
	public EAchievementColor Kills = EAchievementColor.ENone;
	public EAchievementColor SquadronKills = EAchievementColor.ENone;
	public EAchievementColor Untouchable = EAchievementColor.ENone;
	public EAchievementColor KamikazeKills = EAchievementColor.ENone;
	public EAchievementColor Victory = EAchievementColor.ENone;
	public EAchievementColor Streak = EAchievementColor.ENone;
	public EAchievementColor TankKills = EAchievementColor.ENone;
	public EAchievementColor Purist = EAchievementColor.ENone;
	
	/**
	 * Running totals over all games. They are saved with the colours, so progress toward the next
	 * threshold survives a restart.
	 */
	public int CurrentKills;
	public int CurrentSquadronKills;
	public int CurrentKamikazeKills;
	public int CurrentTankKills;
	
	/**
	 * Kill thresholds for bronze, silver and gold. CountColor needs each trio in rising order.
	 */
	int KillsBronze = 250;
	int KillsSilver = 1000;
	int KillsGold = 3000;
	int SquadronKillsBronze = 5;
	int SquadronKillsSilver = 25;
	int SquadronKillsGold = 75;
	int KamikazeKillsBronze = 25;
	int KamikazeKillsSilver = 100;
	int KamikazeKillsGold = 300;
	int TankKillsBronze = 25;
	int TankKillsSilver = 100;
	int TankKillsGold = 300;
	
	/**
	 * Set by InitAchievement. Loading reads through it, so it must be set first.
	 */
	SharedPreferences mDefaults;
	boolean mPuristLevel;
	boolean mUntouchableKilledLevel;
	/**
	 * mStartLevel, mDifficulty and mLevelsInRow describe the current game only and are never
	 * saved.
	 */
	int mStartLevel;
	int mDifficulty;
	int mLevelsInRow;
	
	public void InitAchievement(SharedPreferences defaults)
	{
		mDefaults = defaults;
	}
	
	public void LoadUserAchievements()
	{
		// These keys must match those written in SaveUserAchievements. A key that is missing reads
		// as 0.
		Finish = LoadColor("AchFinish");
		Kills = LoadColor("AchKills");
		SquadronKills = LoadColor("AchSquadron");
		Untouchable = LoadColor("AchUntouchable");
		KamikazeKills = LoadColor("AchKamikaze");
		Victory = LoadColor("AchVictory");
		Streak = LoadColor("AchStreak");
		TankKills = LoadColor("AchTank");
		Purist = LoadColor("AchPurist");
		CurrentKills = mDefaults.getInt("AchCurKills", 0);
		CurrentSquadronKills = mDefaults.getInt("AchCurSquadron", 0);
		CurrentKamikazeKills = mDefaults.getInt("AchCurKamikaze", 0);
		CurrentTankKills = mDefaults.getInt("AchCurTank", 0);
	}
	
	EAchievementColor LoadColor(String key)
	{
		return EAchievementColor.fromValue(mDefaults.getInt(key, 0));
	}
	
	/**
	 * Writes into the caller's editor; the caller commits.
	 */
	public void SaveUserAchievements(SharedPreferences.Editor editor)
	{
		editor.putInt("AchFinish", Finish.value());
		editor.putInt("AchKills", Kills.value());
		editor.putInt("AchSquadron", SquadronKills.value());
		editor.putInt("AchUntouchable", Untouchable.value());
		editor.putInt("AchKamikaze", KamikazeKills.value());
		editor.putInt("AchVictory", Victory.value());
		editor.putInt("AchStreak", Streak.value());
		editor.putInt("AchTank", TankKills.value());
		editor.putInt("AchPurist", Purist.value());
		editor.putInt("AchCurKills", CurrentKills);
		editor.putInt("AchCurSquadron", CurrentSquadronKills);
		editor.putInt("AchCurKamikaze", CurrentKamikazeKills);
		editor.putInt("AchCurTank", CurrentTankKills);
	}
	
	/**
	 * Returns the higher of the two colours, unlocking each colour passed on the way.
	 */
	EAchievementColor Raise(EAchievementColor current, EAchievementColor reached, int BronzeID)
	{
		// Unlocks every step above current up to reached, lowest first, each with the id BronzeID
		// + (c - 1) * 10. A jump over two colours therefore sends two ids in one call. When
		// reached is not higher, the loop is empty and nothing is sent.
		for(int c = current.value() + 1; c <= reached.value(); c++)
			GameManager.sharedDirector().AddOpenFeintAchievement(String.valueOf(BronzeID + (c - 1) * 10));
		return reached.value() > current.value() ? reached : current;
	}
	
	static EAchievementColor CountColor(int count, int bronze, int silver, int gold)
	{
		// Gold is tested first, so a count past several thresholds gets the highest colour. For
		// example, 1000 kills fails the 3000 test but meets 1000, giving silver.
		if(count >= gold)
			return EAchievementColor.EGold;
		if(count >= silver)
			return EAchievementColor.ESilver;
		if(count >= bronze)
			return EAchievementColor.EBronze;
		return EAchievementColor.ENone;
	}
	
	public void IncreaseKills()
	{
		// Raise runs on every kill, but it only sends an unlock when the counter has just crossed
		// a threshold.
		CurrentKills++;
		Kills = Raise(Kills, CountColor(CurrentKills, KillsBronze, KillsSilver, KillsGold), 186343);
	}
	
	public void IncreaseSquadronKills()
	{
		CurrentSquadronKills++;
		SquadronKills = Raise(SquadronKills, CountColor(CurrentSquadronKills, SquadronKillsBronze, SquadronKillsSilver, SquadronKillsGold), 186373);
	}
	
	public void IncreaseKamikazeKills()
	{
		CurrentKamikazeKills++;
		KamikazeKills = Raise(KamikazeKills, CountColor(CurrentKamikazeKills, KamikazeKillsBronze, KamikazeKillsSilver, KamikazeKillsGold), 186433);
	}
	
	public void IncreaseTankKills()
	{
		CurrentTankKills++;
		TankKills = Raise(TankKills, CountColor(CurrentTankKills, TankKillsBronze, TankKillsSilver, TankKillsGold), 186523);
	}
	
	/**
	 * True at the start of a level; any bonus used ends it.
	 */
	public void SetPuristLevel(boolean purist)
	{
		mPuristLevel = purist;
	}
	
	/**
	 * False at the start of a level; a hit on the player sets it.
	 */
	public void SetUntouchableKilledLevel(boolean killed)
	{
		mUntouchableKilledLevel = killed;
	}
	
	public void DoNewGame(int level, int difficulty)
	{
		mStartLevel = level;
		mDifficulty = difficulty;
		mLevelsInRow = 0;
	}
	
	/**
	 * Evaluates a finished level. The colour comes from the difficulty the game began with.
	 * Victory means the boss died inside the victory rush time; the streak needs three levels in
	 * a row in one game; finish needs level 7 in a game begun at level 1.
	 */
	public void FinishedLevel(int level, boolean victory)
	{
		// Difficulty below 50 gives bronze, 50 to 79 gives silver, and 80 and up gives gold; for
		// example, 60 gives silver.
		EAchievementColor color = EAchievementColor.EGold;
		if(mDifficulty < 50)
			color = EAchievementColor.EBronze;
		else if(mDifficulty < 80)
			color = EAchievementColor.ESilver;
		
		// Counts the levels finished since DoNewGame. From the third one on, each finished level
		// also raises the streak, but later calls send nothing unless the colour is higher.
		mLevelsInRow++;
		if(mPuristLevel)
			Purist = Raise(Purist, color, 186553);
		if(!mUntouchableKilledLevel)
			Untouchable = Raise(Untouchable, color, 186403);
		if(victory)
			Victory = Raise(Victory, color, 186463);
		if(mLevelsInRow >= 3)
			Streak = Raise(Streak, color, 186493);
		// Only a game begun at level 1 that finishes level 7 counts here.
		if(level == 7 && mStartLevel == 1)
			Finish = Raise(Finish, color, 186313);
	}
	
	public void LazyAchieverUnLockAll()
	{
		// Sets the colours directly without Raise, so nothing is unlocked through GameManager
		// here.
		Finish = Kills = SquadronKills = Untouchable = KamikazeKills = EAchievementColor.EGold;
		Victory = Streak = TankKills = Purist = EAchievementColor.EGold;
	}
	
	EAchievementColor[] All()
	{
		// Nine entries in this order; HasAllAchievements compares the count with 9.
		return new EAchievementColor[] { Finish, Kills, SquadronKills, Untouchable, KamikazeKills, Victory, Streak, TankKills, Purist };
	}
	
	public boolean HasAllAchievements(EAchievementColor color)
	{
		return NrAchievements(color) == 9;
	}
	
	/**
	 * Counts the achievements that reached at least this colour.
	 */
	public int NrAchievements(EAchievementColor color)
	{
		int Nr = 0;
		for(EAchievementColor Achieved : All())
		{
			if(Achieved.value() >= color.value())
				Nr++;
		}
		return Nr;
	}
}
