/*
 * Static logging front end over android.util.Log that writes every message under the single tag
 * "CVLog". Each level has its own public static flag that callers may switch at runtime. Every
 * message is joined as "title: message" and passed through escapeMessage before logging. The error
 * methods also choose how much of a Throwable to print: a marker only for JSONException, the class
 * alone for types matched by isFatal, and the full stack trace otherwise.
 */
package com.rensalia.vision.utils.common;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * The suppression covers suffixes such as "null" or t.getClass() that are appended straight after
 * the message with no separating space.
 */
@SuppressWarnings("StringConcatenationMissingWhitespace")
public abstract class CVLog {
    public static final String TAG = "CVLog";
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;

    /**
     * Splits the joined text into chunks of at most 2000 characters before escaping, so one logcat
     * line is not cut short. For example, a 4500-character text is logged as [0,2000), [2000,4000)
     * and [4000,4500). Because "title: " always has characters, at least one chunk is written.
     */
    public static void d(String title, String message) {
        if (debugEnabled) {
            int logLimit = 2000;
            String finalMessage = title + ": " + message;
            for (int i = 0; i < finalMessage.length(); i = i + logLimit) {
                String logSegment;
                int limit = i + logLimit;
                // The last chunk runs to the end of the string; an earlier chunk stops at the
                // limit. Escaping happens after the split, so a chunk holding '%', '$' or line
                // breaks can grow past 2000 characters.
                if (finalMessage.length() <= limit) {
                    logSegment = finalMessage.substring(i);
                } else {
                    logSegment = finalMessage.substring(i, limit);
                }
                Log.d(TAG, escapeMessage(logSegment));
            }
        }
    }

    public static void d(String title, String message, Throwable t) {
        if (debugEnabled) {
            Log.d(TAG, escapeMessage(title + ": " + message), t);
        }
    }

    public static void d(String message, Throwable t) {
        if (debugEnabled) {
            Log.d(TAG, escapeMessage(message + ": "), t);
        }
    }

    public static void e(String message, String e) {
        if (errorEnabled) {
            Log.e(TAG, escapeMessage(message + ": " + e));
        }
    }

    /**
     * A JSONException is checked first and logs only a fixed marker with no trace. A null t
     * appends "null". A type matched by isFatal appends only its class, as in "class
     * java.io.FileNotFoundException". Any other Throwable is passed to Log.e so that its stack
     * trace is printed.
     */
    public static void e(String title, String message, Throwable t) {
        if (!errorEnabled) {
            return;
        }
        String finalMessage = title + ": " + message;
        if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
            Log.e(TAG, escapeMessage(finalMessage) + " from JSONException!");
        } else if (t == null || !CVLog.isFatal(t)) {
            if (t != null) {
                Log.e(TAG, escapeMessage(finalMessage), t);
            } else {
                Log.e(TAG, escapeMessage(finalMessage) + "null");
            }
        } else {
            Log.e(TAG, escapeMessage(finalMessage) + t.getClass());
        }
    }

    /**
     * Follows the same branches as the three-argument e, with the message followed by ": " in
     * place of a title.
     */
    public static void e(String message, Throwable t) {
        if (!errorEnabled) {
            return;
        }
        String finalMessage = message + ": ";
        if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
            Log.e(TAG, escapeMessage(finalMessage) + " from JSONException!");
        } else if (t == null || !CVLog.isFatal(t)) {
            if (t != null) {
                Log.e(TAG, escapeMessage(finalMessage), t);
            } else {
                Log.e(TAG, escapeMessage(finalMessage) + "null");
            }
        } else {
            Log.e(TAG, escapeMessage(finalMessage) + t.getClass());
        }
    }

    /**
     * Percent-encodes '%', '$', CR and LF. The '%' must be replaced first. For example, "a$b%"
     * becomes "a$b%25" and then "a%24b%25"; if '$' were replaced first, its "%24" would then be
     * turned into "%2524". Callers in this class always pass a joined string, so the message is
     * never null.
     */
    public static String escapeMessage(String message) {
        int index;
        if (-1 != message.indexOf('%')) {
            message = message.replace("%", "%25");
        }
        if (-1 != message.indexOf('$')) {
            message = message.replace("$", "%24");
        }
        if (-1 != message.indexOf('\r')) {
            message = message.replace("\r", "%0D");
        }
        if (-1 != message.indexOf('\n')) {
            message = message.replace("\n", "%0A");
        }
        // Everything from the first occurrence of this text onward is dropped and replaced by a
        // marker, so "x org.json.JSONException: bad" becomes "x  from JSONException!".
        String JSON_EXCEPTION_START = "org.json.JSONException";
        if (-1 != (index = message.indexOf(JSON_EXCEPTION_START))) {
            message = message.substring(0, index) + " from JSONException!";
        }
        return message;
    }

    public static void i(String title, String message) {
        if (infoEnabled) {
            Log.i(TAG, escapeMessage(title + ": " + message));
        }
    }

    public static void i(String title, String message, Throwable t) {
        if (infoEnabled) {
            Log.i(TAG, escapeMessage(title + ": " + message), t);
        }
    }

    public static void i(String message, Throwable t) {
        if (infoEnabled) {
            Log.i(TAG, escapeMessage(message + ": "), t);
        }
    }

    /**
     * Throwables of these types are logged by class name only, without their stack trace.
     */
    public static boolean isFatal(Throwable t) {
        // isAssignableFrom also matches subclasses of each listed type. t must be non-null; both e
        // methods test for null before calling this.
        return FileNotFoundException.class.isAssignableFrom(t.getClass()) || JarException.class.isAssignableFrom(t.getClass()) || MissingResourceException.class.isAssignableFrom(t.getClass()) || ConcurrentModificationException.class.isAssignableFrom(t.getClass()) || BindException.class.isAssignableFrom(t.getClass()) || OutOfMemoryError.class.isAssignableFrom(t.getClass()) || StackOverflowError.class.isAssignableFrom(t.getClass());
    }

    public static void v(String title, String e) {
        if (verboseEnabled) {
            Log.v(TAG, escapeMessage(title + ": " + e));
        }
    }

    public static void w(String title, String message) {
        if (warnEnabled) {
            Log.w(TAG, escapeMessage(title + ": " + message));
        }
    }

    public static void w(String title, String message, Throwable t) {
        if (warnEnabled) {
            Log.w(TAG, escapeMessage(title + ": " + message), t);
        }
    }

    public static void w(String title, Throwable t) {
        if (warnEnabled) {
            Log.w(TAG, escapeMessage(title + ": "), t);
        }
    }
}
