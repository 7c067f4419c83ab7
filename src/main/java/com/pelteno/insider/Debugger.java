/*
 * Routes SDK diagnostics through one path. Each entry point wraps its payload in a JSONObject and
 * hands it to logObject. logObject prints it through printLog, which formats it with the tag's
 * template and writes to the Android log only when SdkConfig.debug is set. logObject then passes
 * the payload to the DebugListener for tags marked ENABLED. Failures are caught and printed
 * through logException rather than thrown to callers.
 */
package com.pelteno.insider;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class Debugger {
    static void log(DebuggingTag tag, int visibilityLogLevel) {
        try {
            logObject(tag, visibilityLogLevel, new JSONObject());
        } catch (Exception exception) {
            logException(exception);
        }
    }

    static void logJson(DebuggingTag tag, int visibilityLogLevel, JSONObject jsonObject) {
        try {
            logObject(tag, visibilityLogLevel, jsonObject);
        } catch (Exception exception) {
            logException(exception);
        }
    }

    /**
     * The exception tag prints the raw string. Every other tag wraps it first, so putLog(init,
     * Log.INFO, "ok") prints "Initialization Detail: {"value":"ok"}".
     */
    public static void putLog(DebuggingTag tag, int visibilityLogLevel, String value) {
        try {
            if (tag == DebuggingTag.exception) {
                printLog(tag, value, visibilityLogLevel);
            } else {
                JSONObject jsonObject = new JSONObject().put("value", value);
                logObject(tag, visibilityLogLevel, jsonObject);
            }
        } catch (Exception exception) {
            logException(exception);
        }
    }

    static void logMap(DebuggingTag tag, int visibilityLogLevel, Map map) {
        try {
            logObject(tag, visibilityLogLevel, JsonMapper.toJson(map));
        } catch (Exception exception) {
            logException(exception);
        }
    }

    static void logBoolean(DebuggingTag tag, int visibilityLogLevel, Boolean value) {
        try {
            logObject(tag, visibilityLogLevel, new JSONObject().put("value", value));
        } catch (Exception exception) {
            logException(exception);
        }
    }

    private static void logObject(DebuggingTag tag, int visibilityLogLevel, JSONObject value) {
        try {
            printLog(tag, value.toString(), visibilityLogLevel);

            // This runs after printing and does not depend on SdkConfig.debug, so the listener
            // receives ENABLED payloads even when nothing is printed.
            if (tag.getState() == DebuggingTag.DebugState.ENABLED) {
                DebugListener debugListener = InsiderCore.getInstance().getDebugListener();
                if (debugListener != null) {
                    debugListener.onLog(tag, value);
                }
            }
        } catch (Exception exception) {
            logException(exception);
        }
    }

    /**
     * Prints directly instead of going through logObject. printLog swallows its own errors, so a
     * failure here cannot loop back into logException.
     */
    static void logException(Exception exception) {
        printLog(DebuggingTag.exception, exception.toString(), Log.ERROR);
    }

    private static void printLog(DebuggingTag tag, String value, int visibilityLogLevel) {
        if (SdkConfig.debug) {
            try {
                if (value == null) {
                    value = "";
                }

                String message = String.format(tag.getMessage(), value);
                String TAG = "[INSIDER][" + tag.name() + "]";

                // Any level other than INFO, ERROR or WARN prints nothing.
                switch (visibilityLogLevel) {
                    case Log.INFO:
                        Log.i(TAG, message);
                        break;
                    case Log.ERROR:
                        Log.e(TAG, message);
                        break;
                    case Log.WARN:
                        Log.w(TAG, message);
                        break;
                }

            } catch (Exception ignored) {
            }
        }
    }
}
