/*
 * The Android entry point. It creates the cocos2d GL view, makes it the content view, creates the
 * sound manager, attaches the director to the view and starts the main menu scene.
 */
package nl.selriro.mortalskieser;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The start: shows the engine's view and runs the main menu.
 */
public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		
		// The sound manager must exist before GameManager loads the settings, so the mutes apply.
		SoundManager.sharedDirector();
		// Attaching comes before runWithScene, so the first scene has a surface to draw on.
		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().runWithScene(MenuScene.scene());
	}
}
