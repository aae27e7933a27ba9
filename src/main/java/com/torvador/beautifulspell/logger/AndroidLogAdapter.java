/*
 * Forwards each log call unchanged to the PrettyFormatStrategy given at construction, with no
 * filtering of its own.
 */
package com.torvador.beautifulspell.logger;

/** Console output (android.util.Log) in the pretty format. */
public class AndroidLogAdapter implements Logger.LogAdapter {
    private final PrettyFormatStrategy mStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy strategy) {
        mStrategy = strategy;
    }

    @Override
    public void log(int priority, String tag, String message) {
        mStrategy.log(priority, tag, message);
    }
}
