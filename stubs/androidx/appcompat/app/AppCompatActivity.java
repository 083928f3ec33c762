// Stand-in for androidx.appcompat's AppCompatActivity, the type that Cordova's CordovaInterface.getActivity()
// returns. The real AAR can't load outside the Android Gradle build (its classes need R classes that only that
// build generates), so this is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds none of AppCompat's own methods.
 */
public class AppCompatActivity extends Activity {
}
