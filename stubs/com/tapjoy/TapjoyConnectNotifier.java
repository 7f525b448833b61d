// Stand-in for Tapjoy's connection notifier, an ad service that is not rebuilt here.
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}
