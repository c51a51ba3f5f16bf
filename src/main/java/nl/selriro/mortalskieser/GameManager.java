/*
 * Central game state for a vertical scrolling shooter, kept in one lazily created singleton. It
 * holds settings, best scores, XP and purchase flags that are read from and written to the
 * "MSuserdef" SharedPreferences. It also holds per-level counters and the lists of live bullets,
 * enemies, bosses, bonuses, bombs, texts and plane strings. InitNewGame or InitGame resets that
 * state before play. Each CreateEnemies call then counts one tick, tunes shootEnemyFactor, counts
 * down to the end boss, spawns timed random enemies and walks the level table as the background
 * position grows. Best scores and achievement progress are pushed to OpenFeint leaderboards and
 * achievements when the user is online and logged in.
 */
package nl.selriro.mortalskieser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EMenuItem;
import nl.selriro.mortalskieser.EMenuItem.EPathType;
import nl.selriro.mortalskieser.EMenuItem.EPlaneType;
import nl.selriro.mortalskieser.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieser.EMenuItem.ETempTextType;
import nl.selriro.mortalskieser.EMenuItem.MegaBomb;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;
import nl.selriro.mortalskieser.Enemies.HelicopterEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

/**
 * Singleton with a protected constructor. sharedDirector creates the instance on first use, while
 * Instance only returns it, so Instance gives null until sharedDirector has run once.
 */
public class GameManager {
	
	private static GameManager _instance;
	public boolean AfterPlayingReturningToMenu;
	EBonusType AvailableBonus;
	boolean BackGroundMusicSound;
	int BackGroundVol;
	boolean BossKilled;
	long BullitsDestroyed;
	long BullitsTotal;
	int CalX;
	int CalY;
	EBonusType CurrentBonus;
	/**
	 * Number of CreateEnemies calls since InitGame. RequestExplosion measures its spacing against
	 * this counter.
	 */
	long CurrentTicks;
	public int Difficulty;
	/**
	 * Derived from Difficulty in LoadUserDefaults and never persisted. It equals Difficulty up to
	 * 77 and grows faster above that.
	 */
	public int DifficultyWeighted;
	boolean EndBossScene;
	long Enemie1Destroyed;
	long Enemie1Total;
	public long Enemie2Destroyed;
	public long Enemie2Total;
	public long Enemie3Destroyed;
	public long Enemie3Total;
	long Enemie4Destroyed;
	long Enemie4Total;
	public long Enemie5Destroyed;
	public long Enemie5Total;
	public long Enemie6Destroyed;
	public long Enemie6Total;
	public long Enemie7Destroyed;
	public long Enemie7Total;
	public long Enemie8Destroyed;
	public long Enemie8Total;
	long Enemie9Destroyed;
	long Enemie9Total;
	int EnemiesBackGroundTotal;
	/**
	 * Number of extra kills CreateBonus waits for beyond LastEnemiesDestroyed. InitGame sets it
	 * from Difficulty and Level.
	 */
	int EnemiesDestroyedBonus;
	/**
	 * Period, in CreateRandomEnemies calls, between random enemy spawns. InitGame sets it to 265
	 * minus ten times Level.
	 */
	int EnemyCreateCount;
	int EnemyCreateLoop;
	int ExtraPointLivesGiven;
	boolean FXSound;
	int FXVol;
	boolean GameFinishedClicked;
	int GameFinishedTicks;
	public boolean GameOver;
	int GameOverTicks;
	/**
	 * Offset of the current 6-int record in the current level row, so it is normally a multiple of
	 * 6. The value 9990 marks the level list as finished.
	 */
	int GroundEnemyIndex;
	boolean HelicoptersPresent;
	boolean InstantBonus;
	boolean IsLevelFinished;
	int KillTime;
	boolean KilledTimeAdded;
	long LastEnemiesDestroyed;
	long LastExplosionTicks;
	int LevelFinished;
	public int LevelXP;
	int LevelsPlayedSinceLastReviewDenied;
	int Lives;
	/**
	 * Health bonuses handed out instead of a string's own bonus in the current level.
	 * HandlePlaneStrings caps this at 3, and InitGame sets it back to 0.
	 */
	int MerciHealths;
	boolean MotionControl;
	EPlaneType PlaneType;
	long PreviousLevelScore;
	boolean ReviewGiven;
	long RocketsDestroyed;
	long RocketsTotal;
	public long Score;
	long ScoreLevel1;
	long ScoreLevel2;
	long ScoreLevel3;
	long ScoreLevel4;
	long ScoreLevel5;
	long ScoreLevel6;
	long ScoreLevel7;
	long ScoreTotal;
	public int TapJoyXP;
	/**
	 * Ticks left before the end boss appears once EndBossScene is set. CreateEnemies counts it
	 * down and stops at -130, and -1 marks a boss already spawned.
	 */
	int TickTillEndBoss;
	int TotalLevelsPlayed;
	public int TotalXP;
	public int XPArmor;
	public int XPBonusTime;
	public int XPBullitStrength;
	public int XPSpeed;
	boolean lazyachieverboughed;
	boolean lockpickerboughed;
	boolean megadiscountboughed;
	boolean morediscountboughed;
	boolean morewingsboughed;
	public int nrEnemiesLeftLvl5;
	/**
	 * Scales enemy shooting elsewhere. InitGame sets it to 2.0, and CreateEnemies lowers it in
	 * steps as the background advances.
	 */
	public float shootEnemyFactor;
	boolean xp10boughed;
	boolean xp20boughed;
	boolean xp40boughed;
	SharedPreferences defaults;
	public MSAchievement UserAchievement;
	/**
	 * One-based level number. It indexes LevelsGroundEnemies[Level-1], so only 1 to 7 are valid
	 * wherever the level table is read.
	 */
	public int Level;
	EMenuItem CurentItem;
	public GameScene GameScenePtr;
	public InAppStoreScene AppStoreScenePtr;
	public Player PlayerPtr;
	/**
	 * Seven rows of 2000 ints, one row per level, in 6-int records. Everything after a level's
	 * data stays 0.
	 */
	int[][] LevelsGroundEnemies;
	
	ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit> mEnemyBullitList;
	public ArrayList<Enemy> mEnemyList;
	public ArrayList<GroundEnemy> mGroundEnemyList;
	ArrayList<Explosion> mExplosionList;
	public ArrayList<Boss> mBossList;
	ArrayList<Bonus> mBonusList;
	ArrayList<MegaBomb> mBombList;
	ArrayList<CarpetBomb> mCarpetBombList;
	ArrayList<TempText> mTextList;
	/**
	 * One PlaneString per string id currently in play. CreateGroundEnemies adds them, and
	 * HandlePlaneStrings removes them when finished or escaped.
	 */
	ArrayList<PlaneString> mPlanesStrings;
	
