/*
 * Stand-in for the ChuKong store's native library "game" (the store and its payment plug-ins are
 * not rebuilt): the JNI functions that ChuKongWrapper declares. It takes no payment: a payment comes
 * back through ChuKongWrapper.onResult as left without paying (ret 2); before the plug-ins are
 * loaded, or for an unknown pay mode, it is an error (ret 1). A redemption code is handed on as
 * taken (the payment server decides whether the code exists); an empty code, or one before the
 * plug-ins are loaded, fails. Built by the Maven build with gcc (libgame.so on java.library.path).
 */
#include <jni.h>
#include <stdio.h>

/* ChuKongWrapper's ResultType ordinals. */
enum { PAYMENT = 0, REDEEM_SUCCESS = 2, REDEEM_FAIL = 3 };

static int loaded = 0;

static void on_result(JNIEnv *env, jclass wrapper, int type, int ret, const char *title, const char *msg)
{
	jmethodID method = (*env)->GetStaticMethodID(env, wrapper, "onResult", "(IILjava/lang/String;Ljava/lang/String;)V");
	if (method == NULL)
		return;
	(*env)->CallStaticVoidMethod(env, wrapper, method, type, ret, (*env)->NewStringUTF(env, title),
			(*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeInitPlugins(JNIEnv *env,
		jclass wrapper, jboolean debug, jstring gameName, jstring pathId, jstring flurryAppKey, jstring appArkAppKey,
		jstring punchBoxAppKey, jstring punchBoxSecretKey, jint telecomType)
{
	loaded = gameName != NULL && pathId != NULL && telecomType >= 0 && telecomType <= 3;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeUnLoadPlugins(JNIEnv *env,
		jclass wrapper)
{
	loaded = 0;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeRedeemWithCode(JNIEnv *env,
		jclass wrapper, jstring redemptionKey)
{
	if (!loaded)
		on_result(env, wrapper, REDEEM_FAIL, -1, "redeem", "the plug-ins are not loaded");
	else if (redemptionKey == NULL || (*env)->GetStringLength(env, redemptionKey) == 0)
		on_result(env, wrapper, REDEEM_FAIL, -2, "redeem", "no code");
	else
		on_result(env, wrapper, REDEEM_SUCCESS, 0, "redeem", "");
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativePaybyMode(JNIEnv *env,
		jclass wrapper, jint payMode, jstring productName, jstring productPrice, jstring productDesc,
		jstring CMGCSmskey, jstring CMGCRepeated, jstring TelecomSmsKey, jstring UnicomSmsKey, jstring productPBID,
		jstring productPBCoin)
{
	char msg[256];
	const char *name;

	if (!loaded) {
		on_result(env, wrapper, PAYMENT, 1, "payment", "the plug-ins are not loaded");
		return;
	}
	if (payMode < 1 || payMode > 7) {
		on_result(env, wrapper, PAYMENT, 1, "payment", "unknown pay mode");
		return;
	}
	name = productName == NULL ? NULL : (*env)->GetStringUTFChars(env, productName, NULL);
	snprintf(msg, sizeof msg, "the payment of %s was left without paying", name == NULL ? "?" : name);
	if (name != NULL)
		(*env)->ReleaseStringUTFChars(env, productName, name);
	on_result(env, wrapper, PAYMENT, 2, "payment", msg);
}
