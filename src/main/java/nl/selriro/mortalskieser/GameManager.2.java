package nl.selriro.mortalskieser;
import java.util.ArrayList;

import nl.selriro.mortalskieser.Bonus.Bonus;
import nl.selriro.mortalskieser.Bonus.EBonusType;
import nl.selriro.mortalskieser.Bullit.Bullit;
import nl.selriro.mortalskieser.EMenuItem.EEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskieser.EMenuItem.EPathType;
import nl.selriro.mortalskieser.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskieser.EMenuItem.MegaBomb;
import nl.selriro.mortalskieser.Enemies.Enemy;
import nl.selriro.mortalskieser.Enemies.GroundEnemy;
import nl.selriro.mortalskieser.Enemies.HelicopterEnemy;
import org.cocos2d.types.CGPoint;

public class GameManager {
    // Score, progression, and cleanup data used by the gameplay systems.
    EBonusType AvailableBonus;
    boolean BossKilled;
    long BullitsDestroyed;
    long BullitsTotal;
    EBonusType CurrentBonus;
    long CurrentTicks;
    public int Difficulty;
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
    int EnemiesDestroyedBonus;
    int EnemyCreateCount;
    int EnemyCreateLoop;
    int ExtraPointLivesGiven;
    public boolean GameOver;
    int GameOverTicks;
    int GroundEnemyIndex;
    boolean HelicoptersPresent;
    boolean IsLevelFinished;
    int KillTime;
    long LastEnemiesDestroyed;
    long LastExplosionTicks;
    public int LevelXP;
    int Lives;
    int MerciHealths;
    long PreviousLevelScore;
    long RocketsDestroyed;
    long RocketsTotal;
    public long Score;
    int TickTillEndBoss;
    public float shootEnemyFactor;
    public MSAchievement UserAchievement = new MSAchievement();
    public int Level;
    int [] [] LevelsGroundEnemies;
    ArrayList<Bullit> mBullitList;
    public ArrayList<Bullit> mEnemyBullitList;
    public ArrayList<Enemy> mEnemyList;
    public ArrayList<GroundEnemy> mGroundEnemyList;
    ArrayList<Explosion> mExplosionList;
    public ArrayList<Boss> mBossList;
    ArrayList<Bonus> mBonusList;
    ArrayList<MegaBomb> mBombList;
    ArrayList<TempText> mTextList;
    ArrayList<PlaneString> mPlanesStrings;

