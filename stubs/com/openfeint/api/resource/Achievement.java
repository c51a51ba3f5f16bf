// Stand-in for OpenFeint's achievements, not rebuilt: unlocks and progress are kept in memory,
// and only while the user is connected and logged in.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.HashSet;

import com.openfeint.api.OpenFeint;

public class Achievement {
	public static final HashSet<String> Unlocked = new HashSet<String>();
	public static final HashMap<String, Float> Progress = new HashMap<String, Float>();
	public final String resourceID;
	public boolean isUnlocked;

	public abstract static class LoadCB {
		public abstract void onSuccess();

		public void onFailure(String exceptionMessage) {
		}
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}

	public abstract static class UpdateProgressionCB {
		public abstract void onSuccess(boolean complete);
	}

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	private static boolean Online() {
		return OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn();
	}

	/**
	 * Answers at once from memory; OpenFeint loads from its server and calls back later.
	 */
	public void load(LoadCB cb) {
		if (!Online()) {
			cb.onFailure("not logged in");
			return;
		}
		isUnlocked = Unlocked.contains(resourceID);
		cb.onSuccess();
	}

	/**
	 * The unlock is recorded only in memory, where OpenFeint sends it to its server.
	 */
	public void unlock(UnlockCB cb) {
		if (!Online()) {
			cb.onFailure("not logged in");
			return;
		}
		isUnlocked = true;
		cb.onSuccess(Unlocked.add(resourceID));
	}

	public void updateProgression(float percentComplete, UpdateProgressionCB cb) {
		if (!Online())
			return;
		Progress.put(resourceID, percentComplete);
		if (percentComplete >= 100)
			Unlocked.add(resourceID);
		if (cb != null)
			cb.onSuccess(percentComplete >= 100);
	}
}
