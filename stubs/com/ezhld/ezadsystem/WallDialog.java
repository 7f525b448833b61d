// Stand-in for the EzAdSystem ad wall, an ad service that is not rebuilt here. It has no ads, only
// the app's buttons, one per WallButtonItem, which need no ad to show: requestStore succeeds.
package com.ezhld.ezadsystem;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class WallDialog extends Dialog {
	private OnStoreResultListener mResultListener;

	public WallDialog(Context context) {
		super(context);
	}

	public void setButtons(WallButtonItem[] items) {
		LinearLayout buttons = new LinearLayout(getContext());
		for (final WallButtonItem item : items) {
			Button button = new Button(getContext());
			button.setText(item.mTitle);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.mListener.onClick();
				}
			});
			buttons.addView(button);
		}
		setContentView(buttons);
	}

	public void setOnResultListener(OnStoreResultListener listener) {
		mResultListener = listener;
	}

	public void requestStore() {
		mResultListener.onSuccess();
	}
}
