/*
 * Builds the text lines for a HelpScene page that lists each achievement with the colour it has
 * reached. The colours are read from the shared GameManager when the scene is made, and scene()
 * wraps the layer in a new CCScene.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCScene;

/**
 * Lists the nine achievements with the colour each has reached.
 */
public class AchievementsScene extends HelpScene {
	static final String[] Names = { "Finish", "Kills", "Squadron kills", "Untouchable", "Kamikaze kills", "Victory", "Streak", "Tank kills", "Purist" };
	static final String[] Colors = { "-", "Bronze", "Silver", "Gold" };
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new AchievementsScene(nextScene));
		return scene;
	}
	
	protected AchievementsScene(ENextSceneType nextScene)
	{
		super(Achieved(), nextScene);
	}
	
	static String[] Achieved()
	{
		EAchievementColor[] Colours = GameManager.sharedDirector().UserAchievement.All();
		String[] Text = new String[10];
		Text[0] = "Achievements";
		for (int i = 0; i < 9; i++)
			Text[i + 1] = Names[i] + ": " + Colors[Colours[i].value()];
		return Text;
	}
}
