// Stand-in for the Tapjoy SDK (offers and points), not rebuilt: it keeps a points total in
// memory, 0 until a test's own call awards points, and counts offer wall requests.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private int points;
	public int OffersShown;

	public static TapjoyConnect getTapjoyConnectInstance(Context context) {
		if (instance == null)
			instance = new TapjoyConnect();
		return instance;
	}

	/**
	 * Replies at once from memory, where Tapjoy queries its server.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("XP", points);
	}

	public void showOffers(Activity activity) {
		OffersShown++;
	}

	/** For tests only. */
	public void awardTapPoints(int amount) {
		points += amount;
	}
}
