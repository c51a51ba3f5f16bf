/*
 * Selectable planes. The ordinal sets both the texture column and the screen column in
 * ChoosePlaneScene.
 */
package nl.selriro.mortalskieser.EMenuItem;

public enum EPlaneType
{
	EPlane1, EPlane2, EPlane3
}
