// Stand-in for the cocos2d-android engine (not rebuilt): a node of a plain scene graph with
// children, z order, tags, position, scale, visibility, kept actions and scheduled methods.
// Nothing is drawn; the director's frame loop calls the schedules of the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final LinkedHashMap<String, float[]> schedules = new LinkedHashMap<String, float[]>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private CCNode parent;
	private int zOrder, tag = -1;
	private float x, y, scaleX = 1, scaleY = 1;
	private boolean visible = true, running;

	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, -1);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		if (running)
			child.onEnter();
		return this;
	}

	/**
	 * cleanup is ignored, so the child keeps its kept actions and schedules, where the engine with
	 * cleanup stops them.
	 */
	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			if (child.running)
				child.onExit();
			child.parent = null;
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public CCNode getChild(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public ArrayList<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	public CCNode getParent() {
		return parent;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public CGPoint getPosition() {
		return CGPoint.make(x, y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean isRunning() {
		return running;
	}

	/** The action is kept, not played: actions do not animate in this stand-in. */
	public CCAction runAction(CCAction action) {
		actions.add(action);
		return action;
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** The director calls the public method selector(float dt) every interval seconds while this node runs. */
	public void schedule(String selector, float interval) {
		schedules.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	public void onEnter() {
		running = true;
		for (CCNode child : getChildren())
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode child : getChildren())
			child.onExit();
	}

	void runSchedules(float dt) {
		for (String selector : new ArrayList<String>(schedules.keySet())) {
			float[] timer = schedules.get(selector);
			if (!running || timer == null)
				continue;
			timer[1] += dt;
			if (timer[1] + 0.0001f < timer[0])
				continue;
			float elapsed = timer[1];
			timer[1] = 0;
			try {
				Method m = getClass().getMethod(selector, float.class);
				m.invoke(this, elapsed);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		for (CCNode child : getChildren())
			if (child.running)
				child.runSchedules(dt);
	}
}
