// Stand-in for Kakao's cocos2d-x plugin bridge, a sign-in service's SDK that is not rebuilt here:
// what the game's activity offers the plugin.
package com.kakao.cocos2dx.plugin;

public interface KakaoAndroidInterface {
	void sendMessage(String target, String method, String info);

	void kakaoCocos2dxExtension(String jsonString);
}
