/*
 * Rotating enemy kinds. HelicopterEnemy picks its texture column at x 128 + value * 32.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum ERotatingEnemyType
{
	ERotFighter(0),
	ERotChopper(1),
	ERotBoss(2);

	private final int mValue;

	ERotatingEnemyType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static ERotatingEnemyType fromValue(int value)
	{
		return values()[value];
	}
}
