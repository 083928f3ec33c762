/*
 * Bridges JavaScript plugin calls to native functions in the "helper" library. On startup it
 * paints the activity's window black on the UI thread. execute dispatches on the action name:
 * run_with_string runs on Cordova's thread pool with the app's native library directory and the
 * first argument, while rescan, exit, exit2 and the touchscreen query run on the calling thread.
 */
package com.example.sample.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class PluginName extends CordovaPlugin {
	static {
		// Runs once when the class loads, so the native methods below are bound before execute can
		// call them.
		System.loadLibrary("helper");
	}


	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		// Set the activity background to black
		cordova.getActivity().runOnUiThread(new Runnable() {

			public void run() {

				cordova.getActivity().getWindow().getDecorView().setBackgroundColor(Color.BLACK);
			}
		});
	}

	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		final Context context = cordova.getActivity().getApplicationContext();
		if (action.equals("run_with_string")) {
			// Keeps the native call off the calling thread; the callback fires from the worker
			// only after the call returns.
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						app_run_with_string(context.getApplicationInfo().nativeLibraryDir, args.getString(0));
					} catch (JSONException e) {
						e.printStackTrace();
						callbackContext.error("json parse err");
						return;
					}
					callbackContext.success();
				}
			});
		}else if (action.equals("rescan")) {
			try {
				// Catching Exception also covers bad arguments, for example ["f", "x"] failing in
				// getLong.
				app_rescan(args.getString(0), args.getLong(1));
			} catch (Exception e) {
				e.printStackTrace();
				callbackContext.error("app_rescan err");
				return true;
			}
			callbackContext.success();
		} else if (action.equals("exit")) {
			// Neither exit action sends a callback.
			app_exit();
		} else if (action.equals("exit2")) {
			app_exit2();
		} else if (action.equals("hw_has_touchscreen")) {
			callbackContext.success(hw_has_touchscreen());
		} else {
			Log.e("vita2", "action handler not found:" + action);
		}
		// Returning true even for unknown actions means Cordova never reports them, and their
		// callback is never answered.
		return true;
	}

	private void openNewActivity(Context context) {
		Intent intent = new Intent(context, NewActivity.class);
		cordova.getActivity().startActivity(intent);
	}

	public native static void app_run_with_string(String library_path, String s);
	public native static void app_rescan(String fname, long offset);
	public native static void app_exit();
	public native static void app_exit2();
	public native static int hw_has_touchscreen();
}
