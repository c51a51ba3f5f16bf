// Stand-in for the cocos2d-android engine (not rebuilt): the view the director is attached to.
// It draws nothing; it hands touches to the running scene's touch-enabled layers.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		CollectLayers(CCDirector.sharedDirector().getRunningScene(), layers);
		for (CCLayer layer : layers) {
			if (!layer.isTouchEnabled() || !layer.isRunning())
				continue;
			// Cancel and extra-pointer actions reach no layer, while the engine also sends
			// ccTouchesCancelled.
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
		}
		return true;
	}

	private static void CollectLayers(CCNode node, ArrayList<CCLayer> layers) {
		if (node == null)
			return;
		if (node instanceof CCLayer)
			layers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			CollectLayers(child, layers);
	}
}
