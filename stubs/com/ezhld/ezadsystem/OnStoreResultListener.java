// Stand-in for the EzAdSystem ad wall's result listener, an ad service that is not rebuilt here.
package com.ezhld.ezadsystem;

public interface OnStoreResultListener {
	void onSuccess();

	void onFail();

	void onDismiss();

	void onBackPressed();
}
