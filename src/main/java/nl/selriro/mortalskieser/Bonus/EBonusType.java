/*
 * Bonus kinds whose values equal their ordinals, so fromValue indexes values() directly and an
 * out-of-range value throws.
 */
package nl.selriro.mortalskieser.Bonus;

public enum EBonusType
{
	EBonusNone(0),
	EBonusInvulnarable(1),
	EBonusShield(2),
	EBonusBomb(3),
	EBonusWingman(4),
	EBonusCarpetBomb(5),
	EBonusMiniGun(6),
	EBonusHealth(7),
	EBonusStrongBullit(8);

	private final int mValue;

	EBonusType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public static EBonusType fromValue(int value)
	{
		return values()[value];
	}
}
