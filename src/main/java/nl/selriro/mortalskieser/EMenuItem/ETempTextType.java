/*
 * Kinds of temporary on-screen text; only one exists.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum ETempTextType
{
	EWellDone
}
