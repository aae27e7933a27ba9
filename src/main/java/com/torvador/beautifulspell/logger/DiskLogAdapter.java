package com.torvador.beautifulspell.logger;

/** Log file on disk, one CSV row per message (see CsvFormatStrategy for the file). */
public class DiskLogAdapter implements Logger.LogAdapter {
    private final CsvFormatStrategy mStrategy;

    public DiskLogAdapter(CsvFormatStrategy strategy) {
        mStrategy = strategy;
    }

    @Override
    public void log(int priority, String tag, String message) {
        mStrategy.log(priority, tag, message);
    }
}
