// Stand-in for the cocos2d-android engine (not rebuilt): the director keeps the activity and the
// running scene, and runs a frame loop on the main Looper (every 1/30 s) that calls the running
// scene's schedules. There is no rendering.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final float FrameTime = 1.0f / 30.0f;
	private static CCDirector _sharedDirector;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			if (runningScene != null)
				((CCNode) runningScene).runSchedules(FrameTime);
			handler.postDelayed(this, 33);
		}
	};
	private Activity activity;
	private CCScene runningScene;

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null)
			_sharedDirector = new CCDirector();
		return _sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		activity = (Activity) view.getContext();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, 33);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Always 320 by 480, where the engine gives the real surface size; convertToGL flips y against
	 * this height.
	 */
	public CGSize winSize() {
		return CGSize.make(320, 480);
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		if (runningScene != null)
			runningScene.onExit();
		runningScene = scene;
		scene.onEnter();
	}
}
