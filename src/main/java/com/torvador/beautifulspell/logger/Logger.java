package com.torvador.beautifulspell.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App log: every message goes to each added LogAdapter (App adds the console and the disk one).
 * Logger.e(tag, message) adds tag to the adapters' tag ("BeautifulSpell-tag").
 */
public final class Logger {
    private static final List<LogAdapter> sAdapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(LogAdapter adapter) {
        sAdapters.add(adapter);
    }

    public static void d(String message) {
        log(Log.DEBUG, null, message);
    }

    public static void i(String message) {
        log(Log.INFO, null, message);
    }

    public static void e(String message) {
        log(Log.ERROR, null, message);
    }

    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    private static synchronized void log(int priority, String tag, String message) {
        for (LogAdapter adapter : sAdapters) {
            adapter.log(priority, tag, message);
        }
    }

    /** A log destination; tag is null or an extra tag given by the caller. */
    public interface LogAdapter {
        void log(int priority, String tag, String message);
    }
}
