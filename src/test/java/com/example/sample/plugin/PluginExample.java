/*
 * Runs one action from system properties through a fresh Host, with args defaulting to an empty
 * JSON array, and prints how many results arrived.
 */
package com.example.sample.plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: sends the action and JSON args given as -Daction and -Dargs to PluginName and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
	@Test
	public void run() throws Exception {
		System.out.println("results sent: " + new Host().exec(System.getProperty("action"), System.getProperty("args", "[]")).size());
	}
}