	//SMOKE
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	/**
	 * Order matters here: defaults must exist before the achievement init, and UserAchievement
	 * must exist before LoadUserDefaults, because LoadUserDefaults calls
	 * UserAchievement.LoadUserAchievements.
	 */
	protected GameManager()
	{
		// Needs the cocos2d director to already hold an activity; otherwise the preferences cannot
		// be opened and the singleton cannot be built.
		defaults = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", Context.MODE_PRIVATE);
		 UserAchievement = new MSAchievement();
		 UserAchievement.InitAchievement(defaults);
		 
		LoadUserDefaults();
		
		Level = 1;
		CurentItem = EMenuItem.ENewGame;
		GameScenePtr = null;
		
		// Allocated before createLevels copies into it. Java zero-fills the unused tail of each
		// row, which the level readers rely on.
		LevelsGroundEnemies = new int[7][2000];
		createLevels();
				
		mBullitList = new ArrayList<Bullit>(); 
		mEnemyBullitList = new ArrayList<Bullit>();
		mEnemyList =  new ArrayList<Enemy>();
		mGroundEnemyList =  new ArrayList<GroundEnemy>();
		mExplosionList =  new ArrayList<Explosion>();
		mBossList = new ArrayList<Boss>();
		mBonusList = new ArrayList<Bonus>(); 
		mBombList =  new ArrayList<MegaBomb>();
		mCarpetBombList = new ArrayList<CarpetBomb>();
		mTextList = new ArrayList<TempText>();
		mPlanesStrings = new ArrayList<PlaneString>();
	
		// Four smoke holders at the corners of a 100-unit square. getFreeSmokeParticle hands out
		// the game scene's own holders, not these.
		mSmokeParticle1 = ParticleHolder.sprite("fire.png");
		mSmokeParticle1.setPosition(100,100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle2 = ParticleHolder.sprite("fire.png");
		mSmokeParticle2.setPosition(200,100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle3 = ParticleHolder.sprite("fire.png");
		mSmokeParticle3.setPosition(200,200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle4 = ParticleHolder.sprite("fire.png");
		mSmokeParticle4.setPosition(100,200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
	}
	
	/**
	 * Plain level data: records of x, y, enemy sort, path sort, string id and bonus sort, in
	 * ascending y. The zeros after the last record close each list.
	 */
	void createLevels()
	{
		// Each of the seven rows holds 20 records of 6 ints, which is 120 values, far below the
		// 2000 slots per level.
		int[][] Levels = {
			{ 80, 200, 100, 0, 0, 0,
			  240, 400, 100, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  60, 1000, 200, 0, 1, 2,
			  60, 1030, 200, 0, 1, 2,
			  60, 1060, 200, 0, 1, 2,
			  250, 1500, 103, 0, 0, 0,
			  100, 1900, 301, 1, 0, 0,
			  200, 2400, 302, 0, 0, 0,
			  260, 3000, 1, 0, 0, 0,
			  200, 3500, 101, 0, 0, 0,
			  260, 4000, 200, 1, 2, 4,
			  260, 4030, 200, 1, 2, 4,
			  260, 4060, 200, 1, 2, 4,
			  160, 5000, 102, 0, 0, 0,
			  80, 5600, 0, 0, 0, 0,
			  120, 6200, 200, 2, 3, 6,
			  120, 6230, 200, 2, 3, 6,
			  240, 7000, 301, 2, 0, 0,
			  160, 7800, 100, 0, 0, 0 },
			{ 240, 200, 100, 0, 0, 0,
			  80, 400, 100, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  260, 1000, 200, 0, 1, 6,
			  260, 1030, 200, 0, 1, 6,
			  260, 1060, 200, 0, 1, 6,
			  70, 1500, 103, 0, 0, 0,
			  220, 1900, 301, 1, 0, 0,
			  120, 2400, 302, 0, 0, 0,
			  60, 3000, 1, 0, 0, 0,
			  120, 3500, 101, 0, 0, 0,
			  60, 4000, 200, 1, 2, 3,
			  60, 4030, 200, 1, 2, 3,
			  60, 4060, 200, 1, 2, 3,
			  160, 5000, 102, 0, 0, 0,
			  240, 5600, 0, 0, 0, 0,
			  200, 6200, 200, 2, 3, 5,
			  200, 6230, 200, 2, 3, 5,
			  80, 7000, 301, 2, 0, 0,
			  160, 7800, 100, 0, 0, 0 },
			{ 80, 200, 100, 0, 0, 0,
			  240, 400, 100, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  60, 1000, 200, 0, 1, 1,
			  60, 1030, 200, 0, 1, 1,
			  60, 1060, 200, 0, 1, 1,
			  250, 1500, 103, 0, 0, 0,
			  100, 1900, 301, 1, 0, 0,
			  200, 2400, 302, 0, 0, 0,
			  260, 3000, 1, 0, 0, 0,
			  200, 3500, 101, 0, 0, 0,
			  260, 4000, 200, 1, 2, 5,
			  260, 4030, 200, 1, 2, 5,
			  260, 4060, 200, 1, 2, 5,
			  160, 5000, 102, 0, 0, 0,
			  80, 5600, 0, 0, 0, 0,
			  120, 6200, 200, 2, 3, 8,
			  120, 6230, 200, 2, 3, 8,
			  240, 7000, 301, 2, 0, 0,
			  160, 7800, 100, 0, 0, 0 },
			{ 240, 200, 101, 0, 0, 0,
			  80, 400, 101, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  260, 1000, 200, 0, 1, 8,
			  260, 1030, 200, 0, 1, 8,
			  260, 1060, 200, 0, 1, 8,
			  70, 1500, 103, 0, 0, 0,
			  220, 1900, 301, 1, 0, 0,
			  120, 2400, 302, 0, 0, 0,
			  60, 3000, 1, 0, 0, 0,
			  120, 3500, 101, 0, 0, 0,
			  60, 4000, 200, 1, 2, 2,
			  60, 4030, 200, 1, 2, 2,
			  60, 4060, 200, 1, 2, 2,
			  160, 5000, 102, 0, 0, 0,
			  240, 5600, 0, 0, 0, 0,
			  200, 6200, 200, 2, 3, 3,
			  200, 6230, 200, 2, 3, 3,
			  80, 7000, 301, 2, 0, 0,
			  160, 7800, 101, 0, 0, 0 },
			{ 80, 200, 102, 0, 0, 0,
			  240, 400, 102, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  60, 1000, 200, 0, 1, 4,
			  60, 1030, 200, 0, 1, 4,
			  60, 1060, 200, 0, 1, 4,
			  250, 1500, 103, 0, 0, 0,
			  100, 1900, 301, 1, 0, 0,
			  200, 2400, 302, 0, 0, 0,
			  260, 3000, 1, 0, 0, 0,
			  200, 3500, 101, 0, 0, 0,
			  260, 4000, 200, 1, 2, 6,
			  260, 4030, 200, 1, 2, 6,
			  260, 4060, 200, 1, 2, 6,
			  160, 5000, 102, 0, 0, 0,
			  80, 5600, 0, 0, 0, 0,
			  120, 6200, 200, 2, 3, 1,
			  120, 6230, 200, 2, 3, 1,
			  240, 7000, 301, 2, 0, 0,
			  160, 7800, 102, 0, 0, 0 },
			{ 240, 200, 103, 0, 0, 0,
			  80, 400, 103, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  260, 1000, 200, 0, 1, 3,
			  260, 1030, 200, 0, 1, 3,
			  260, 1060, 200, 0, 1, 3,
			  70, 1500, 103, 0, 0, 0,
			  220, 1900, 301, 1, 0, 0,
			  120, 2400, 302, 0, 0, 0,
			  60, 3000, 1, 0, 0, 0,
			  120, 3500, 101, 0, 0, 0,
			  60, 4000, 200, 1, 2, 1,
			  60, 4030, 200, 1, 2, 1,
			  60, 4060, 200, 1, 2, 1,
			  160, 5000, 102, 0, 0, 0,
			  240, 5600, 0, 0, 0, 0,
			  200, 6200, 200, 2, 3, 7,
			  200, 6230, 200, 2, 3, 7,
			  80, 7000, 301, 2, 0, 0,
			  160, 7800, 103, 0, 0, 0 },
			{ 80, 200, 101, 0, 0, 0,
			  240, 400, 101, 0, 0, 0,
			  160, 700, 0, 0, 0, 0,
			  60, 1000, 200, 0, 1, 5,
			  60, 1030, 200, 0, 1, 5,
			  60, 1060, 200, 0, 1, 5,
			  250, 1500, 103, 0, 0, 0,
			  100, 1900, 301, 1, 0, 0,
			  200, 2400, 302, 0, 0, 0,
			  260, 3000, 1, 0, 0, 0,
			  200, 3500, 101, 0, 0, 0,
			  260, 4000, 200, 1, 2, 7,
			  260, 4030, 200, 1, 2, 7,
			  260, 4060, 200, 1, 2, 7,
			  160, 5000, 102, 0, 0, 0,
			  80, 5600, 0, 0, 0, 0,
			  120, 6200, 200, 2, 3, 2,
			  120, 6230, 200, 2, 3, 2,
			  240, 7000, 301, 2, 0, 0,
			  160, 7800, 101, 0, 0, 0 },
		};
		// Copies only Levels[i].length values (120), so slot 120 onward stays 0. Index 121, the y
		// of the record after the last one, therefore reads 0.
		for (int i = 0; i < 7; i++)
			System.arraycopy(Levels[i], 0, LevelsGroundEnemies[i], 0, Levels[i].length);
	}

	/**
	 * Synchronized lazy creation, so concurrent first callers still get a single instance. The
	 * first call runs the constructor, which loads preferences and level data.
	 */
	public static synchronized GameManager sharedDirector()
	{
		if(_instance == null)
		{
			_instance = new GameManager();
		}

		return _instance;
	}
	
	public static synchronized GameManager Instance()
	{
		return _instance;
	}
	
	/**
	 * Reads every persisted value, with defaults for first launch: Difficulty 50, TotalXP 41, each
	 * XP stat 10, music and effects on, motion control off. It then recomputes DifficultyWeighted.
	 */
	public void LoadUserDefaults()
	{
		
		ScoreTotal = defaults.getLong("MS_SL0", 0);
		ScoreLevel1 = defaults.getLong("MS_SL1", 0);
		ScoreLevel2 = defaults.getLong("MS_SL2", 0);
		ScoreLevel3 = defaults.getLong("MS_SL3", 0);
		ScoreLevel4 = defaults.getLong("MS_SL4", 0);
		ScoreLevel5 = defaults.getLong("MS_SL5", 0);
		ScoreLevel6 = defaults.getLong("MS_SL6", 0);
		ScoreLevel7 = defaults.getLong("MS_SL7", 0);
		
		BackGroundMusicSound = defaults.getBoolean("BackGroundOn", true);
		FXSound = defaults.getBoolean("FXOn", true);
		MotionControl = defaults.getBoolean("Motion", false);
		InstantBonus = defaults.getBoolean("InstantBon", true);
		
		CalX = defaults.getInt("CalX", 0);
		CalY = defaults.getInt("CalY", 0);
		BackGroundVol = defaults.getInt("BackGroundVol", 35);
		FXVol = defaults.getInt("FXVol", 60);
		
		Difficulty = defaults.getInt("Difficulty", 50);
		LevelFinished = defaults.getInt("LevelFinished", 0);
		TotalLevelsPlayed = defaults.getInt("TotalLevelsPlayed", 0);
		
		TotalXP = defaults.getInt("TotalXP", 41);
		XPBullitStrength = defaults.getInt("XPBullitStrength", 10);
		XPSpeed = defaults.getInt("XPSpeed", 10);
		XPArmor = defaults.getInt("XPArmor", 10);
		XPBonusTime = defaults.getInt("XPBonusTime", 10);
		TapJoyXP = defaults.getInt("TapJoyXP", 0);
		
		xp10boughed = defaults.getBoolean("xp1b", false);
		xp20boughed = defaults.getBoolean("xp2b", false);
		xp40boughed = defaults.getBoolean("xp4b", false);
		lockpickerboughed  = defaults.getBoolean("lpb", false);
		morewingsboughed  = defaults.getBoolean("mwb", false);
		lazyachieverboughed  = defaults.getBoolean("lab", false);
		morediscountboughed  = defaults.getBoolean("modb", false);
		megadiscountboughed  = defaults.getBoolean("medb", false);
		
		UserAchievement.LoadUserAchievements();
		
		// Only mutes or unmutes sound when a SoundManager already exists, so loading preferences
		// does not create one through sharedDirector.
		if(SoundManager.Instance() != null){
		SoundManager.sharedDirector().SetFXMute(!FXSound);
			SoundManager.sharedDirector().SetMusicMute(!BackGroundMusicSound);
		}
		//Weighted difficulty
		DifficultyWeighted = Difficulty;
		// Worked values: Difficulty 80 gives 8*8*1.3 = 83.2, so 83. Difficulty 90 gives 105.
		// Difficulty 91 uses the second formula, 9.1*9.1*2 - 57 = 108.62, so 108. Difficulty 100
		// gives 143.
		if(Difficulty > 77 && Difficulty <=90)
			DifficultyWeighted = (int) ((Difficulty/10.0) * (Difficulty/10.0) * 1.3);
		else if(Difficulty > 90 )
			DifficultyWeighted = (int) ((Difficulty/10.0) * (Difficulty/10.0)*2.0 - 57.0);
		
	}
	
	/**
	 * Writes back the same keys LoadUserDefaults reads. DifficultyWeighted is not stored because
	 * it is rebuilt from Difficulty on load.
	 */
	public void SaveUserDefaults()
	{
		
		SharedPreferences.Editor editor2 = defaults.edit();
		
		editor2.putBoolean("BackGroundOn",BackGroundMusicSound);    
		editor2.putBoolean("FXOn",FXSound); 
		editor2.putBoolean("Motion",MotionControl);
		editor2.putBoolean("InstantBon",InstantBonus);
		
		editor2.putLong("MS_SL0",ScoreTotal); 
		editor2.putLong("MS_SL1",ScoreLevel1);
		editor2.putLong("MS_SL2",ScoreLevel2);
		editor2.putLong("MS_SL3",ScoreLevel3); 
		editor2.putLong("MS_SL4",ScoreLevel4); 
		editor2.putLong("MS_SL5",ScoreLevel5); 
		editor2.putLong("MS_SL6",ScoreLevel6); 
		editor2.putLong("MS_SL7",ScoreLevel7); 
		
		editor2.putBoolean("xp1b",xp10boughed);
		editor2.putBoolean("xp2b",xp20boughed);
		editor2.putBoolean("xp4b",xp40boughed);
		editor2.putBoolean("lpb",lockpickerboughed);
		editor2.putBoolean("mwb",morewingsboughed);
		editor2.putBoolean("lab",lazyachieverboughed);
		editor2.putBoolean("modb",morediscountboughed);
		editor2.putBoolean("medb",megadiscountboughed);
		
		editor2.putInt("CalX",CalX);
		editor2.putInt("CalY",CalY);
		editor2.putInt("BackGroundVol",BackGroundVol);
		editor2.putInt("FXVol",FXVol);
		
		editor2.putInt("Difficulty",Difficulty);
		editor2.putInt("LevelFinished",LevelFinished);
		editor2.putInt("TotalLevelsPlayed",TotalLevelsPlayed);
		
		editor2.putInt("TotalXP",TotalXP);
		editor2.putInt("XPBullitStrength",XPBullitStrength);
		editor2.putInt("XPSpeed",XPSpeed);
		editor2.putInt("XPArmor",XPArmor);
		editor2.putInt("XPBonusTime",XPBonusTime);
		
		editor2.putInt("TapJoyXP",TapJoyXP);
		
		// Achievements are written into the same editor before commit, so they land in the
		// preferences in the same commit as the settings and scores.
		UserAchievement.SaveUserAchievements(editor2);
		editor2.commit();
		
	}
	
	/**
	 * Forwards the hit to every string with a matching id. StringExists keeps CreateGroundEnemies
	 * from adding a second string with the same id.
	 */
	public void PlaneDestroyed(int StringID, CGPoint Pos)
	{
		for ( PlaneString PlaneStr : mPlanesStrings )
		{
			if(StringID == PlaneStr.GetStringID())
				PlaneStr.PlaneDestroyed(Pos);
		}
	}
	
	/**
	 * Starts the victory timer from zero; InitGame leaves KillTime at -1 until this runs. The
	 * scene's "tickVictoryTime" selector then fires every 30 seconds, so GameScenePtr must be set.
	 */
	public void StartVictoryRushTimer()
	{
		KillTime = 0;
		GameScenePtr.schedule("tickVictoryTime",30.0f);
	}
	public void UnscheduleVictoryRushTimer()
	{
		GameScenePtr.unschedule("tickVictoryTime");
	}
	
	/**
	 * Stores the bonus and then applies it to the player, so PlayerPtr must be set. EBonusNone
	 * hides the shield and both wingmen. Each other handled bonus starts its effect and drops the
	 * purist achievement for the level. Unlisted types are only stored.
	 */
	public void SetCurrentBonus(EBonusType type)
	{
		CurrentBonus = type;
		switch (CurrentBonus) {
		case EBonusNone:
			//Deactivate powerups
			PlayerPtr.mShield.setVisible(false);
			PlayerPtr.mLeftWingMan.setVisible(false);
			PlayerPtr.mRightWingMan.setVisible(false);
			break;
		case EBonusInvulnarable:
			PlayerPtr.InitInvulnarabilityBonus();
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusShield:
			PlayerPtr.InitShieldBonus();
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusBomb:
			// The mega bomb starts 10 units above the player's current position.
			AddBomb( new MegaBomb(PlayerPtr.getPosition().x, PlayerPtr.getPosition().y + 10));
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusWingman:
			PlayerPtr.InitWingManBonus();
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusCarpetBomb:
			PlayerPtr.InitCarpetBombBonus();
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		case EBonusMiniGun:
			PlayerPtr.InitMiniGunBonus();
			//Deactivate Achievement purist
			UserAchievement.SetPuristLevel(false);
			break;
		default:
			break;
		}
		
	}
	
	public boolean RequestExplosion()
	{
		//Limit explosions to one per 13 ticks
		// The check is strict, so with LastExplosionTicks 0 the first explosion is allowed at tick
		// 14. CurrentTicks only advances in CreateEnemies.
		if(LastExplosionTicks + 13 < CurrentTicks)
		{
			// Worked spacing: a grant at tick 14 sets LastExplosionTicks to 14, so the next grant
			// needs CurrentTicks above 27, which is tick 28.
			LastExplosionTicks = CurrentTicks;
			return true;
		}
		return false;
		
	}
	
	/**
	 * InitGame resets this to EBonusNone, while CleanUpGameScene sets it to null.
	 */
	public void SetAvailableBonus(EBonusType NewBonus)
	{
		AvailableBonus = NewBonus;
	}
	
	public EBonusType GetAvailableBonus()
	{
		return AvailableBonus;
	}
	
	public EBonusType GetCurrentBonus()
	{
		return CurrentBonus;
	}
	
	/**
	 * Empties every entity list in place, so references other code holds to these lists stay
	 * valid. PlayerPtr and GameScenePtr are left untouched, unlike in CleanUpGameScene.
	 */
	public void ClearAllLists()
	{
		
		mBossList.removeAll(mBossList);
		mBullitList.removeAll(mBullitList);
		mEnemyBullitList.removeAll(mEnemyBullitList);
		mEnemyList.removeAll(mEnemyList);
		mBonusList.removeAll(mBonusList);
		mBombList.removeAll(mBombList);
		mCarpetBombList.removeAll(mCarpetBombList);
		mGroundEnemyList.removeAll(mGroundEnemyList);
		
		mExplosionList.removeAll(mExplosionList);
		mPlanesStrings.removeAll(mPlanesStrings);
		mTextList.removeAll(mTextList);
		
	}
	
	/**
	 * One call is one tick. The order is: tick count, shooting factor, end boss countdown, then
	 * random spawns followed by spawns from the level table.
	 */
	public void CreateEnemies(int BackGroundPos)
	{
		CurrentTicks++;
		
		// The factor is only recomputed while it is above 0.8. Once it reaches 0.8 it stays there.
		// A BackGroundPos of 0 or less leaves it unchanged.
		if(shootEnemyFactor > 0.8)
		{
			// Example: after InitGame the factor is 2.0. A position of 1200 sets it to 1.4, 2100
			// sets it to 1.0, and beyond 2500 it becomes 0.8 for the rest of the level.
			if(BackGroundPos>2500)
				shootEnemyFactor = 0.8f;
			else if(BackGroundPos>2000)
				shootEnemyFactor = 1.0f;
			else if(BackGroundPos>1500)
				shootEnemyFactor = 1.2f;
			else if(BackGroundPos>1000)
				shootEnemyFactor = 1.4f;
			else if(BackGroundPos>500)
				shootEnemyFactor = 1.6f;
			else if(BackGroundPos>0)
				shootEnemyFactor = 1.8f;
		
		}
		
		// EndBossScene is switched on by CreateGroundEnemies at position 8500 with TickTillEndBoss
		// at 330, so the boss appears 330 ticks later. The -130 floor keeps the counter from
		// running on without limit.
		if(EndBossScene)
		{
			if(TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			if(TickTillEndBoss == 0)
			{
				Boss newBoss;
				boolean FinalBoss = true;
				// Level 3 gets a rotating enemy instead of a Boss.
				if(Level == 3)//Rotating end boss
				{
					RotatingEnemy newEnemy = new RotatingEnemy();
					newEnemy.InitRotatingEnemy(320, 480, ERotatingEnemyType.ERotBoss, EPathType.EPath1,0);
					AddEnemy(newEnemy);
				}
				else
				{
					// Level 6 has two boss waves. A boss still in mBossList when the countdown
					// hits zero makes the new one non-final. On every other level FinalBoss stays
					// true.
					if(Level == 6)
					{
						if(mBossList.size()>0)//if other boss exist final is false
						{
							FinalBoss = false;
							
						}
						else
							FinalBoss = true;
					}
					
					newBoss = new Boss();
					newBoss.InitBoss(Level, FinalBoss);
					AddBoss(newBoss);
				}
				
				// Setting -1 stops this zero test from firing again. On level 6 a final boss
				// re-arms the countdown to 110, so a second boss follows 110 ticks later and is
				// non-final if the first is still listed.
				TickTillEndBoss = -1;
				if(Level==6)
				{
					if(FinalBoss)
						TickTillEndBoss = 110;
				}
			}
				
		}
		// Random enemies are spawned before the scripted level entries of the same tick.
		CreateRandomEnemies(BackGroundPos);
		CreateGroundEnemies(BackGroundPos);
	}
	
	/**
	 * Spawns one random plane enemy every EnemyCreateCount calls. For example, Level 1 gives 255
	 * calls between spawns and Level 7 gives 195.
	 */
	public void CreateRandomEnemies(int BackGroundPos)
	{
		// Random enemies are only created while BackGroundPos is below 8500.
		if(BackGroundPos < 8500)
		{
	
			EnemyCreateLoop++;
		
			// An exact match is used, so the reset to 0 below is what lets the counter reach the
			// target again.
			if(EnemyCreateLoop == EnemyCreateCount)
			{
				// A new generator is seeded from the clock at each spawn, so the x and the type
				// depend on the current millisecond.
				long CurrentTime = System.currentTimeMillis();
				Random generator = new Random( CurrentTime );
			
				// x ranges from 20 to 299 and enemies start at y 500. RandomType ranges from 0 to 3.
				int RandomX = generator.nextInt(280)+20;
				
				int RandomType = generator.nextInt(4);
				
				Enemy NewEnemy = new Enemy();
				NewEnemy.InitEnemy(RandomX, 500, EEnemyType.fromValue(RandomType));//fromValue range 0 till 3
				AddEnemy(NewEnemy);
				EnemyCreateLoop = 0;
				
			}
		}
		
	}
	
    // Creates the enemies from the level data that have come within reach of the current backdrop position.
    // Each level entry holds 6 values: x, y, enemy sort, path sort, string id, bonus sort.
    public void CreateGroundEnemies(int BackGroundPos)
    {
        // The end boss scene starts only on a call where BackGroundPos is exactly 8500, and only
        // once per level, because EndBossScene stays set until InitGame.
        if (BackGroundPos==8500 && EndBossScene==false) {
            EndBossScene=true;
            TickTillEndBoss=330;
        }

        boolean EnemiesDone=false;
        // The bound test must stay before the array read: once the index is 9990 the short-circuit
        // stops the read at GroundEnemyIndex+1. A zero at GroundEnemyIndex+1, the y of the
        // closing entry, marks the end of the level list. Level is 1-based here, so it must be
        // at least 1.
        if (BossKilled==true || GroundEnemyIndex+6>1999 ||
                LevelsGroundEnemies[Level-1][GroundEnemyIndex+1]==0) EnemiesDone=true;
        // Spawns every pending record whose y is at most BackGroundPos + 40, so entries appear 40
        // units early. Several can come out in one call. At position 960 the record at y 1000
        // spawns, and the one at 1030 waits until 990.
        while (EnemiesDone==false &&
                LevelsGroundEnemies[Level-1][GroundEnemyIndex+1]<=BackGroundPos+40)
        {
            int x=LevelsGroundEnemies[Level-1][GroundEnemyIndex];

            // Entities normally enter at y 520. Only a record with y below 520 that is reached
            // once BackGroundPos is 480 or more keeps its own y.
            int y=520;
            if (LevelsGroundEnemies[Level-1][GroundEnemyIndex+1]<520 &&
                    BackGroundPos>=480) {
                y=LevelsGroundEnemies[Level-1][GroundEnemyIndex+1];
            }

            int enemysort=LevelsGroundEnemies[Level-1][GroundEnemyIndex+2];
            EPathType pathsort=EPathType.fromValue(LevelsGroundEnemies[Level-1][GroundEnemyIndex+3]);
            int Stringsort=LevelsGroundEnemies[Level-1][GroundEnemyIndex+4];
            EBonusType Bonussort= EBonusType.fromValue(LevelsGroundEnemies[Level-1][GroundEnemyIndex+5]);
            // enemysort selects the kind by band: 300 and up is a helicopter, 200 to 299 a
            // rotating enemy, 100 to 199 a plain Enemy, and below 100 a ground enemy. The band
            // base is subtracted to get the type value, so 102 becomes EEnemyType 2.
            if (enemysort>=300) {
                // A string is created once, at its first plane, and sized from the whole level. In
                // level 1, string 1 has records at 1000, 1030 and 1060, so it expects 3 planes and
                // carries bonus 2.
                if (Stringsort>0 && StringExists(Stringsort)==false) {
                    PlaneString NewString=new PlaneString();
                    NewString.InitPlaneString(Stringsort,GetNrPlanesWithID(Stringsort),Bonussort);
                    AddPlaneString(NewString);
                }

                HelicopterEnemy NewEn=new HelicopterEnemy();
                boolean Hoover;
                // A hovering chopper is encoded with an extra offset of 1.
                if (enemysort==(ERotatingEnemyType.ERotChopper.value()+301)) Hoover=true;
                else Hoover=false;
                if (Hoover)
                {NewEn.InitHelicopterEnemy(x, y, ERotatingEnemyType.fromValue(enemysort-301), pathsort,Stringsort,true);}
                else
                {NewEn.InitHelicopterEnemy(x, y, ERotatingEnemyType.fromValue(enemysort-300), pathsort,Stringsort,false);}
                AddEnemy(NewEn);
            }else
            if (enemysort>=200) {
                if (Stringsort>0 && StringExists(Stringsort)==false) {
                    PlaneString NewString=new PlaneString();
                    NewString.InitPlaneString(Stringsort,GetNrPlanesWithID(Stringsort),Bonussort);
                    AddPlaneString(NewString);
                }

                RotatingEnemy NewEn=new RotatingEnemy();
                NewEn.InitRotatingEnemy(x, y, ERotatingEnemyType.fromValue(enemysort-200), pathsort,Stringsort);
                AddEnemy(NewEn);
            } else
            if (enemysort>=100) {
                Enemy NewEn=new Enemy();NewEn.InitEnemy(x, y, EEnemyType.fromValue(enemysort-100));
                AddEnemy(NewEn);
            }
            else {GroundEnemy NewEn=new GroundEnemy();NewEn.InitEnemy(x,y, EGroundEnemyType.fromValue(enemysort));AddGroundEnemy(NewEn);}

            // Advances one record. If the y of the following record (offset 7) is 0, the list is
            // over and the index is set to the 9990 sentinel. The wrap to 0 applies only when
            // another record would not fit in the 2000-int row.
            if (GroundEnemyIndex+6>1999) {
                GroundEnemyIndex=0;
            }else

            if (LevelsGroundEnemies[Level-1][GroundEnemyIndex+7]==0) {
                // 9990 fails the 1999 bound test before the loop, so every later call ends at once
                // until InitGame sets the index back to 0.
                GroundEnemyIndex=9990;
                EnemiesDone=true;
            } else
                GroundEnemyIndex+=6;


        }

    }


    public void AddPlaneString(PlaneString Planes){
        mPlanesStrings.add(Planes);
    }

    public void AddBonus(Bonus NewBonus){
        mBonusList.add(NewBonus);
    }
    public void AddBullit(Bullit newBullit){
        mBullitList.add(newBullit);
    }

    public void AddText(TempText newTxt){
        mTextList.add(newTxt);
    }

    public void AddExplosion(Explosion newExp){
        mExplosionList.add(newExp);
    }
    public void AddBomb(MegaBomb newBomb){
        mBombList.add(newBomb);
    }

    // Only keeps track of the destroyed-enemy count at which the last bonus threshold was reached.
    public void CreateBonus(CGPoint Pos) {
        long TotalEnemiesDestroyed=Enemie1Destroyed+Enemie2Destroyed+Enemie3Destroyed+Enemie4Destroyed+Enemie5Destroyed+Enemie6Destroyed+Enemie7Destroyed+Enemie8Destroyed+Enemie9Destroyed;
        // Example: Difficulty 50 on Level 1 gives EnemiesDestroyedBonus = 1 + 4 + 1 = 6. The sixth
        // kill moves LastEnemiesDestroyed to 6, and the next threshold is 12.
        if (TotalEnemiesDestroyed>=LastEnemiesDestroyed+EnemiesDestroyedBonus) {
            LastEnemiesDestroyed=TotalEnemiesDestroyed;
        }
    }

    public void AddEnemyBullit(Bullit NewBullit)
    {
        mEnemyBullitList.add(NewBullit);
    }

    /**
     * Plain, rotating and helicopter enemies all share mEnemyList, and the rotating end boss of
     * level 3 is added here too. Ground enemies and bosses have their own lists.
     */
    public void AddEnemy(Enemy NewEnemy){mEnemyList.add(NewEnemy);}
    public void AddBoss(Boss NewBos) {mBossList.add(NewBos);}

    public void  AddGroundEnemy(GroundEnemy NewGroundEnemy) {mGroundEnemyList.add(NewGroundEnemy);}

    // Resets full game state before a fresh run or selected start level.
    public void InitNewGame() {
        this.Score=0L;
        // InitGame sets PreviousLevelScore again from the same zero score.
        PreviousLevelScore=Score;
        // A new run has 2 spare lives, except one started on level 7, which has none.
        this.Lives=2;
        if (Level==7) this.Lives=0;
        ExtraPointLivesGiven=0;
        InitGame();
        // Runs after InitGame has reset the level flags, and passes the starting level and chosen
        // difficulty.
        UserAchievement.DoNewGame(Level,Difficulty);

    }

    // Resets per-level combat and entity state.
    public void InitGame() {
        UserAchievement.SetPuristLevel(true);
        UserAchievement.SetUntouchableKilledLevel(false);
        PreviousLevelScore=Score;
        this.GameOverTicks=0;
        this.GameOver=false;
        this.MerciHealths=0;
        this.BossKilled=false;
        GroundEnemyIndex=0;
        this.IsLevelFinished=false;
        // Starting above 0.8 lets CreateEnemies recompute the shooting factor again for the new
        // level.
        this.shootEnemyFactor=2.0F;
        this.KillTime=-1;
        this.LevelXP=0;
        this.CurrentTicks=0L;
        this.LastExplosionTicks=0L;
        this.LastEnemiesDestroyed=0L;
        // Integer division: Difficulty 50 gives 50/33 = 1, so Level 3 needs 1 + 4 + 3 = 8 kills
        // per bonus step, and Difficulty 100 gives 3 + 4 + Level.
        this.EnemiesDestroyedBonus=(this.Difficulty/33)+4+this.Level;
        this.HelicoptersPresent=false;
        // Level 1 gives 255 and Level 7 gives 195, so random enemies come more often on later
        // levels.
        this.EnemyCreateCount=265-(this.Level*10);
        this.EnemyCreateLoop=0;
        this.EndBossScene=false;
        // The same 330 that CreateGroundEnemies sets when the end boss scene begins.
        this.TickTillEndBoss=330;
        this.Enemie1Total=0L;this.Enemie1Destroyed=0L;
        this.Enemie2Total=0L;this.Enemie2Destroyed=0L;
        this.Enemie3Total=0L;this.Enemie3Destroyed=0L;
        this.Enemie4Total=0L;this.Enemie4Destroyed=0L;
        this.Enemie5Total=0L;this.Enemie5Destroyed=0L;
        this.Enemie6Total=0L;this.Enemie6Destroyed=0L;
        this.Enemie7Total=0L;this.Enemie7Destroyed=0L;
        this.Enemie8Total=0L;this.Enemie8Destroyed=0L;
        this.BullitsTotal=0L;this.BullitsDestroyed=0L;
        this.RocketsTotal=0L;this.RocketsDestroyed=0L;
        this.CurrentBonus=EBonusType.EBonusNone;
        this.AvailableBonus=EBonusType.EBonusNone;

        // Lists are emptied last, after all counters are reset.
        ClearAllLists();
    }

	/**
	 * Drops the scene and player references as well as all entities. Code that uses PlayerPtr or
	 * GameScenePtr, such as SetCurrentBonus, HandlePlaneStrings and StartVictoryRushTimer, needs
	 * them set again first. Both bonus fields become null rather than EBonusNone until InitGame
	 * runs.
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
	 * Adds purchase and TapJoy bonuses to earned XP. Example: the default 41, plus xp10 (10) and
	 * mega discount (30), plus TapJoyXP 5, gives 86.
	 */
	public int GetTotalPlusBoughedXP()
	{
		int TotalPlusBoughed = TotalXP;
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
		
	/**
	 * Walks the string-id slot (offset 4) of each record of the current level and counts matches.
	 * The loop stops after the record whose y (offset 1) is 0. Level 1 string 2 appears at 4000,
	 * 4030 and 4060, so the result is 3.
	 */
	public int GetNrPlanesWithID(int StringID)
	{
		int Total = 0;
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
	 * Sends progress as a percentage with no callback, so the result of the upload is not observed
	 * here.
	 */
	public void UpdateOpenFeintAchievement(String OFAchievID, float perc)
	{
		Achievement OFAchievement = new Achievement(OFAchievID);
		OFAchievement.updateProgression(perc, null);
	}
	
	/**
	 * Loads the achievement first and unlocks it only if it is not yet unlocked. The unlock passes
	 * RESULT_OK to setResult on success and RESULT_CANCELED on failure, then calls finish.
	 */
	public void AddOpenFeintAchievement(final String OFAchieveID)
	{
		final Achievement OFAchievement = new Achievement(OFAchieveID);
		// Asynchronous: the unlock is issued only from the load success callback, after the
		// achievement turns out to be still locked.
		OFAchievement.load(new Achievement.LoadCB() {
			public void onSuccess() {
				if (OFAchievement.isUnlocked == false) {
					Achievement UnlockAchievement = new Achievement(OFAchieveID);
					UnlockAchievement.unlock(new Achievement.UnlockCB() {
						public void onSuccess(boolean newUnlock) {
							setResult(Activity.RESULT_OK);
							finish();
						}
						public void onFailure(String exceptionMessage) {
							setResult(Activity.RESULT_CANCELED);
							finish();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Level 1 to 7 updates that level's local best. Any other value, 0 as Sync passes, updates the
	 * total. Returns whether the local best rose; the caller must still call SaveUserDefaults to
	 * keep it.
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
		// Submission to the level's leaderboard happens whenever online and logged in with a
		// positive score, even if the local best did not improve. Example: with a best of 1000,
		// 800 returns false but is still submitted.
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
  			if (NewScore > 0)
			{
				Score score = new Score(NewScore, null);
				score.submitTo(LB, null);
			}			
		}
		return UpdateScores;
	}
	
	public void AddCarpetBomb(CarpetBomb NewCarpetBomb)
	{
		mCarpetBombList.add(NewCarpetBomb);		
	}
	
	/**
	 * True if any live target lies above the point inside a narrow upward cone, where |dy/dx|
	 * exceeds 3.333. Example: from (160,100), an enemy at (170,200) gives 100/10 = 10, which is a
	 * hit. One at (200,200) gives 2.5, which is not. Plane enemies are checked first, then ground
	 * enemies, then boss parts.
	 */
	public boolean RocketHasTarget(float xd, float yd)
	{
		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		Iterator<GroundEnemy> groundenemyEnumerator = sharedDirector().mGroundEnemyList.iterator();
		Iterator<Boss> bossEnumerator = sharedDirector().mBossList.iterator();
		
		int x = (int)xd;
		int y = (int)yd;

		while (enemyEnumerator.hasNext())
		{
			Enemy TestEnemy = enemyEnumerator.next();
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted || TestEnemy.IsDummy())
				continue;			

			int pl1_x = (int)TestEnemy.getPosition().x;
			int pl1_y = (int)TestEnemy.getPosition().y;
			
			// Targets at y 0 or below, or 480 or above, are ignored, as are those level with or
			// below the rocket.
			if (pl1_y <= 0 || pl1_y >= 480)
				continue;

			if (pl1_y <= y)
				continue;
						
			int diff_y = (pl1_y - y);
			int diff_x = pl1_x - x;
			
			float diff = 0;
			// A target straight above has dx 0. It counts as a hit before any division, so no
			// division by zero occurs.
			if (diff_x == 0)
				return true;
			else
			{
				diff = ((float)(diff_y) / (float)(diff_x));

				// dy is always positive here, so the sign of the ratio is the sign of dx. The two
				// branches together compare the absolute slope.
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
		
		while (bossEnumerator.hasNext())
		{
			Boss TestBoss = bossEnumerator.next();
			if (!TestBoss.addedToLayer)
				continue;
			// Only boss parts with health left, finished initialization and flagged as rocket
			// targets count. The continue statements inside skip to the next part.
			for (BossItem Item : TestBoss.BossItemList)
			{
				if (Item.Health > 0 && Item.InitItemDone && Item.IsRocketTarget())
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
		
		return false;
	}
	
	/**
	 * Deals 1000 damage to every live non-dummy plane enemy, every live ground enemy, and every
	 * destroyable entry of mBullitList. Nothing is removed from the lists here.
	 */
	public void RemoveAllEnemiesWhenBossKilled()
	{
		Iterator<Enemy> enemyEnumerator = sharedDirector().mEnemyList.iterator();
		Iterator<GroundEnemy> groundenemyEnumerator = sharedDirector().mGroundEnemyList.iterator();

		Iterator<Bullit> rocketEnumerator = sharedDirector().mBullitList.iterator();
		while (enemyEnumerator.hasNext())
		{
			Enemy TestEnemy = enemyEnumerator.next();
			if (!TestEnemy.addedToLayer || TestEnemy.ToBeDeleted || TestEnemy.IsDummy())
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
		
	/**
	 * Only raises the flag; InitGame clears it for the next level.
	 */
	public void FinishLevel()
	{
		IsLevelFinished = true;
	}
	

	
	/**
	 * Marks an escape on every string with that id. HandlePlaneStrings later drops the string
	 * without any reward.
	 */
	public void PlaneEscaped(int StringID)
	{
		Iterator<PlaneString> stringEnumerator = mPlanesStrings.iterator();
		while (stringEnumerator.hasNext())
		{
			PlaneString PlStr = stringEnumerator.next();
			if (StringID == PlStr.GetStringID())
			{
				PlStr.PlaneEscaped();				
			}
		}		
	}
	
	
	public boolean StringExists(int StringID)
	{
		Iterator<PlaneString> stringEnumerator = mPlanesStrings.iterator();
		while (stringEnumerator.hasNext())
		{
			PlaneString PlStr = stringEnumerator.next();
			if (StringID == PlStr.GetStringID())
				return true;
		}
		return false;
	}
		
	/**
	 * For each finished string it counts a squadron kill and drops a reward at the last plane's
	 * position. A string with a bonus normally drops that bonus. A player at a third of original
	 * health or less, with fewer than 3 mercy drops this level, gets health instead. A string
	 * without a bonus drops a strong bullet only while the gun weapon is below 3. Removal goes
	 * through the iterator, so the list can shrink during the walk.
	 */
	public void HandlePlaneStrings()
	{
		Iterator<PlaneString> stringEnumerator = mPlanesStrings.iterator();		
		while (stringEnumerator.hasNext())
		{
			PlaneString PlaneStr = stringEnumerator.next();			
			if (PlaneStr.IsAllDestroyed())
			{
				UserAchievement.IncreaseSquadronKills();
				EBonusType CurBon = PlaneStr.GetBonus();
				if (CurBon != EBonusType.EBonusNone)
				{
					// Example: with original health 90, health of 30 or less swaps the bonus for
					// health, at most three times per level.
					if (PlayerPtr.mHealth <= PlayerPtr.mOriginalHealth / 3 && MerciHealths < 3)
					{
						Bonus NewBonus = new Bonus();
						NewBonus.InitBonus(PlaneStr.GetLastPos(), EBonusType.EBonusHealth);
						AddBonus(NewBonus);
						MerciHealths += 1;				
					}
					else
					{
						Bonus NewBonus = new Bonus();
						NewBonus.InitBonus(PlaneStr.GetLastPos(), CurBon);
						AddBonus(NewBonus);					
					}
				}
				else
				{
					//Give strong bullit as return price
					if (PlayerPtr.GetGunWeapon() < 3)
					{
						Bonus NewBonus = new Bonus();
						NewBonus.InitBonus(PlaneStr.GetLastPos(), EBonusType.EBonusStrongBullit);
						AddBonus(NewBonus);						
					}
				}				
				// The "well done" text appears for every fully destroyed string, whether or not a
				// bonus dropped.
				TempText NewTmp = new TempText(GameScenePtr.GetTopSpriteMgr(), PlaneStr.GetLastPos().x, PlaneStr.GetLastPos().y, ETempTextType.EWellDone, 0, EBonusType.EBonusNone, EAchievementColor.ENone);				
				AddText(NewTmp);
				stringEnumerator.remove();
			}
			else if (PlaneStr.HasPlaneEscaped())
			{
				// Escaped strings are removed with no reward and no squadron kill.
				stringEnumerator.remove();
			}
		}	
	}
	
	public void LaunchOpenFeintDashBoard()
	{
		Dashboard.open();
	}
	
	/**
	 * Resubmits every stored best score, total first, then pushes achievement progress. Each best
	 * is passed back to itself, so the strict comparison leaves local values alone and only the
	 * upload happens. Tiered achievements go to 100 once their color tier is reached. Counted ones
	 * send current/threshold*100, so 50 kills against a threshold of 200 sends 25.
	 */
	public void Sync_OpenFeint_Achievements()
	{			
		if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
		{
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
			
			// Until every achievement reaches silver, progress is the bronze plus silver count
			// over 18. For example, 6 bronze and 3 silver give 9/18*100 = 50.
			if (UserAchievement.HasAllAchievements(EAchievementColor.ESilver))
				UpdateOpenFeintAchievement("186593", 100);
			else
				UpdateOpenFeintAchievement("186593", ((float)UserAchievement.NrAchievements(EAchievementColor.EBronze)+
					(float)UserAchievement.NrAchievements(EAchievementColor.ESilver)) / 18 * 100);
			
			// The gold entry uses bronze, silver and gold counts over 27. It reads 100 once every
			// achievement is gold.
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
	 * Hands out the first hidden smoke holder of the game scene, made visible at scale 1.
	 * Visibility marks a holder as taken, so it becomes free again only when hidden. Returns null
	 * with no scene or when all four are in use.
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
