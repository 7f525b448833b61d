// Stand-in for Kakao's logger, a sign-in service's SDK that is not rebuilt here: it writes through
// android.util.Log.
package com.kakao.api;

import android.util.Log;

public class Logger {
	private static final Logger sInstance = new Logger();

	public static Logger getInstance() {
		return sInstance;
	}

	public void i(String message) {
		Log.i("Kakao", message);
	}
}
