// Stand-in for OpenFeint's scores, not rebuilt: each leaderboard keeps the best score submitted
// to it, in memory, while the user is connected and logged in.
package com.openfeint.api.resource;

import java.util.HashMap;

import com.openfeint.api.OpenFeint;

public class Score {
	public static final HashMap<String, Long> Best = new HashMap<String, Long>();
	public final long score;

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);
	}

	public Score(long score, String displayText) {
		this.score = score;
	}

	/**
	 * Answers at once and keeps only the highest score in memory; OpenFeint submits to its server.
	 */
	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		if (!OpenFeint.isNetworkConnected() || !OpenFeint.isUserLoggedIn())
			return;
		Long best = Best.get(leaderboard.resourceID);
		boolean higher = best == null || score > best;
		if (higher)
			Best.put(leaderboard.resourceID, score);
		if (cb != null)
			cb.onSuccess(higher);
	}
}
