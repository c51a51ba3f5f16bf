/*
 * Ground enemy kinds. The value picks the texture column, and fromValue indexes values().
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EGroundEnemyType
{
	ETank(0),
	ETurret(1);

	private final int mValue;

	EGroundEnemyType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static EGroundEnemyType fromValue(int value)
	{
		return values()[value];
	}
}
