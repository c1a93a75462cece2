package com.dalveza.tercapaisempurna.helper;

/**
 * Prints a caught throwable's stack trace, for the screens that log and carry on.
 */
public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
