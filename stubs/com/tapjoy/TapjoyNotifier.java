// Stand-in for Tapjoy's points notifier, an ad service that is not rebuilt here.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
