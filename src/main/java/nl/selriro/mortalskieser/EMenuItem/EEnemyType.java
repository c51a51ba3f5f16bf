/*
 * Air enemy kinds. The value indexes Enemy's health, speed and score tables and picks the texture
 * column.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EEnemyType
{
	EFighter(0),
	EBomber(1),
	EStriker(2),
	EKamikaze(3);

	private final int mValue;

	EEnemyType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static EEnemyType fromValue(int value)
	{
		return values()[value];
	}
}
