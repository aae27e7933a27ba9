/*
 * Formats and parses dates for display, converts between 10-digit second timestamps and 13-digit
 * millisecond timestamps, builds countdown text, and throttles repeated clicks. getNow,
 * returnLogSystemTime and both formatTimeStamp overloads take their formatter from getSdf. getSdf
 * caches one SimpleDateFormat per pattern per thread in sdfMap. The other methods build a new
 * formatter on each call. Formatting and parsing use the default locale and time zone, and
 * second-based inputs are multiplied by 1000 before a Date is made. isFastDoubleClick keeps state
 * in a static field that all callers share.
 */
package com.torvador.beautifulspell.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtil {
    /**
     * Pattern strings are used as keys of sdfMap or passed straight to new SimpleDateFormat
     * instances.
     */
    private static String patternTime = "yyyy-MM-dd HH:mm:ss";
    private static String patternTimeByShort = "HH:mm:ss";
    private static String patternTimeByLong = "yyyyMMdd HH:mm:ss";
    private static String patternDate = "yyyyMMdd";
    private static String patternDateMonth = "MM-dd";
    private static String patternDateShort = "yyyy-MM-dd";
    private static String patternDateShortAddChinese = "yyyy年MM月dd日";
    private static String patternHourTime = "yyyy-MM-dd HH:mm";

    private static String patternDotDateShort = "yyyy.MM.dd";
    private static String patternLogSystemTime = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String EXPIRED = "已过期";

    /**
     * Maps a pattern to a ThreadLocal, so each thread gets its own SimpleDateFormat for that
     * pattern; SimpleDateFormat keeps mutable state and must not be shared between threads while
     * formatting or parsing.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new HashMap<>();

    /**
     * Only guards inserting a new ThreadLocal into sdfMap; formatters are never locked while in
     * use.
     */
    private static final Object lockObj = new Object();

    /**
     * 获取当前时间的日志格式字符串
     */
    public static String returnLogSystemTime() {
        SimpleDateFormat sdf= getSdf(patternLogSystemTime);
        // The SSS part keeps millisecond precision, for example 2016-06-23 15:04:33.027.
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取SimpleDateFormat
     * @param pattern 日期格式
     * @return SimpleDateFormat对象
     */
    private static SimpleDateFormat getSdf(final String pattern) {
        ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);

        // 此处的双重判断和同步是为了防止sdfMap这个单例被多次put重复的sdf
        if (tl == null) {
            synchronized (lockObj) {
                tl = sdfMap.get(pattern);
                if (tl == null) {
                    tl = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        protected SimpleDateFormat initialValue() {
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    sdfMap.put(pattern, tl);
                }
            }

        }

        // On a thread's first call for this pattern, initialValue builds the formatter; later
        // calls on the same thread return that same instance.
        return tl.get();
    }

    //1:完整时间 例如：20160623 15:04:33  其他:日期 例如：20160623
    public static String getNow(int alltime) {
        // Any value other than 1, including 0 or negative numbers, selects the date-only form.
        if (alltime == 1) {
            SimpleDateFormat sdf = getSdf(patternTimeByLong);
            return sdf.format(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat sdf = getSdf(patternDate);
            return sdf.format(new Date(System.currentTimeMillis()));
        }
    }

    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, a first accepted click at 1000 ms and another at 1500 ms gives timeD = 500,
        // so it returns true. lastClickTime is not updated, so rapid clicks are still measured
        // from the last accepted click. A gap of exactly 0 ms or of 1000 ms or more counts as a
        // new click.
        if ( 0 < timeD && timeD < 1000 ) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * @desc 10位时间戳解析成格式为"yyyy-MM-dd"的日期
     */
    public static String shortTimeToSimpleDate(long time) {
        // A zero timestamp yields an empty string rather than the formatted epoch; the same guard
        // appears in the other timestamp formatters.
        if (time==0)return "";
        // The input is in seconds, so it is scaled to milliseconds; 1466665473 becomes
        // 1466665473000.
        Date date = new Date(time * 1000L);
        String dateformat = patternDateShort;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 10位时间戳解析成格式为"HH:mm:ss"的时间
     */
    public static String shortTimeToTime(long time) {
        if (time==0)return "";
        Date date = new Date(time * 1000L);
        String dateformat = patternTimeByShort;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 10位时间戳解析成格式为"yyyy.MM.dd"的日期
     */
    public static String shortTimeToDotSimpleDate(long time) {
        if (time==0)return "";
        Date date = new Date(time * 1000L);
        String dateformat = patternDotDateShort;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 10位时间戳解析成格式为"MM月"的时间
     */
    public static String shortTimeToMonth(long time) {
        if (time==0)return "";
        Date date = new Date(time * 1000L);
        String dateformat = "MM月";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        String month=sdf.format(date);
        // Strips one leading zero: "06月" becomes "6月", while "12月" is returned unchanged.
        boolean isStartsZero= TextUtils.equals(month.substring(0,1),"0");
        if (isStartsZero){
            String month0 = month.substring(1, month.length());
            return month0;
        }else {
            return month;
        }
    }

    /**
     * @desc 10位时间戳解析成格式为"dd日"的日
     */
    public static String shortTimeToDay(long time) {
        if (time==0)return "";
        Date date = new Date(time * 1000L);
        String dateformat = "dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 13位时间戳解析成格式为"yyyy年MM月dd日"的时间
     */
    public static String longTimeToAddChineseDate(long time) {
        if (time==0)return "";
        // Unlike the short-timestamp methods, the input is already in milliseconds and is used
        // as-is.
        Date date = new Date(time);
        String dateformat = patternDateShortAddChinese;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 13位时间戳解析成格式为"yyyy-MM-dd"的时间
     */
    public static String longTimeToSimpleDate(long time) {
        if (time==0)return "";
        Date date = new Date(time);
        String dateformat = patternDateShort;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 10位时间戳解析成格式为"yyyy年MM月dd日"的时间
     */
    public static String timeToAddChineseDate(long time) {
        if (time==0)return "";
        Date date = new Date(time*1000L);
        String dateformat = patternDateShortAddChinese;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 日期+时间格式化成"yyyy年MM月dd日"的时间
     */
    public static String dateToAddChineseDate(Date date){
        // Returns an empty string for null, whereas dateToSimpleStr returns null for null.
        if (date==null){
            return "";
        }
        String dateformat = patternDateShortAddChinese;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 10位时间戳解析成格式为"yyyy-MM-dd
     * HH:mm:ss"的时间
     */
    public static String timeToDate(long time) {
        if (time==0)return "";
        Date date = new Date(time * 1000L);
        String dateformat = patternTime;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    /**
     * @desc 日期的年月日，时分传入转换为13位时间戳
     */
    public static long formatTimeStamp(int year, int month, int day, int hour, int min) {
        String dateformat = patternHourTime;
        SimpleDateFormat sdf = getSdf(dateformat);
        Date date;
        try {
            // Zero-pads every field to match patternHourTime; for example (2016, 6, 23, 15, 4)
            // becomes "2016-06-23 15:04" and yields milliseconds. A parse failure returns 0.
            date = sdf.parse(String.format("%d-%02d-%02d %02d:%02d",
                    year, month, day, hour, min));
            long times = date.getTime() ;
            return times;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @desc 日期的年月日传入转换为10位时间戳
     */
    public static long formatTimeStamp(String year, String month, String day) {
        String dateformat = patternDateShort;
        SimpleDateFormat sdf = getSdf(dateformat);
        Date date;
        try {
            // The strings are inserted without padding, and the result is divided down to seconds.
            // A ParseException returns 0.
            date = sdf.parse(String.format("%s-%s-%s",
                    year, month, day));
            long times = date.getTime();
            return times/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 日期格式字符串转换成日期
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null on failure instead of throwing, and ignores any
        // trailing text after a valid date.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * 日期时间格式字符串转换成日期
     */
    public static Date strToHourMinsDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    public static int getYear(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String dateString = formatter.format(date);
        int year = Integer.parseInt(dateString);
        return year;
    }

    public static int getMonth(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String dateString = formatter.format(date);
        int month = Integer.parseInt(dateString);
        return month;
    }

    public static int getDay(Date date) {
        // "d" is unpadded, but parseInt gives the same number for padded text, so both forms work.
        SimpleDateFormat formatter = new SimpleDateFormat("d");
        String dateString = formatter.format(date);
        int day = Integer.parseInt(dateString);
        return day;
    }

    //判断是否为同一天
    public static boolean isSameDay(Date one, Date two) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Compares calendar dates in the default time zone, so two instants a minute apart across
        // midnight are different days.
        return formatter.format(one).equals(formatter.format(two));
    }

    /**
     * 传入10位时间戳判断是否为同一天
     */
    public static boolean isSameDay(long timeStamp, long timeStamp2) {
        // Inputs are seconds; multiplying by the int literal 1000 still happens in long arithmetic
        // because the timestamp is a long.
        Date date = new Date(timeStamp * 1000);
        Date date2 = new Date(timeStamp2 * 1000);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        String dateString2 = formatter.format(date2);
        if (dateString.equals(dateString2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 两个时间相差天数
     */
    public static int getTwoDay(String sdate, String bdate) {
        int day = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = myFormatter.parse(sdate);
            Date mydate = myFormatter.parse(bdate);
            // Computes sdate minus bdate in whole days, truncated toward zero. For example,
            // "2016-06-25" and "2016-06-23" give 2, and the reversed order gives -2. Any
            // exception, including a null argument, gives 0.
            day = (int) ((date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
        return day;
    }

    /**
     * 日期转换成日期格式字符串
     */
    public static String dateToSimpleStr(Date date) {
        if (date == null) return null;
        String dateformat = patternDateShort;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.format(date);
    }

    public static String stampToTimeStr(long countTime){
        // countTime is an absolute end time in seconds, compared against the current time in
        // seconds.
        long leftTime = countTime - System.currentTimeMillis() / 1000;
        long leftTiemMinutes = leftTime / 60;

        if (leftTime  <= 0) return "";
        // Less than one full minute left is shown as one minute. For example, 30 seconds left
        // gives "剩余：1分钟", and 3725 seconds gives 62 minutes, shown as 1 hour 2 minutes.
        if (leftTiemMinutes == 0) {
            return "剩余：1分钟";
        } else if (leftTiemMinutes < 60) {
            return "剩余：" + leftTiemMinutes + "分钟";
        } else {
            return "剩余：" + leftTiemMinutes / 60 + "小时" + leftTiemMinutes % 60 + "分钟";
        }
    }

    public static String stampToTimeStr2(long countTime){

        // Only the minutes within the current hour are shown; for example, 3725 seconds gives 3725
        // % 3600 = 125, which is 2 minutes, shown as "02分".
        long leftTime = countTime % 3600;
        long leftTiemMinutes = leftTime / 60;
        long leftTimeSecond  = leftTime % 60;

        // A zero or negative duration is rendered as "0".
        if (countTime  <= 0) return "0";

        String minutes=String.valueOf(leftTiemMinutes);
        String seconds=String.valueOf(leftTimeSecond);

        minutes=leftTiemMinutes<10?"0"+minutes:minutes;
        return minutes+"分";
    }

    public static String stampToTimeStr3(long countTime){

        // countTime is a duration in seconds. For example, 3725 gives 1 hour, 2 minutes and 5
        // seconds, shown as "1小时02分05秒". 125 gives "02分05秒" with the hour part omitted.
        long hours=countTime / 3600;
        long leftTime = countTime % 3600;
        long leftTiemMinutes = leftTime / 60;
        long leftTimeSecond  = leftTime % 60;

        if (countTime  <= 0) return "0";

        String minutes=String.valueOf(leftTiemMinutes);
        String seconds=String.valueOf(leftTimeSecond);

        minutes=leftTiemMinutes<10?"0"+minutes:minutes;
        seconds=leftTimeSecond<10?"0"+seconds:seconds;
        if (hours==0){
             return minutes+"分"+seconds+"秒";
        }else {
             return hours+"小时"+minutes+"分"+seconds+"秒";
        }
    }

    /**
     * 获得7天内的日期时间和星期几
     */
    public static ArrayList<String> getDayDateAndWeek() {
        ArrayList<String> array = new ArrayList<>();
        // One Calendar is reused for all seven days; setTime replaces its instant on each pass.
        Calendar c = Calendar.getInstance();


        for (int i = 0; i < 7; i++) {
            // Each step adds i times 86400 seconds to the current time, so day 0 is now and day 6
            // is six days ahead.
            long dateSamp = System.currentTimeMillis() / 1000 + 24 * 60 * 60 * i;
            Date date = new Date(dateSamp * 1000);

            c.setTime(date);
            // Uses the short weekday name in the default locale, so the text depends on the device
            // language.
            String weekDate = c.getDisplayName(Calendar.DAY_OF_WEEK,
                    Calendar.SHORT,
                    Locale.getDefault());
            String monthDay = DateUtil.dateToSimpleMonthDayStr(date);
            // The first entry is labelled as today instead of with its weekday name; each entry
            // ends with the MM-dd date after a space.
            if (i == 0) {
                array.add("今天" + " " + monthDay);
            } else {
                array.add(weekDate + " " + monthDay);
            }
        }
        return array;
    }

    /**
     * 日期转换成月、日
     */
    public static String dateToSimpleMonthDayStr(Date date) {
        // Returns null for null input; otherwise formats as MM-dd, for example 06-23.
        if (date == null) return null;
        String dateformat = patternDateMonth;
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);

        return sdf.format(date);
    }
}
