// Stand-in for the EzAdSystem ad wall, an ad service that is not rebuilt here: it has no ads to show.
package com.ezhld.ezadsystem;

import android.app.Activity;

public class EzAdSystem {
	public static void setStoreColor(int textColor, int backgroundColor) {
	}

	public static void create(Activity activity) {
	}

	public static void showOptin(Activity activity) {
	}

	public static void hello(Activity activity) {
	}

	public static void destroyAllPopup() {
	}
}
