/*
 * Where a scene leads next. EChooseLevel makes ChoosePlaneScene's back touch open
 * ChooseLevelScene.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum ENextSceneType
{
	EDefault, EChooseLevel
}
