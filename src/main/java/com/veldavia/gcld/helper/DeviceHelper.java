/*
 * Collects device identifiers and descriptive strings, reads and writes the clipboard, and
 * schedules or cancels local notifications as alarms. All state is static: setActivity, setContext
 * and setClipboard must be called before the methods that use activity, game_context or clip.
 * Identifier and info strings are built once under the class lock and cached in static fields. An
 * exception inside their try blocks leaves the cache null, so the next call tries again. Each
 * alarm gets its own request code from a counter kept in a Properties object seeded from a raw
 * resource, and cancelAllLocalNotification replays those codes.
 */
package com.veldavia.gcld.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.veldavia.tjxs.sy37.tjxs;
import com.sy37.sdk.demo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 设备信息
 */
public class DeviceHelper {
	private static ClipboardManager clip;
	private static Context game_context;

	public static void setClipboard(ClipboardManager cm)
	{
		clip = cm;
	}
	
	public static void setContext(Context c)
	{
		game_context = c;
	}

	@SuppressLint("NewApi")
    public static void copyToClipboard(String text)
	{
		// ClipData exists only from API 11; on older systems the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			ClipData clip = ClipData.newPlainText("兑换码", text);
			DeviceHelper.clip.setPrimaryClip(clip);
		}
	}

	@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
	public static String getImeiOrMeid() {
		TelephonyManager tm = (TelephonyManager) game_context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when there is no TelephonyManager or the phone-state permission is missing.
		// The permission check uses activity, so setActivity is needed even though the service
		// comes from game_context.
		return tm != null && hasPhonePermission() ? tm.getDeviceId() : null;
	}

	public static Boolean hasPhonePermission() {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
    public static String getClipboardText() {
        String cbTextStr = "";
        // Only the first item of the primary clip is read; "" is returned when there is no clip or
        // its text is null or empty.
        if (!clip
                .hasPrimaryClip()) {
            Log.e("getClipboardText", "hasPrimaryClip is false");
        } else {
            ClipData.Item cbItem = clip.getPrimaryClip()
                    .getItemAt(0);
            CharSequence cbCharSeq = cbItem.getText();
            if (cbCharSeq != null && cbCharSeq.length() > 0) {
                cbTextStr = cbCharSeq.toString();
                Log.e("getClipboardText", cbTextStr);
            } else {
                Log.e("getClipboardText", "getClipboardText is null");
            }
        }
        return cbTextStr;
    }
	
	private static String uuid = null;

	public static String getAndroidDeviceId()
	{
		if (uuid == null)
		{
			synchronized (DeviceHelper.class) {
				String deviceId = getImeiOrMeid();
                // android id
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				// Priority is IMEI/MEID as-is, then a name-based UUID of the android id's UTF-8
				// bytes, then one of the Wi-Fi MAC string. An exception here is swallowed and uuid
				// stays null, so a later call repeats the lookup.
				try
				{
					if (deviceId != null) {
						uuid = deviceId;
						Log.e("GCLDC imei@@@",uuid);
					} else {
						// An android id equal to this fixed value is handled the same as a missing
						// one.
						if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
							Log.e("GCLD", "use android id");
							uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
						} else {// mac
							Log.e("GCLD", "use mac address");
							WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
							WifiInfo info = wifi.getConnectionInfo();
							uuid = UUID.nameUUIDFromBytes(info.getMacAddress().getBytes("utf8")).toString();
						}
					}
				}
				catch (Exception e) 
				{
				}
			}
		}
		return uuid;
	}

	private static String deviceInfo;

	public static String getAndroidDeviceInfo()
	{
		if (deviceInfo == null)
		{
			synchronized (DeviceHelper.class)
			{
				try
				{
					// Requires setActivity first; the try covers the whole build, so a failure
					// leaves deviceInfo null for a retry.
					ActivityManager am = (ActivityManager) activity.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
					ConfigurationInfo  configInfo = am.getDeviceConfigurationInfo();

					// opengl version
					String opengl = "opengl";
					// When no configuration info is available, the literal "opengl" stands in the
					// GLES field.
					if (configInfo != null) {
						opengl = configInfo.getGlEsVersion();
					}
					// available memory
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(memoryInfo);
					// Bytes currently available, not total memory.
					long memSize = memoryInfo.availMem ;

					// full screen resolution
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					String resolution = dm.widthPixels + "x" + dm.heightPixels;
					// Eight pipe-joined parts, the last of which, getAndroidIDS, holds three more,
					// giving ten fields:
					// maker|brand|model|release|gles|availMem|WxH|deviceId|andId|rawAndroidId.
					deviceInfo = Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + opengl + "|" + memSize + "|" + resolution + "|" + getAndroidIDS();
					Log.e("设备信息：",deviceInfo);
				}
				catch (Exception e)
				{

				}
			}
		}
		return deviceInfo;
	}
	private static  String ids;
	public  static String getAndroidIDS(){
		if (ids == null)
		{
			synchronized (DeviceHelper.class) {
				String deviceId = getImeiOrMeid();
				// android id
				String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				try
				{
					// Fallback used when the android id is missing or equals the fixed value, in
					// which case the raw-id field stays empty.
					String andId="ast_tjxsdefault";
					String newAndId="";
					if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						Log.e("GCLD", "use android id");
						andId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
						newAndId=androidId;
					}
					// A null deviceId concatenates as "null": with no phone permission and no
					// usable android id the result is "null|ast_tjxsdefault|".
					ids=deviceId+"|"+andId+"|"+newAndId;
				}
				catch (Exception e)
				{

				}
			}
		}
		return ids;
	}
	private  static  String astid;
	public static String getAndroidASTID(){
		Log.e("GCLD", "======= ASTID ========");
		if (astid==null){
			synchronized (DeviceHelper.class) {
				final TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				String tmSerial = "";
				String tmDevice = "";
				// Without the permission, tmDevice and tmSerial stay "" and hash to 0, so the low
				// 64 bits depend only on those empty strings.
				if (DeviceHelper.hasPhonePermission()) {
					tmDevice = "" + getImeiOrMeid();
					tmSerial = "" + tm.getSimSerialNumber();
				}
				String androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				// Most significant bits are the android id string's hash; least significant are
				// the device hash shifted into the upper 32 bits, OR the serial hash. A null
				// android id becomes the string "null" through the "" + concatenation.
				UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
				astid = deviceUuid.toString();
			}
		}
		return  astid;
	}

	private static int time = 10 ;
	/**
	 * Request code for the next alarm; it starts at 1 and is recorded after each schedule so
	 * cancellation can reach every used code.
	 */
	private static int index = 1;
	private static Activity activity;

	public static  void setActivity(Activity activity){
		DeviceHelper.activity = activity;
	}
	public static  void startLocalNotification(int time ,String msg){
		addNotification(time,msg,msg,msg);
	}
	public static void addNotification(int delayTime, String tickerText,String contentTitle,String contentText) {
		Intent intent = new Intent(Cocos2dxActivity.getContext(), MyReceiver.class);
		intent.putExtra("appName",DeviceHelper.getAppName());
		intent.putExtra("tickerText", tickerText);
		intent.putExtra("contentTitle", contentTitle);
		intent.putExtra("contentText", contentText);
		// Extras do not count when PendingIntents are matched, so the distinct request code is
		// what keeps each alarm separate instead of replacing the last one.
		PendingIntent sender = PendingIntent.getBroadcast(Cocos2dxActivity.getContext(), index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// delayTime is in seconds; RTC_WAKEUP fires on wall-clock time and wakes the device.
		c.add(Calendar.SECOND, delayTime);
		AlarmManager am = (AlarmManager) Cocos2dxActivity.getContext().getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
		index++;
		// Stores one past the last used code, e.g. after two alarms (codes 1 and 2) it records
		// "3".
		setPropertiesURL(Cocos2dxActivity.getContext(),"notificationIndex",String.valueOf(index));
	}
	public static String getAppName() {
		PackageInfo packageInfo = null;

		try {
			packageInfo = tjxs.getInstance().getPackageManager()
					.getPackageInfo(tjxs.getInstance().getApplication().getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.applicationInfo.loadLabel(tjxs.getInstance().getPackageManager()).toString();
	}

	public static  void cancelAllLocalNotification(){
		// Cancels codes 1 through the stored value inclusive; the bare intent matches because
		// extras are ignored in matching. With nothing stored the default "1" cancels only code 1.
		// A non-numeric value makes Integer.valueOf throw.
		int val = Integer.valueOf(getPropertiesURL(Cocos2dxActivity.getContext(),"notificationIndex"));
		for (int i=1;i<=val;i++){
			Intent intent = new Intent(Cocos2dxActivity.getContext(), MyReceiver.class);
			PendingIntent pendingIntent =	PendingIntent.getBroadcast(Cocos2dxActivity.getContext(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) Cocos2dxActivity.getContext().getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
		}
		Log.e("@@@ cancelAll", String.format("%s",val));

	}
	/**
	 * Shared by both accessors and loaded once from R.raw.devicehelper; setProperty changes only
	 * this in-memory copy, so values last only as long as the process.
	 */
	private static Properties prop = null;
	public static void setPropertiesURL(Context context,String key, String value) {
		// A missing resource or failed load still leaves prop non-null and empty, so loading is
		// not retried.
		if(prop == null) {
			prop = new Properties();
			InputStream in = null;
			try {
				in = context.getResources().openRawResource(R.raw.devicehelper);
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
		prop.setProperty(key, value);
	}

	public static String getPropertiesURL(Context context,String key) {
		if(prop == null) {
			prop = new Properties();
			InputStream in = null;
			try {
				in = context.getResources().openRawResource(R.raw.devicehelper);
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
		// A missing key reads as "1", matching the first request code.
		return prop.getProperty(key,"1");
	}
}
