/*
 * Entries of the main menu.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EMenuItem
{
	ENewGame, EHighScores, EAchievements, EOptions, EHelp
}
