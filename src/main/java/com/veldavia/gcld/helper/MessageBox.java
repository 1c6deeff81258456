/*
 * Shows an exit confirmation for the game and, once it is accepted, opens the SQwanCore exit
 * dialog. When that dialog reports success, nativeExitApp is called. setActivity and setContext
 * must be called first, and ShowExitConfirm posts its work to the UI thread. If the
 * isSkipExitConfirm key in a raw-resource properties file is "true", the local dialog is skipped
 * and the SDK dialog opens at once. The static block loads cocos2dlua so the native method can
 * bind.
 */
package com.veldavia.gcld.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;
import com.sy37.sdk.demo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MessageBox {
	private static Activity activity;
	private static Context context;
	private static Handler mHandler;
	/**
	 * Loaded lazily once from R.raw.messagebox; independent of DeviceHelper's copy.
	 */
	private static Properties prop = null;
	public static void setContext(Context c)
	{
		context = c;
	}

	public static void setActivity(Activity c)
	{
		activity = c;
	}

	public static String getPropertiesURL(Context context,String key) {
		if(prop == null) {
			prop = new Properties();
			InputStream in = null;
			try {
				in = context.getResources().openRawResource(R.raw.messagebox);
				try {
					prop.load(in);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			}
		}
		// Defaults to "", so a missing isSkipExitConfirm key never equals "true" and the local
		// dialog is shown.
		return prop.getProperty(key,"");
	}
	private static void sdkLogoutConfirm()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// On success, focus is returned to the GL view before the native exit; a failure
				// is ignored and the game keeps running.
				SQwanCore.getInstance().showExitDailog(activity, new SQResultListener() {
					public void onSuccess(Bundle bundle) {
						// Logout success
						Cocos2dxGLSurfaceView.getInstance().requestFocus();
						nativeExitApp();
					}

					public void onFailture(int code, String message) {
						// Logout fail
					}
				});
			}
		});
	}
	public static void ShowExitConfirm(String title, String message)
	{

		Log.e("gcld_helper", "log from java : " + title + "\t" + message);
		activity.runOnUiThread
		(
            new Runnable()
			{
                public void run()
				{
					if(getPropertiesURL(context,"isSkipExitConfirm").equals("true")){
						sdkLogoutConfirm();
					}else{
						// The negative button has no listener, so "取消" only closes the dialog.
						new AlertDialog.Builder(context).setTitle("提示")//设置对话框标题
								.setMessage("你确定退出游戏吗？")//设置显示的内容
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {//添加确定按钮
									@Override
									public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
										sdkLogoutConfirm();
									}

								}).setNegativeButton("取消", null).show();//在按键响应事件中显示此对话框
					}
                }
            }
		);
	}
	static {
		// Runs when the class is first used, so the library is loaded before nativeExitApp can be
		// called.
		System.loadLibrary("cocos2dlua");
	}
	
	public static native void nativeExitApp();
}
