/*
 * Parses the billing service's purchase JSON once and keeps the raw JSON and signature, so they
 * can be verified or sent on unchanged. A missing productId throws JSONException; a missing
 * payload or token becomes an empty string.
 */
package com.welmevex.HalloweenMania.payment.google_util;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase of an in-app item, as the billing service signed it. */
public class Purchase {
	final String mSku;
	final String mDeveloperPayload;
	final String mToken;
	final String mOriginalJson;
	final String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
