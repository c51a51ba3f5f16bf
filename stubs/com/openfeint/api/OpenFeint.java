// Stand-in for the OpenFeint client (sign-in, leaderboards, achievements), not rebuilt: it is
// offline and logged out until a test's own call says otherwise.
package com.openfeint.api;

public class OpenFeint {
	private static boolean networkConnected, userLoggedIn;

	/**
	 * Returns a fixed flag; OpenFeint checks the device's connection.
	 */
	public static boolean isNetworkConnected() {
		return networkConnected;
	}

	public static boolean isUserLoggedIn() {
		return userLoggedIn;
	}

	/** For tests only. */
	public static void setSignedIn(boolean connected, boolean loggedIn) {
		networkConnected = connected;
		userLoggedIn = loggedIn;
	}
}
