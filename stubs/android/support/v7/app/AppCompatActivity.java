/*
 * Stand-in for the support library's AppCompatActivity (not served on Maven Central): a plain
 * Activity, so the screens run on the platform's own themes.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks the library's support action bar.
 */
public class AppCompatActivity extends Activity {
}
