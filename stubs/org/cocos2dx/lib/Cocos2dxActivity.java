// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here. It shows the game
// view that onCreateView() makes, and runs GL-thread work on the main thread, as no GL thread runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(final Runnable runnable) {
		runOnUiThread(runnable);
	}
}
