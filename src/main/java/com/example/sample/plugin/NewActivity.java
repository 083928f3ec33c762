/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package com.example.sample.plugin;

import android.app.Activity;

public class NewActivity extends Activity {
}
