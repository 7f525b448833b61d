// Stand-in for the EzAdSystem ad wall's button listener, an ad service that is not rebuilt here.
package com.ezhld.ezadsystem;

public interface OnClickStoreButtonListener {
	void onClick();
}
