// Stand-in for OpenFeint's leaderboards, not rebuilt: a leaderboard is its id.
package com.openfeint.api.resource;

public class Leaderboard {
	public final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}
}
