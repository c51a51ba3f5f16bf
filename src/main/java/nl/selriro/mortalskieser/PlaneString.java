/*
 * A counter for one squadron. InitPlaneString sets its id, size and bonus; each PlaneDestroyed
 * adds one and keeps the position, and IsAllDestroyed compares that count with the size. An escape
 * is only flagged and leaves the count unchanged.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;

/**
 * A squadron of planes that pays its bonus when every one of them is shot down.
 */
public class PlaneString {
	int mStringID;
	int mPlanes;
	int mDestroyed;
	boolean mEscaped;
	EBonusType mBonus;
	CGPoint mLastPos;
	
	public void InitPlaneString(int StringID, int Planes, EBonusType Bonus)
	{
		mStringID = StringID;
		mPlanes = Planes;
		mBonus = Bonus;
	}
	
	public int GetStringID()
	{
		return mStringID;
	}
	
	public void PlaneDestroyed(CGPoint Pos)
	{
		mDestroyed++;
		mLastPos = Pos;
	}
	
	public void PlaneEscaped()
	{
		mEscaped = true;
	}
	
	public boolean IsAllDestroyed()
	{
		return mDestroyed >= mPlanes;
	}
	
	public boolean HasPlaneEscaped()
	{
		return mEscaped;
	}
	
	public EBonusType GetBonus()
	{
		return mBonus;
	}
	
	public CGPoint GetLastPos()
	{
		return mLastPos;
	}
}
