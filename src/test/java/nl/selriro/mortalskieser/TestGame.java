/*
 * Runs the real MainActivity under Robolectric and drives it as a player would. Start clears the
 * singletons and the counters kept by OpenFeint, Achievement, Score, Dashboard and TapjoyConnect,
 * so every test begins cold. Tap and Touch turn game coordinates into MotionEvents on the
 * activity's content view. Frames advances the main looper so that scheduled frames run, and Layer
 * and Texts read back the running scene. Activity is set by Start, so none of the other helpers
 * works before it.
 */
package nl.selriro.mortalskieser;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyConnect;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Starts the app as a user does, taps its view and runs its clock.
 */
public class TestGame {
	static MainActivity Activity;

	/** Starts MainActivity with fresh singletons and stand-ins. */
	static GameManager Start() throws Exception {
		Reset(GameManager.class, "_instance");
		Reset(SoundManager.class, "_instance");
		Reset(CCDirector.class, "_sharedDirector");
		// Clearing the Tapjoy instance resets its points and OffersShown to 0.
		Reset(TapjoyConnect.class, "instance");
		// Offline and logged out, so boards and achievements record nothing until a test signs in.
		OpenFeint.setSignedIn(false, false);
		Achievement.Unlocked.clear();
		Achievement.Progress.clear();
		Score.Best.clear();
		Dashboard.Opened = 0;
		// setup runs the activity through create, start and resume, so the menu is showing when
		// this returns.
		Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return GameManager.sharedDirector();
	}

	/** Starts the app and plays this level: new game, next, the level, a tap on its info. */
	static GameManager StartLevel(int level) throws Exception {
		GameManager Manager = Start();
		// LevelFinished = level - 1 unlocks exactly the level asked for.
		Manager.LevelFinished = level - 1;
		Tap(160, 40);
		Tap(250, 35);
		Tap(163, 440 - 50 * level);
		Tap(160, 240);
		return Manager;
	}

	static void Reset(Class<?> owner, String field) throws Exception {
		java.lang.reflect.Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		// A null receiver sets the static field; the tests rely on the next sharedDirector call
		// building a new instance.
		f.set(null, null);
	}

	/** A tap at x, y in the game's coordinates (y up), as MotionEvents on the activity's view. */
	static void Tap(float x, float y) {
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Touch(MotionEvent.ACTION_UP, x, y);
	}

	static void Touch(int action, float x, float y) {
		View view = ((ViewGroup) Activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// The view's y grows downward on a 480-high screen, so a game y of 40 becomes row 440.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		view.dispatchTouchEvent(event);
		// The event is returned to MotionEvent's pool once dispatch is done.
		event.recycle();
	}

	/** Runs the director's frame loop for this many frames (1/30 s each). */
	static void Frames(int frames) {
		// idleFor runs every task due within 33 × frames ms, so 30 frames take 990 ms.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * frames));
	}

	/** All label texts of the running scene, one line each. */
	static String Texts() {
		StringBuilder all = new StringBuilder();
		for (CCNode child : Layer().getChildren())
			if (child instanceof CCLabel)
				all.append(((CCLabel) child).getString()).append('\n');
		return all.toString();
	}

	/** The layer of the running scene. */
	static CCNode Layer() {
		// This takes the scene's first child as its layer.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}
}
