/*
 * Talks to the Play Store billing service through its AIDL interface. startSetup binds the service
 * and stores the binder in mService, which every later call uses, so setup must have reported
 * success before a purchase, query or consume starts. launchPurchaseFlow hands the buy screen to
 * an activity, and the caller must route that activity's result to handleActivityResult, which
 * verifies and returns the purchase. queryInventoryAsync and consumeAsync make their remote call
 * on an AsyncTask. flagStartAsync and flagEndAsync guard one shared busy flag, so an operation
 * started before the previous one answers throws IllegalStateException.
 */
package com.welmevex.HalloweenMania.payment.google_util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Sells in-app ("inapp") items through the Play Store's billing service, API 3. A purchase counts
 * only once its signature (SHA1withRSA) is verified with the app's public key.
 * Async operations answer their listeners on the main thread, one operation at a time.
 */
public class IabHelper {
	static final String TAG = "IabHelper";

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * The helper's own failure codes are negative. IabResult.isSuccess compares only with 0, so
	 * all of them read as failures.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	final Context mContext;
	final String mSignatureBase64;
	IInAppBillingService mService;
	/**
	 * Shared busy flag and the name of the running operation. flagStartAsync sets them and
	 * flagEndAsync clears them.
	 */
	boolean mAsyncInProgress = false;
	String mAsyncOperation = "";

	/**
	 * Request code and listener of the purchase in flight. handleActivityResult matches the code
	 * and clears the listener, so a result is delivered once.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeps the application context, so the helper holds no reference to the passed-in context
		// beyond construction.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	/** Binds the billing service and answers whether it supports in-app items. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection serviceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					// Asks whether API 3 supports one-time in-app items for this package. A remote
					// failure becomes IABHELPER_REMOTE_EXCEPTION, so the listener still gets an
					// answer.
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "In-app billing unavailable."));
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// False means nothing could be bound, so onServiceConnected will not run and the failure
		// is reported here. On true, the answer arrives later from onServiceConnected.
		if (!mContext.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/** Gets the buy intent for the item and starts it for a result, or answers the failure. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// Marks the helper busy first. Every failure path below clears the flag before answering;
		// on success the flag stays set until handleActivityResult.
		flagStartAsync("launchPurchaseFlow");
		IabResult failure;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
				// The code and listener are saved before the screen starts, so the result can be
				// matched when it returns.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				// The result comes back to the activity's onActivityResult under requestCode. Mask
				// and flags of 0 leave the intent's flags unchanged.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy item " + sku);
		} catch (SendIntentException e) {
			failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
		}
		Log.e(TAG, failure.toString());
		flagEndAsync();
		listener.onIabPurchaseFinished(failure, null);
	}

	/**
	 * Takes the purchase back from the buy intent's result. Answers false when the request code is
	 * not the purchase flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false when the result belongs to another request or no purchase is in flight, so
		// the caller can handle it itself.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		// The listener is taken and cleared, and the busy flag dropped, before any answer, so the
		// callback may start another operation.
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		flagEndAsync();

		// A cancelled screen and a result with no data both count as cancellation by the user.
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
			return true;
		}
		IabResult result;
		Purchase purchase = null;
		// A result without a RESPONSE_CODE extra defaults to OK; the purchase data and its
		// signature then decide.
		int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else if (purchaseData == null || dataSignature == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchase data");
		} else {
			try {
				// Parsed before verification so that a failed check can name the sku. On a JSON
				// failure the purchase stays null. On a failed signature the listener still gets
				// the parsed purchase, together with the failure result.
				purchase = new Purchase(purchaseData, dataSignature);
				result = verifyPurchase(mSignatureBase64, purchaseData, dataSignature) ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
						: new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.mSku);
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/** Reads the owned items off the main thread and answers on it; unverified purchases are left out. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		flagStartAsync("refresh inventory");
		new AsyncTask<Void, Void, IabResult>() {
			// Filled only in doInBackground. onPostExecute hands it to the listener even on
			// failure, when it may be empty or, after a JSON error part way through, partly
			// filled.
			final Inventory inv = new Inventory();

			@Override
			protected IabResult doInBackground(Void... params) {
				try {
					Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt(RESPONSE_CODE);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						return new IabResult(response, "Error refreshing inventory.");
					}
					ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
					ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
					// The lists are parallel: signature i signs data i. A purchase whose signature
					// fails is left out quietly and does not make the result an error.
					for (int i = 0; i < purchaseDataList.size(); i++) {
						if (verifyPurchase(mSignatureBase64, purchaseDataList.get(i), signatureList.get(i))) {
							inv.addPurchase(new Purchase(purchaseDataList.get(i), signatureList.get(i)));
						}
					}
					return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				} catch (RemoteException e) {
					return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
				} catch (JSONException e) {
					return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
				}
			}

			@Override
			protected void onPostExecute(IabResult result) {
				// Runs on the main thread, so the flag is cleared there before the listener is
				// answered.
				flagEndAsync();
				listener.onQueryInventoryFinished(result, inv);
			}
		}.execute();
	}

	/** Consumes the purchase off the main thread, so that the item can be bought again, and answers on it. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		flagStartAsync("consume");
		new AsyncTask<Void, Void, IabResult>() {
			@Override
			protected IabResult doInBackground(Void... params) {
				try {
					// The purchase token names which purchase is consumed.
					int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.mToken);
					// The service's code is passed through unchanged, so any non-zero code is a
					// failure whose message names the sku.
					return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " : "Error consuming sku ") + purchase.mSku);
				} catch (RemoteException e) {
					return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.mSku);
				}
			}

			@Override
			protected void onPostExecute(IabResult result) {
				flagEndAsync();
				listener.onConsumeFinished(purchase, result);
			}
		}.execute();
	}

	synchronized void flagStartAsync(String operation) {
		if (mAsyncInProgress) {
			// Throws rather than queuing. The message names both the rejected operation and the
			// running one.
			throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation (" + mAsyncOperation + ") is in progress.");
		}
		mAsyncOperation = operation;
		mAsyncInProgress = true;
	}

	public synchronized void flagEndAsync() {
		mAsyncOperation = "";
		mAsyncInProgress = false;
	}

	/**
	 * Whether signature, from the billing service, signs signedData under the app's public key.
	 * A key or signature that cannot be read fails the check.
	 */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		try {
			// The key is Base64 X.509 (SubjectPublicKeyInfo) RSA data. A malformed key throws and
			// ends in the catch below.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the purchase JSON exactly as the service sent it.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "Purchase signature verification failed: " + e);
			return false;
		}
	}
}
