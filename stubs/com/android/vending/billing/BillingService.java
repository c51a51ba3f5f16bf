// Stand-in for Android Market in-app billing, not rebuilt: every purchase request is answered
// unpaid, unless a test's own call has marked that product paid.
package com.android.vending.billing;

import java.util.HashSet;

public class BillingService {
	private static final HashSet<String> paid = new HashSet<String>();

	public interface PurchaseObserver {
		void onPurchaseStateChange(String productId, boolean purchased);
	}

	/**
	 * Answers at once on the caller's thread, whereas Market billing replies later through its
	 * service.
	 */
	public static void requestPurchase(String productId, PurchaseObserver observer) {
		observer.onPurchaseStateChange(productId, paid.contains(productId));
	}

	/** For tests only. */
	public static void markPaid(String productId, boolean isPaid) {
		if (isPaid)
			paid.add(productId);
		else
			paid.remove(productId);
	}
}
