/*
 * Each method forwards tag and message unchanged to the android.util.Log method of the same level.
 * While the flag is false, no level prints anything.
 */
package fr.evvanix.conduit.utils;

/**
 * The app's logger: passes each line to android.util.Log only while ConduitConstants.IS_DEBUGGABLE
 * is true.
 */
public final class Log {

    /**
     * Private, so the class only serves its static methods.
     */
    private Log() {}

    public static void i(String tag, String msg) {
        if (ConduitConstants.IS_DEBUGGABLE) android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (ConduitConstants.IS_DEBUGGABLE) android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (ConduitConstants.IS_DEBUGGABLE) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (ConduitConstants.IS_DEBUGGABLE) android.util.Log.e(tag, msg);
    }
}
