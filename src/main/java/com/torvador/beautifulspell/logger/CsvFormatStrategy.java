/*
 * Builds a CSV row from each message and appends it to a file; the builder only sets the tag
 * prefix. log is synchronized, so rows from several threads do not interleave and the shared
 * SimpleDateFormat is used by one thread at a time.
 */
package com.torvador.beautifulspell.logger;

import com.torvador.beautifulspell.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each message as a CSV row (millis, time, level, tag, "message") to
 * files/logger/logs.csv of the app, written synchronously; line breaks in the message become
 * " <br> ". Past 1 MB the file is moved to logs_old.csv and a new one begun.
 */
public class CsvFormatStrategy {
    private static final long MAX_BYTES = 1024 * 1024;
    /**
     * Indexed by android.util.Log priority, from 2 for VERBOSE to 7 for ASSERT. A priority outside
     * 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] LEVELS = {"", "", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};
    private final String mTag;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(Builder builder) {
        mTag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    synchronized void log(int priority, String tag, String message) {
        long now = System.currentTimeMillis();
        // Quotes are doubled per CSV rules so the message stays one field: a"b becomes a""b inside
        // the quotes.
        String text = String.valueOf(message).replace("\r\n", " <br> ").replace("\n", " <br> ").replace("\"", "\"\"");
        // With tag "Net" and the default prefix, the tag column reads PRETTY_LOGGER-Net; a null
        // tag gives just PRETTY_LOGGER.
        String row = now + "," + mDateFormat.format(new Date(now)) + "," + LEVELS[priority] + ","
                + (tag == null ? mTag : mTag + "-" + tag) + ",\"" + text + "\"\n";
        File dir = new File(App.mAppContext.getFilesDir(), "logger");
        dir.mkdirs();
        File file = new File(dir, "logs.csv");
        // The size is checked before each write, so logs.csv can pass 1048576 bytes by one row
        // before it is moved.
        if (file.length() > MAX_BYTES) {
            file.renameTo(new File(dir, "logs_old.csv"));
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(row);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private String tag = "PRETTY_LOGGER";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
