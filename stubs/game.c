/* Stand-in for the native game, libgame: the C++ cocos2d-x game that this repo does not hold.
 * It holds every native method of HalloweenManiaActivity; each writes one line through
 * android.util.Log with tag "game" that names the call and its arguments. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[8192];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

#define GAME(name) JNIEXPORT void JNICALL Java_com_welmevex_HalloweenMania_HalloweenManiaActivity_##name
#define SAY_NOTHING(name) GAME(name)(JNIEnv *env, jobject self) { say(env, #name "()"); }

SAY_NOTHING(initJNIBridge)
SAY_NOTHING(onAdsLoaded)
SAY_NOTHING(onAdsClosed)
SAY_NOTHING(OnUserInfoChanged)
SAY_NOTHING(OnDataFeeAgreementOk)
SAY_NOTHING(OnWebviewClosed)
SAY_NOTHING(sendGoogleSigninSuccess)
SAY_NOTHING(onTapjoyInitSuccess)
SAY_NOTHING(onTapjoyInitFailure)
SAY_NOTHING(onTapjoyAdWallSuccess)
SAY_NOTHING(onTapjoyAdWallClosed)
SAY_NOTHING(onTapjoyAdWallFailure)
SAY_NOTHING(onTapjoyCurrencyEarned)

GAME(OnPurchaseItemComplete)(JNIEnv *env, jobject self, jboolean success)
{
	say(env, "OnPurchaseItemComplete(%s)", success ? "true" : "false");
}

GAME(sendGoogleSigninFailure)(JNIEnv *env, jobject self, jint errorCode)
{
	say(env, "sendGoogleSigninFailure(%d)", errorCode);
}

GAME(sendChargeResultFailure)(JNIEnv *env, jobject self, jint errorCode)
{
	say(env, "sendChargeResultFailure(%d)", errorCode);
}

GAME(sendChargeResultSuccess)(JNIEnv *env, jobject self, jint price, jstring txid, jstring receipt)
{
	const char *t = (*env)->GetStringUTFChars(env, txid, NULL);
	const char *r = (*env)->GetStringUTFChars(env, receipt, NULL);
	say(env, "sendChargeResultSuccess(%d, %s, %s)", price, t, r);
	(*env)->ReleaseStringUTFChars(env, txid, t);
	(*env)->ReleaseStringUTFChars(env, receipt, r);
}

GAME(sendMessageBridge)(JNIEnv *env, jobject self, jstring target, jstring method, jstring info)
{
	const char *t = (*env)->GetStringUTFChars(env, target, NULL);
	const char *m = (*env)->GetStringUTFChars(env, method, NULL);
	const char *i = (*env)->GetStringUTFChars(env, info, NULL);
	say(env, "sendMessageBridge(%s, %s, %s)", t, m, i);
	(*env)->ReleaseStringUTFChars(env, target, t);
	(*env)->ReleaseStringUTFChars(env, method, m);
	(*env)->ReleaseStringUTFChars(env, info, i);
}
