// Stand-in for Google Mobile Ads' full-screen ad, an ad service that is not rebuilt here. Loading
// answers onAdLoaded on the main thread; show() shows a blank full-screen ad, and closing it
// answers onAdClosed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class InterstitialAd {
	private final Context mContext;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * Every load succeeds; onAdFailedToLoad is never called.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mAdListener.onAdLoaded();
			}
		});
	}

	/**
	 * Shows whether or not an ad has loaded, unlike Mobile Ads.
	 */
	public void show() {
		Dialog ad = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
		ad.setContentView(new View(mContext));
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mAdListener.onAdClosed();
			}
		});
		ad.show();
	}
}
