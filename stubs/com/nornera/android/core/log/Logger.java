// Stand-in for a type of the bundled location SDK that is not in the tree: writes the SDK's log lines to logcat.
package com.nornera.android.core.log;
import android.util.Log;

public class Logger
{
    public static String tag(Class<?> type) { return LogTags.forClass(type); }

    public void log(String tag, Throwable error, Object level, boolean report)
    {
        Log.println("ERROR".equals(String.valueOf(level)) ? Log.ERROR : Log.DEBUG, tag, Log.getStackTraceString(error));
    }
}
