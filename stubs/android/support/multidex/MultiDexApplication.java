/*
 * Stand-in for the support library's MultiDexApplication (not served on Maven Central): a plain
 * Application; the JVM needs no secondary dex files.
 */
package android.support.multidex;

import android.app.Application;

/**
 * No MultiDex.install, unlike the library.
 */
public class MultiDexApplication extends Application {
}
