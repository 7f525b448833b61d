// Stand-in for Tapjoy's offer wall notifier, an ad service that is not rebuilt here.
package com.tapjoy;

public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
