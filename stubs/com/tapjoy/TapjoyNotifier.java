// Stand-in for the Tapjoy SDK (offers and points), not rebuilt: the answer to a points request.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
