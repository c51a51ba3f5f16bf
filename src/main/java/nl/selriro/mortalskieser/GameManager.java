package nl.selriro.mortalskieser;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Random;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EMenuItem;
import nl.selriro.mortalskieser.EMenuItem.EPathType;
import nl.selriro.mortalskieser.EMenuItem.EPlaneType;
import nl.selriro.mortalskieser.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieser.EMenuItem.MegaBomb;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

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
	long CurrentTicks;
	public int Difficulty;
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
	int EnemiesDestroyedBonus;
	int EnemyCreateCount;
	int EnemyCreateLoop;
	int ExtraPointLivesGiven;
	boolean FXSound;
	int FXVol;
	boolean GameFinishedClicked;
	int GameFinishedTicks;
	public boolean GameOver;
	int GameOverTicks;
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
	public float shootEnemyFactor;
	boolean xp10boughed;
	boolean xp20boughed;
	boolean xp40boughed;
	SharedPreferences defaults;
	public MSAchievement UserAchievement;
	public int Level;
	EMenuItem CurentItem;
	public GameScene GameScenePtr;
	public InAppStoreScene AppStoreScenePtr;
	public Player PlayerPtr;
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
	ArrayList<PlaneString> mPlanesStrings;
	
	//SMOKE
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	protected GameManager()
	{
		// The preferences and the achievement object must exist before LoadUserDefaults, which
		// reads from defaults and calls UserAchievement.LoadUserAchievements.
		defaults = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("MSuserdef", 0);
		 UserAchievement = new MSAchievement();
		 UserAchievement.InitAchievement(defaults);
		 
		LoadUserDefaults();
		
		Level = 1;
		CurentItem = EMenuItem.ENewGame;
		GameScenePtr = null;
		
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
	
		mSmokeParticle1 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle1.setPosition(100,100);
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle2 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle2.setPosition(200,100);
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle3 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle3.setPosition(200,200);
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		mSmokeParticle4 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle4.setPosition(100,200);
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
	}
	
	/**
	 * Lazily creates the single instance. The constructor reads preferences through the cocos2d
	 * director's activity, so the first call must come after that activity is set.
	 */
	public static synchronized GameManager sharedDirector()
	{
		if(_instance == null)
		{
			_instance = new GameManager();
		}

		return _instance;
	}
	
	/**
	 * Unlike sharedDirector, this never creates the instance and returns null until sharedDirector
	 * has run once.
	 */
	public static synchronized GameManager Instance()
	{
		return _instance;
	}
	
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
		
		// The sound settings are applied only when a SoundManager already exists, so loading
		// settings never creates one.
		if(SoundManager.Instance() != null){
		SoundManager.sharedDirector().SetFXMute(!FXSound);
			SoundManager.sharedDirector().SetMusicMute(!BackGroundMusicSound);
		}
		//Weighted difficulty
		DifficultyWeighted = Difficulty;
		// Difficulty up to 77 is used as is. Above that it grows faster: 80 gives 8*8*1.3 = 83, 90
		// gives 105, 91 gives 9.1*9.1*2-57 = 108, and 100 gives 143.
		if(Difficulty > 77 && Difficulty <=90)
			DifficultyWeighted = (int) (((float)Difficulty/10.0) * ((float)Difficulty /10.0) * 1.3);
		else if(Difficulty > 90 )
			DifficultyWeighted = (int) (((float)Difficulty/10.0) * ((float)Difficulty /10.0)*2.0 - 57.0);
		
	}
	
	/**
	 * The keys must match those read in LoadUserDefaults. The achievements are written into the
	 * same editor, so one commit stores both.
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
		
		UserAchievement.SaveUserAchievements(editor2);
		editor2.commit();
		
	}
	
	/**
	 * Every string with a matching id is notified. An unknown id does nothing.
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
	 * KillTime is reset before the schedule starts, so the first tickVictoryTime sees a fresh
	 * count.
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
	 * The type must not be null, because a switch on a null enum throws NullPointerException.
	 * PlayerPtr must be set. Every bonus except EBonusNone also ends the purist achievement for
	 * the level.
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
		boolean BOOLE;
		// The check is strict, so with LastExplosionTicks 0 the first explosion is allowed at tick
		// 14. CurrentTicks only advances in CreateEnemies.
		if(LastExplosionTicks + 13 < CurrentTicks)
		{
			BOOLE = true;
			LastExplosionTicks = CurrentTicks;
		}
		else
		{
			BOOLE = false;
		}
		return BOOLE;
		
	}
	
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
	 * removeAll with the list itself as argument empties each list.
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
	
	public void CreateEnemies(int COITime)
	{
		CurrentTicks++;
		
		// The factor is only recomputed while it is above 0.8. Once it reaches 0.8 it stays there.
		// A COITime of 0 or less leaves it unchanged.
		if(shootEnemyFactor > 0.8)
		{
			if(COITime>2500)
				shootEnemyFactor = 0.8f;
			else if(COITime>2000)
				shootEnemyFactor = 1.0f;
			else if(COITime>1500)
				shootEnemyFactor = 1.2f;
			else if(COITime>1000)
				shootEnemyFactor = 1.4f;
			else if(COITime>500)
				shootEnemyFactor = 1.6f;
			else if(COITime>0)
				shootEnemyFactor = 1.8f;
		
		}
		
		if(EndBossScene)
		{
			// The countdown stops at -130, so it passes 0, and spawns, only once unless it is
			// reset.
			if(TickTillEndBoss > -130)
				TickTillEndBoss--;
			
			if(TickTillEndBoss == 0)
			{
				Boss newBoss2;
				boolean FinalBoss = true;
				// Level 3 gets a rotating enemy instead of a Boss, and newBoss2 stays unassigned.
				if(Level == 3)//Rotating end boss
				{
					RotatingEnemy newEnemy = new RotatingEnemy();
					newEnemy.InitRotatingEnemy(320, 480, ERotatingEnemyType.ERotBoss, EPathType.EPath1,0);
					AddEnemy(newEnemy);
				}
				else
				{
					if(Level == 6)
					{
						// On level 6 the boss is final only when no other boss is in mBossList at
						// spawn time.
						if(mBossList.size()>0)//if other boss exist final is false
						{
							FinalBoss = false;
							
						}
						else
							FinalBoss = true;
					}
					
					newBoss2 = new Boss();
					newBoss2.InitBoss(Level, FinalBoss);
					AddBoss(newBoss2);
				}
				
				// Setting -1 keeps the countdown from reaching 0 again.
				TickTillEndBoss = -1;
				if(Level==6)
				{
					// After a final boss on level 6, a second boss spawns 110 ticks later. If
					// mBossList is empty again by then, that one is final too and the timer
					// restarts.
					if(FinalBoss)
						TickTillEndBoss = 110;
				}
			}
				
		}
		CreateRandomEnemies(COITime);
		CreateGroundEnemies(COITime);
	}
	
	public void CreateRandomEnemies(int COITime)
	{
		// Random enemies are only created while COITime is below 8500.
		if(COITime < 8500)
		{
	
			EnemyCreateLoop++;
		
			// An enemy spawns every EnemyCreateCount calls. Because the test is equality, an
			// EnemyCreateCount of 0 or less, or one set below the current loop value, stops
			// spawning.
			if(EnemyCreateLoop == EnemyCreateCount)
			{
				long CurrentTime = System.currentTimeMillis();
				// The generator is reseeded from the clock on each spawn, so two spawns in the
				// same millisecond get the same position and type.
				Random generator = new Random( CurrentTime );
			
				// x ranges from 20 to 299 and enemies start at y 500. ran4 ranges from 0 to 3.
				int ran2 = generator.nextInt(280)+20;
				
				int ran4 = generator.nextInt(4);
				
				Enemy mEnemy = new Enemy();
				mEnemy.InitEnemy(ran2, 500, EEnemyType.fromValue(ran4));//fromValue range 0 till 3
				AddEnemy(mEnemy);
				EnemyCreateLoop = 0;
				
			}
		}
		
	}
	
  
}
