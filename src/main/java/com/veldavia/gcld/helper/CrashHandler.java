/*
 * Shows a crash screen after a native crash and lets the user either gather logs or close it.
 * setContext must be called before onNativeCrashed, which prints a Java stack trace and starts
 * this activity from the stored context. onCreate wires the report button to show a progress
 * dialog and run LogTask. If the task has not finished after three seconds, the button cancels it
 * and shows a failure alert. readAllOf turns a stream into newline-joined text, and getMobileInfo
 * turns Build's static fields into name=value entries.
 */
package com.veldavia.gcld.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sy37.sdk.demo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CrashHandler extends Activity {

	public static final String TAG = "CrashHandler";
	/**
	 * Set by setContext; onNativeCrashed starts the activity from it, so it must be set before a
	 * crash is reported.
	 */
	private static Context context;

	public static void setContext(Context ctx)
	{
		context = ctx;
	}

	public static void onNativeCrashed()
	{
		Log.e("gcld", "on native crashed");
		// The exception is only printed, never thrown, so the log records the Java call path that
		// reached this method without stopping it.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
		//start crash handler activity
		context.startActivity(new Intent(context, CrashHandler.class));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setTitle(R.string.sdk_name);
		setContentView(com.veldavia.dgsd.sy37.R.layout.crashhandler);
		TextView crashText = findViewById(com.veldavia.dgsd.sy37.R.id.crashText);
		crashText.setText(getString(com.veldavia.dgsd.sy37.R.string.crash_tip));
		final Button reportButton = findViewById(com.veldavia.dgsd.sy37.R.id.report);
		final Button closeButton = findViewById(com.veldavia.dgsd.sy37.R.id.close);

		reportButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				final ProgressDialog progress = new ProgressDialog(CrashHandler.this);
				progress.setMessage(getString(R.string.update_tips));
				progress.setIndeterminate(true);
				progress.setCancelable(false);
				progress.show();

				// The task receives the progress dialog; the delayed check below keeps its own
				// references to both so it can close them on timeout.
				final AsyncTask task = new LogTask(CrashHandler.this, progress).execute();
				// 3000 ms after the click, a task still pending or running is cancelled with
				// interruption, its dialog is dismissed and a cancelable alert explains the
				// failure.
				reportButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (task.getStatus() != AsyncTask.Status.FINISHED) {
							progress.dismiss();
							task.cancel(true);
							new AlertDialog.Builder(CrashHandler.this)
								.setMessage(com.veldavia.dgsd.sy37.R.string.get_log_faild)
								.setCancelable(true)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.show();
						}
					}
				}, 3000);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashHandler.this.finish();
			}
		});
	}

	static String readAllOf(InputStream is) throws IOException
	{
		// Reads in 8096-char chunks; readLine strips line endings and each line gets "\n" back, so
		// "a\r\nb" becomes "a\nb\n".
		BufferedReader br = new BufferedReader(new InputStreamReader(is), 8096);
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			sb.append(line)
			  .append("\n");
		}
		return sb.toString();
	}

	public static String getMobileInfo() {
		StringBuffer sb = new StringBuffer();
		//利用反射，通过Build类的class对象（java中的class问题）获取定义的字段
		try {
			Field[] fields = Build.class.getDeclaredFields();

			for(Field field : fields){
				// Build declares only static fields; an instance field that a host's bytecode
				// instrumentation adds (Robolectric's __robo_data__) is skipped.
				if (!Modifier.isStatic(field.getModifiers())) continue;
				field.setAccessible(true);
				String name = field.getName();
				// Static fields are read with a null receiver; any exception, including one from a
				// null value, ends the loop, and only the entries gathered so far are returned.
				String value = field.get(null).toString();
				sb.append(name+"="+value);
				sb.append("<br/>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
