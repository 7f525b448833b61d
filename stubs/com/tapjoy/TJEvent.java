// Stand-in for Tapjoy's event, an ad service that is not rebuilt here. Sending it answers that its
// content is ready; showing the content shows a blank full-screen view, and closing it answers
// contentDidDisappear.
package com.tapjoy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class TJEvent {
	private final Context mContext;
	private final TJEventCallback mCallback;

	public TJEvent(Context context, String eventName, TJEventCallback callback) {
		mContext = context;
		mCallback = callback;
	}

	public void enablePreload(boolean preload) {
	}

	/**
	 * Answers at once on the caller's thread and ignores enablePreload, while Tapjoy answers after
	 * a network round trip.
	 */
	public void send() {
		mCallback.sendEventCompleted(this, true);
		mCallback.contentIsReady(this, 0);
	}

	public void showContent() {
		Dialog content = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
		content.setContentView(new View(mContext));
		content.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mCallback.contentDidDisappear(TJEvent.this);
			}
		});
		content.show();
		mCallback.contentDidShow(this);
	}
}
