// A small stand-in for the ru.noties.debug library, written for this project, with the members this app calls.
package ru.noties.debug;

import android.util.Log;

public class Debug {

    private static final String TAG = "Debug";

    private Debug() {
    }

    /**
     * Logs the arguments, separated by spaces; the first Throwable among them is logged with its
     * stack trace.
     */
    public static void d(Object... args) {
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        for (Object arg : args) {
            if (throwable == null && arg instanceof Throwable) {
                throwable = (Throwable) arg;
                continue;
            }
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(arg);
        }
        Log.d(TAG, message.toString(), throwable);
    }
}
