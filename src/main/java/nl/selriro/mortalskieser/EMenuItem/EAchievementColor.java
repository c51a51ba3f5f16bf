/*
 * Achievement levels whose values equal their ordinals. The values index AchievementsScene's
 * Colors, and fromValue indexes values().
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EAchievementColor
{
	ENone(0),
	EBronze(1),
	ESilver(2),
	EGold(3);

	private final int mValue;

	EAchievementColor(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static EAchievementColor fromValue(int value)
	{
		return values()[value];
	}
}
