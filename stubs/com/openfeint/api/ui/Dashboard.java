// Stand-in for OpenFeint's dashboard, not rebuilt: opening it is only counted.
package com.openfeint.api.ui;

public class Dashboard {
	public static int Opened;

	/**
	 * Only counts; OpenFeint opens its dashboard screen.
	 */
	public static void open() {
		Opened++;
	}
}
