/*
 * Immutable pair of a response code and a message. Success is exactly code 0, so every other code,
 * including the helper's negative ones, reads as failure.
 */
package com.welmevex.HalloweenMania.payment.google_util;

/**
 * The outcome of an in-app billing operation: the billing service's response code (0 is success,
 * negative codes are the helper's own) and a message that says what happened.
 */
public class IabResult {
	final int mResponse;
	final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
