package com.veldavia.gcld.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the device log in the background and hands the report (device info and log) on to an app
 * the user picks. CrashHandler cancels it when it runs past 3 s.
 */
public class LogTask extends AsyncTask<Void, Void, String> {
	private final Activity activity;
	private final ProgressDialog progress;

	public LogTask(Activity activity, ProgressDialog progress)
	{
		this.activity = activity;
		this.progress = progress;
	}

	/** Returns null when the log can't be read. */
	@Override
	protected String doInBackground(Void... params)
	{
		try {
			InputStream in = Runtime.getRuntime().exec(new String[] {"logcat", "-d"}).getInputStream();
			try {
				return CrashHandler.readAllOf(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(CrashHandler.TAG, "cannot read the log", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String log)
	{
		progress.dismiss();
		if (log == null) {
			new AlertDialog.Builder(activity).setMessage(com.veldavia.dgsd.sy37.R.string.get_log_faild)
					.setCancelable(true).setIcon(android.R.drawable.ic_dialog_alert).show();
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, CrashHandler.getMobileInfo().replace("<br/>", "\n") + "\n" + log);
		activity.startActivity(Intent.createChooser(send, activity.getString(com.veldavia.dgsd.sy37.R.string.sdk_name)));
	}
}
