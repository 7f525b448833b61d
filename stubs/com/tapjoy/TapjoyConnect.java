// Stand-in for Tapjoy's connection and offer wall, an ad service that is not rebuilt here: connecting
// succeeds, and the offer wall is blank, so it answers, opens and closes at once.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
	public static final int OFFER_WALL_VIEW = 0;

	private static TapjoyConnect sInstance = null;

	private TapjoyViewNotifier mViewNotifier = null;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, Object> flags,
			TapjoyConnectNotifier notifier) {
		// Succeeds at once on the caller's thread with no network, so connectFail is never called.
		sInstance = new TapjoyConnect();
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void setUserID(String userId) {
		Log.i("Tapjoy", "setUserID " + userId);
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		mViewNotifier = notifier;
	}

	public void showOffers(TapjoyOffersNotifier notifier) {
		notifier.getOffersResponse();
		if (mViewNotifier != null) {
			mViewNotifier.viewWillOpen(OFFER_WALL_VIEW);
			mViewNotifier.viewDidOpen(OFFER_WALL_VIEW);
			mViewNotifier.viewWillClose(OFFER_WALL_VIEW);
			mViewNotifier.viewDidClose(OFFER_WALL_VIEW);
		}
	}
}