    // Creates the enemies from the level data that have come within reach of the current backdrop position.
    // Each level entry holds 6 values: x, y, enemy sort, path sort, string id, bonus sort.
    public void CreateGroundEnemies(int BackGroundPos)
    {
        // Only an exact position of 8500 starts the end boss countdown, and the flag makes it
        // start once per level.
        if (BackGroundPos==8500 && EndBossScene==false) {
            EndBossScene=true;
            TickTillEndBoss=330;
        }

        boolean EnemiesDone=false;
        // The bound test must stay before the array read: once the index is 9990 the short-circuit
        // stops the read at GroundEnemyIndex+7. A zero at GroundEnemyIndex+7, the y of the
        // following entry, marks the end of the level list. Level is 1-based here, so it must be
        // at least 1.
        if (BossKilled==true || GroundEnemyIndex+6>1999 ||
                LevelsGroundEnemies[Level-1][GroundEnemyIndex+7]==0) EnemiesDone=true;
        // Spawning stops at the first entry still more than 40 above the backdrop position, so
        // entries must be sorted by ascending y.
        while (EnemiesDone==false &&
                LevelsGroundEnemies[Level-1][GroundEnemyIndex+1]<=BackGroundPos+40)
        {
            int x=LevelsGroundEnemies[Level-1][GroundEnemyIndex];

            // Enemies enter at y 520. They keep their level y only when it is below 520 and the
            // backdrop has scrolled at least 480. For example, an entry at y 100 reached at
            // position 60 still appears at 520.
            int y=520;
            if (LevelsGroundEnemies[Level-1][GroundEnemyIndex+1]<520 &&
                    BackGroundPos>=480) {
                y=LevelsGroundEnemies[Level-1][GroundEnemyIndex+1];
            }

            int enemysort=LevelsGroundEnemies[Level-1][GroundEnemyIndex+2];
            EPathType pathsort=EPathType.fromValue(LevelsGroundEnemies[Level-1][GroundEnemyIndex+3]);
            int Stringsort=LevelsGroundEnemies[Level-1][GroundEnemyIndex+4];
            EBonusType Bonussort= EBonusType.fromValue(LevelsGroundEnemies[Level-1][GroundEnemyIndex+5]);
            // Enemy sort ranges are 300 and up for helicopters, 200 to 299 for rotating enemies,
            // 100 to 199 for plain enemies and below 100 for ground enemies. The base is
            // subtracted before the type lookup.
            if (enemysort>=300) {
                // Only the first enemy with a new string id creates its plane string. Later
                // members of the same string reuse it.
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

            if (GroundEnemyIndex+6>1999) {
                GroundEnemyIndex=0;
            }else

            if (LevelsGroundEnemies[Level-1][GroundEnemyIndex+7]==0) {
                // 9990 keeps GroundEnemyIndex+6 above 1999, so later calls stop at the guard above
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
    public void AddBomb(MegaBomb newExp){
        mBombList.add(newExp);
    }

    // Only keeps track of the destroyed-enemy count at which the last bonus threshold was reached.
    public void CreateBonus(CGPoint make) {
        long TotalEnemiesDestroyed=Enemie1Destroyed+Enemie2Destroyed+Enemie3Destroyed+Enemie4Destroyed+Enemie5Destroyed+Enemie6Destroyed+Enemie7Destroyed+Enemie8Destroyed+Enemie9Destroyed;
        // With Difficulty 66 on Level 2, EnemiesDestroyedBonus is 66/33+4+2 = 8. The mark moves
        // each time the total reaches the last mark plus 8.
        if (TotalEnemiesDestroyed>=LastEnemiesDestroyed+EnemiesDestroyedBonus) {
            LastEnemiesDestroyed=TotalEnemiesDestroyed;
        }
    }

    public void AddEnemyBullit(Bullit NewBullit)
    {
        mEnemyBullitList.add(NewBullit);
    }

    public void AddEnemy(Enemy NewEnemy){mEnemyList.add(NewEnemy);}
    public void AddBoss(Boss NewBos) {mBossList.add(NewBos);}

    public void  AddGroundEnemy(GroundEnemy NewBos) {mGroundEnemyList.add(NewBos);}

    // Resets full game state before a fresh run or selected start level.
    public void InitNewGame() {
        this.Score=0L;
        PreviousLevelScore=Score;
        this.Lives=2;
        // Level 7 starts with no spare lives.
        if (Level==7) this.Lives=0;
        ExtraPointLivesGiven=0;
        // Score is set first, so InitGame records a PreviousLevelScore of 0.
        InitGame();
        UserAchievement.DoNewGame(Level,Difficulty);

    }

    // Resets per-level combat and entity state.
    public void InitGame() {
        // The per-level achievement flags are reset before each level starts.
        UserAchievement.SetPuristLevel(true);
        UserAchievement.SetUntouchableKilledLevel(false);
        PreviousLevelScore=Score;
        this.GameOverTicks=0;
        this.GameOver=false;
        this.MerciHealths=0;
        this.BossKilled=false;
        GroundEnemyIndex=0;
        this.IsLevelFinished=false;
        this.shootEnemyFactor=2.0F;
        this.KillTime=-1;
        this.LevelXP=0;
        this.CurrentTicks=0L;
        this.LastExplosionTicks=0L;
        this.LastEnemiesDestroyed=0L;
        // Integer division by 33 gives one extra step per 33 points of Difficulty.
        this.EnemiesDestroyedBonus=(this.Difficulty/33)+4+this.Level;
        this.HelicoptersPresent=false;
        // The count drops by 10 per level, for example 235 on Level 3.
        this.EnemyCreateCount=265-(this.Level*10);
        this.EnemyCreateLoop=0;
        this.EndBossScene=false;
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

        ClearAllLists();
    }
}
