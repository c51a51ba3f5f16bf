/*
 * Fills the shared text screen with scores read from GameManager at the moment the layer is built:
 * a title, the total, then one line per level. The values change only when the scene is made
 * again.
 */
package nl.selriro.mortalskieser;

import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCScene;

/**
 * Lists the best total score and the best score of each level.
 */
public class HighScoresScene extends HelpScene {
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new HighScoresScene(nextScene));
		return scene;
	}
	
	protected HighScoresScene(ENextSceneType nextScene)
	{
		super(Scores(), nextScene);
	}
	
	static String[] Scores()
	{
		GameManager Manager = GameManager.sharedDirector();
		long[] Best = { Manager.ScoreLevel1, Manager.ScoreLevel2, Manager.ScoreLevel3, Manager.ScoreLevel4,
				Manager.ScoreLevel5, Manager.ScoreLevel6, Manager.ScoreLevel7 };
		String[] Text = new String[9];
		Text[0] = "High Scores";
		Text[1] = "Total: " + Manager.ScoreTotal;
		for (int i = 0; i < 7; i++)
			Text[i + 2] = "Level " + (i + 1) + ": " + Best[i];
		return Text;
	}
}
