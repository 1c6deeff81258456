/*
 * Stand-in for cocos2d-x's native side (libcocos2dlua), not the engine: only nativeExitApp, which
 * ends the game as the engine does, by finishing the activity that Cocos2dxActivity.getContext()
 * returns.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_veldavia_gcld_helper_MessageBox_nativeExitApp(JNIEnv *env, jclass cls)
{
	jclass cocos = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
	jmethodID getContext = (*env)->GetStaticMethodID(env, cocos, "getContext", "()Landroid/content/Context;");
	jobject activity = (*env)->CallStaticObjectMethod(env, cocos, getContext);
	jclass activityClass = (*env)->FindClass(env, "android/app/Activity");
	(*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, activityClass, "finish", "()V"));
}
