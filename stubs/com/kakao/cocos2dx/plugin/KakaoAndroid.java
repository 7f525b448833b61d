// Stand-in for Kakao's cocos2d-x plugin, a sign-in service's SDK that is not rebuilt here. There is
// no Kakao account, so every request is answered, through the activity's sendMessage, as failed,
// naming the request's action and the error. Malformed JSON throws.
package com.kakao.cocos2dx.plugin;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class KakaoAndroid {
	private static final KakaoAndroid sInstance = new KakaoAndroid();

	public static KakaoAndroid getInstance() {
		return sInstance;
	}

	public void execute(KakaoAndroidInterface activity, String jsonString) throws JSONException {
		String action = new JSONObject(jsonString).optString("action");
		JSONObject info = new JSONObject().put("action", action).put("error", "no Kakao account");
		activity.sendMessage("KakaoResponseHandler", "onError", info.toString());
	}

	public void resume(Activity activity) {
	}
}
