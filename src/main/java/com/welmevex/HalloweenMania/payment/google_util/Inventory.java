/*
 * Maps each product id to its purchase. A second purchase with the same sku replaces the first,
 * and getPurchase returns null for an sku that is not owned.
 */
package com.welmevex.HalloweenMania.payment.google_util;

import java.util.HashMap;
import java.util.Map;

/** The in-app items that the user owns, by product id. */
public class Inventory {
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.mSku, p);
	}
}
