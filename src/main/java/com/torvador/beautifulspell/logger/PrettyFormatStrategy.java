/*
 * Prints log messages to android.util.Log as framed blocks. A Builder collects the thread-line
 * switch and the base tag, and build() copies them into a strategy whose fields never change
 * afterwards. log() then writes a top border, an optional thread line, one row per message line
 * and a bottom border. Every row of one block uses the same priority and combined tag.
 */
package com.torvador.beautifulspell.logger;

import android.util.Log;

/**
 * Writes a message to android.util.Log inside a box, one Log line per message line, optionally
 * headed by the thread name.
 */
public class PrettyFormatStrategy {
    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private final boolean mShowThreadInfo;
    private final String mTag;

    private PrettyFormatStrategy(Builder builder) {
        mShowThreadInfo = builder.showThreadInfo;
        mTag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void log(int priority, String tag, String message) {
        // A null caller tag keeps the base tag alone; base "App" with tag "net" gives "App-net".
        String fullTag = tag == null ? mTag : mTag + "-" + tag;
        Log.println(priority, fullTag, TOP);
        if (mShowThreadInfo) {
            Log.println(priority, fullTag, "│ Thread: " + Thread.currentThread().getName());
            Log.println(priority, fullTag, MIDDLE);
        }
        // String.valueOf prints a null message as "null" instead of throwing. split drops trailing
        // empty lines, so "a\n\n" yields one row, while "" still yields one empty row.
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, fullTag, "│ " + line);
        }
        Log.println(priority, fullTag, BOTTOM);
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
