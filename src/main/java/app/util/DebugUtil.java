/*
 * Static helpers that log text built up in a StringBuilder, inflate a layout using the parent's
 * context, and compare a TextView's text with a string.
 */
package app.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DebugUtil {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Appends v to sb and logs the result, then returns a fresh builder seeded with next, so one
     * log message can lead straight into the next.
     */
    public static StringBuilder appendLogAndStart(StringBuilder sb, boolean v, String tag, String next) {
        sb.append(v);
        Log.e(tag, sb.toString());
        return new StringBuilder(next);
    }

    public static void appendAndLog(StringBuilder sb, String v, String tag) {
        sb.append(v);
        Log.e(tag, sb.toString());
    }

    public static void logThrowable(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static boolean textEquals(TextView view, String s) {
        return view.getText().toString().equals(s);
    }
}
