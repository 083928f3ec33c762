/*
 * Drives the PluginName plugin through Host. Each test gets a fresh Host from the field, so
 * start-up plugins have already run. A test execs one action, then checks the single result, or
 * its absence, and the lines logged under the helper tag.
 */
package com.example.sample.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import org.apache.cordova.PluginResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginNameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Host host = new Host();

	/**
	 * Requires exactly one result; status is compared by ordinal because getStatus returns an int,
	 * and the message is JSON text, so strings keep their quotes.
	 */
	private static void assertResult(List<PluginResult> results, PluginResult.Status status, String message) {
		assertEquals(1, results.size());
		assertEquals(status.ordinal(), results.get(0).getStatus());
		assertEquals(message, results.get(0).getMessage());
	}

	private static String helperLog() {
		// Joins every helper line of this test into one string, which contains can search and the
		// assertion prints on failure.
		return ShadowLog.getLogsForTag("helper").toString();
	}

	@Test
	public void startUpLoadsPluginAndBlackensBackground() {
		ColorDrawable background = (ColorDrawable) host.activity.getWindow().getDecorView().getBackground();
		assertEquals(Color.BLACK, background.getColor());
	}

	@Test
	public void runWithStringHandsStringAndLibraryFolderToEngine() throws Exception {
		assertResult(host.exec("run_with_string", "[\"game.bin\"]"), PluginResult.Status.OK, "\"OK\"");
		// Host set nativeLibraryDir to the absolute target/native path, so the logged folder must
		// match it.
		assertTrue(helperLog(), helperLog().contains("game.bin (libraries in " + host.activity.getApplicationInfo().nativeLibraryDir));
	}

	@Test
	public void runWithStringWithoutArgumentFails() throws Exception {
		assertResult(host.exec("run_with_string", "[]"), PluginResult.Status.ERROR, "\"json parse err\"");
	}

	@Test
	public void rescanReadsFileFromOffset() throws Exception {
		File file = folder.newFile("save.bin");
		// Ten zero bytes: reading from offset 3 leaves 10 - 3 = 7 bytes, the count the log must
		// report.
		Files.write(file.toPath(), new byte[10]);
		assertResult(host.exec("rescan", "[\"" + file + "\", 3]"), PluginResult.Status.OK, "\"OK\"");
		assertTrue(helperLog(), helperLog().contains("from offset 3: 7 bytes read"));
	}

	@Test
	public void rescanOfMissingFileFails() throws Exception {
		assertResult(host.exec("rescan", "[\"" + new File(folder.getRoot(), "missing") + "\", 0]"),
				PluginResult.Status.ERROR, "\"app_rescan err\"");
	}

	@Test
	public void touchscreenOnDefaultDevice() throws Exception {
		assertResult(host.exec("hw_has_touchscreen", "[]"), PluginResult.Status.OK, "1");
	}

	/**
	 * The notouch qualifier makes Robolectric report no touchscreen, so the answer is 0 rather
	 * than the default 1.
	 */
	@Test
	@Config(qualifiers = "notouch")
	public void noTouchscreen() throws Exception {
		assertResult(host.exec("hw_has_touchscreen", "[]"), PluginResult.Status.OK, "0");
	}

	@Test
	public void exitsReachEngineAndLeaveCallbacksOpen() throws Exception {
		assertEquals(0, host.exec("exit", "[]").size());
		// A second Host, since the first one's exec shut its thread pool; neither exit sends a
		// result.
		assertEquals(0, new Host().exec("exit2", "[]").size());
		assertTrue(helperLog(), helperLog().contains("msg='exit'") && helperLog().contains("msg='exit2'"));
	}

	@Test
	public void unknownActionIsLoggedWithoutResult() throws Exception {
		assertEquals(0, host.exec("teleport", "[]").size());
		// An unknown action sends nothing back; the only trace is an error under the vita2 tag.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("vita2").get(0).type);
		assertEquals("action handler not found:teleport", ShadowLog.getLogsForTag("vita2").get(0).msg);
	}
}
