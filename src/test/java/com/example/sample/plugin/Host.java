/*
 * Builds a Cordova host under Robolectric: a set-up activity, plugin entries parsed from
 * config.xml, and a PluginManager whose web view records results instead of sending them to a
 * page. All start-up happens in the constructor, so start-up plugins load as soon as a Host is
 * made. exec then runs one action and shuts the Cordova thread pool down, so one Host suits one
 * exec call that needs the pool.
 */
package com.example.sample.plugin;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Does the Cordova host's part under Robolectric: the activity, config.xml, and the plugins loaded at start-up. */
class Host {
	final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
	final CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
	/**
	 * Gathers every result in arrival order; exec returns this same list, so it also holds results
	 * of earlier calls.
	 */
	final List<PluginResult> results = new ArrayList<>();
	final PluginManager pluginManager;

	Host() {
		// Android points this at the app's native libraries; the build puts libhelper.so in target/native.
		activity.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(activity);
		// Only getContext and sendPluginResult are overridden, giving plugins the Robolectric
		// activity and capturing their results.
		CordovaWebViewImpl webView = new CordovaWebViewImpl(null) {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			public void sendPluginResult(PluginResult result, String callbackId) {
				// getStatus gives an ordinal, mapped back to its name for the printout.
				System.out.println(callbackId + " " + PluginResult.Status.values()[result.getStatus()] + " " + result.getMessage());
				results.add(result);
			}
		};
		pluginManager = new PluginManager(webView, cordova, parser.getPluginEntries());
		pluginManager.init();
	}

	/** Sends one action to PluginName, as a page's cordova.exec does, and waits for its thread-pool work. */
	List<PluginResult> exec(String action, String args) throws InterruptedException {
		pluginManager.exec("PluginName", action, "PluginName1", args);
		// shutdown then awaitTermination lets queued plugin work finish before results are read,
		// giving up after 10 seconds.
		cordova.getThreadPool().shutdown();
		cordova.getThreadPool().awaitTermination(10, TimeUnit.SECONDS);
		return results;
	}
}
