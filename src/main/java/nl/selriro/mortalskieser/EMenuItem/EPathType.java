/*
 * Helicopter paths. The value indexes HelicopterEnemy's Drift table: straight, right or left.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EPathType
{
	EPath1(0),
	EPath2(1),
	EPath3(2);

	private final int mValue;

	EPathType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static EPathType fromValue(int value)
	{
		return values()[value];
	}
}
