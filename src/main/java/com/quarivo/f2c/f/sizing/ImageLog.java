/*
 * Writes formatted debug, info, warn and error messages and exception traces to the Android log
 * under the image loader's tag, and writes nothing while the disabled flag is set. Each public
 * method passes a fixed priority to one shared formatter, from Log.DEBUG (3) up to Log.ERROR (6).
 */
package com.quarivo.f2c.f.sizing;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLog {
    private static volatile boolean loggingDisabled = false;

    /**
     * The message is formatted only when args are given, so a message with a percent sign and no
     * args is logged unchanged. When there is a throwable, a null message falls back to the
     * throwable's own message, and the stack trace is appended on a new line.
     */
    private static void println(int priority, Throwable throwable, String message, Object... args) {
        if(!loggingDisabled) {
            String finalMessage;
            if(args.length > 0) {
                finalMessage = String.format(message, args);
            } else {
                finalMessage = message;
            }

            if(throwable != null) {
                if(finalMessage == null) {
                    finalMessage = throwable.getMessage();
                }

                finalMessage = String.format("%1$s\n%2$s", finalMessage, Log.getStackTraceString(throwable));
            }

            Log.println(priority, ImageLoader.TAG, finalMessage);
        }
    }

    public static void debug(String message, Object... args) {
        println(3, null, message, args);
    }

    public static void logException(Throwable throwable) {
        println(6, throwable, null, new Object[0]);
    }

    public static void info(String message, Object... args) {
        println(4, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(5, null, message, args);
    }

    public static void error(String message, Object... args) {
        println(6, null, message, args);
    }
}
