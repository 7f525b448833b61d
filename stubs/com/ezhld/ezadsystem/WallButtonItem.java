// Stand-in for the EzAdSystem ad wall's button, an ad service that is not rebuilt here.
package com.ezhld.ezadsystem;

public class WallButtonItem {
	final String mTitle;
	final OnClickStoreButtonListener mListener;

	public WallButtonItem(String title, OnClickStoreButtonListener listener) {
		mTitle = title;
		mListener = listener;
	}
}
